/*
 * Shows three tabbed, pull-to-refresh lists: public courses, the user's own courses, and learning
 * records. Each tab handler styles the tab strip, builds a fresh adapter for its list, attaches
 * refresh and item listeners, and loads page 1. A pull from the top reloads page 1, and a pull
 * from the bottom fetches the next page through DailyLearningModel. Results arrive as JSON text,
 * are parsed into Course or CourseRecord objects with Gson, and are handed to the adapter on the
 * main thread. One page counter is shared by all three tabs. Any session-expired callback clears
 * the stored session id.
 */
package com.garbenor.activity.dailylearning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.Course;
import com.garbenor.bean.CourseRecord;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All three tabs live in one layout and are switched by visibility, not by fragments.
 */
public class DailyLearningActivity extends BaseActivity {

    /**
     * Tab labels. The selected label gets the blue color and the other two the grey one.
     */
    @Bind(R.id.tvCourse)
    public TextView tvCourse;

    @Bind(R.id.tvMyCourse)
    public TextView tvMyCourse;

    @Bind(R.id.tvLearningRecord)
    public TextView tvLearningRecord;

    /**
     * Indicators under the tabs. The unselected ones are made INVISIBLE rather than GONE, so they
     * keep their space in the tab strip.
     */
    @Bind(R.id.vLearningRecord)
    public View vLearningRecord;

    @Bind(R.id.vMyCourse)
    public View vMyCourse;

    @Bind(R.id.vCourse)
    public View vCourse;

    /**
     * Refresh containers, one per tab. Only the active one is VISIBLE and the others are GONE.
     */
    @Bind(R.id.srlCourse)
    public SwipyRefreshLayout srlCourse;

    @Bind(R.id.srlMyCourse)
    public SwipyRefreshLayout srlMyCourse;

    @Bind(R.id.srlLearningRecord)
    public SwipyRefreshLayout srlLearningRecord;

    /**
     * Sent unchanged with every page request, next to the page number.
     */
    public String list = "10";
    /**
     * Last page loaded, shared by all three lists. Any top load sets it to 1 and any bottom load
     * adds 1, whichever tab made the request.
     */
    public int page = 0;

    @Bind(R.id.lvCourse)
    public ListView lvCourse;

    @Bind(R.id.lvMyCourse)
    public ListView lvMyCourse;

    @Bind(R.id.lvLearningRecord)
    public ListView lvLearningRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_learning);
        ButterKnife.bind(this);
        // Opens on the course tab by calling its click handler directly. This works only after
        // bind has filled the fields on the line above.
        tvCourse(tvCourse);
    }

    /**
     * Created in tvCourse. The course callbacks dereference it, so tvCourse must run before any
     * course load.
     */
    private CourseAdapter adapterCourse;

    /**
     * Loads page 1 of the public course list and hands it to adapterCourse.
     */
    private void getCourseListTop() {
        DailyLearningModel.getInstance().getCourseList(TYPE_PUBLIC, String.valueOf(1), list, new ICallBack() {
            @Override
            public void onSuccess(String api, Object result) {
                final List<Course> courseList = new ArrayList<Course>();
                try {
                    // String.valueOf turns a null result into the text "null". Parsing that throws
                    // JSONException, and the catch below handles it.
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is serialized back to text and mapped onto Course by
                        // Gson.
                        Course course = gson.fromJson(jsonArray.get(i).toString(), Course.class);
                        courseList.add(course);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Set on the callback thread before the UI update, so the next bottom pull asks
                // for page 2.
                page = 1;
                // The refresh spinner and the adapter are touched only inside runOnUiThread, which
                // runs the block on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlCourse.setRefreshing(false);
                        // Top loads use the adapter's list overload of notifyDataSetChanged, while
                        // bottom loads use notifyDataSetAdd.
                        adapterCourse.notifyDataSetChanged(courseList);
                    }
                });
            }

            @Override
            public void onFailed(final String api) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlCourse.setRefreshing(false);
                        // The failure text passed to onFailed is shown to the user as it is.
                        ToastUtils.showShortToast(api);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlCourse.setRefreshing(false);
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                // These run outside runOnUiThread: the session id is cleared, then the login
                // screen is started.
                SpUtil.setSid("");
                LoginActivity.launch(DailyLearningActivity.this);
            }
        });
    }

    /**
     * Fetches the page after the current one. With page at 1, it requests "2" and sets page to 2
     * on success, so the next bottom pull requests "3".
     */
    private void getCourseListBottom() {
        DailyLearningModel.getInstance().getCourseList(TYPE_PUBLIC, String.valueOf(page + 1), list, new ICallBack() {
            @Override
            public void onSuccess(String api, Object result) {
                final List<Course> courseList = new ArrayList<Course>();
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Course course = gson.fromJson(jsonArray.get(i).toString(), Course.class);
                        courseList.add(course);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Advanced only on success. After a failure, the same page number is requested
                // again on the next bottom pull.
                page = page + 1;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlCourse.setRefreshing(false);
                        // notifyDataSetAdd receives only the new page's items.
                        adapterCourse.notifyDataSetAdd(courseList);
                    }
                });
            }

            @Override
            public void onFailed(final String api) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlCourse.setRefreshing(false);
                        ToastUtils.showShortToast(api);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlCourse.setRefreshing(false);
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                // Only the stored session id is cleared here, and this screen stays open.
                SpUtil.setSid("");
            }
        });
    }

    /**
     * Created in tvMyCourse. It is used by the my-course loaders and by the unbind handler.
     */
    private CourseAdapter adapterMyCourse;

    /**
     * Same flow as getCourseListTop, but with TYPE_PRIVATE, and the results go to the my-course
     * list.
     */
    private void getMyCourseListTop() {
        DailyLearningModel.getInstance().getCourseList(TYPE_PRIVATE, String.valueOf(1), list, new ICallBack() {
            @Override
            public void onSuccess(String api, Object result) {
                final List<Course> curseList = new ArrayList<Course>();
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Course course = gson.fromJson(jsonArray.get(i).toString(), Course.class);
                        curseList.add(course);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Resets the shared counter, which also affects the next bottom pull on any other
                // tab.
                page = 1;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlMyCourse.setRefreshing(false);
                        adapterMyCourse.notifyDataSetChanged(curseList);
                    }
                });
            }

            @Override
            public void onFailed(final String api) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlMyCourse.setRefreshing(false);
                        ToastUtils.showShortToast(api);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlMyCourse.setRefreshing(false);
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                SpUtil.setSid("");
            }
        });
    }

    private void getMyCourseListBottom() {
        // Uses the shared counter, so the page number requested depends on the last load made on
        // any tab.
        DailyLearningModel.getInstance().getCourseList(TYPE_PRIVATE, String.valueOf(page + 1), list, new ICallBack() {
            @Override
            public void onSuccess(String api, Object result) {
                final List<Course> curseList = new ArrayList<Course>();
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Course course = gson.fromJson(jsonArray.get(i).toString(), Course.class);
                        curseList.add(course);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                page = page + 1;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlMyCourse.setRefreshing(false);
                        adapterMyCourse.notifyDataSetAdd(curseList);
                    }
                });
            }

            @Override
            public void onFailed(final String api) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlMyCourse.setRefreshing(false);
                        ToastUtils.showShortToast(api);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlMyCourse.setRefreshing(false);
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                SpUtil.setSid("");
            }
        });
    }

    /**
     * Created in tvLearningRecord and used by both record loaders.
     */
    private CourseRecordAdapter adapterLearningRecord;

    /**
     * Loads page 1 of learning records. getCourseInfoRecord takes only a page and the fixed value,
     * with no type.
     */
    private void getCourseRecordTop() {
        DailyLearningModel.getInstance().getCourseInfoRecord(String.valueOf(1), list, new ICallBack() {
            @Override
            public void onSuccess(String api, Object result) {
                final List<CourseRecord> courseRecordList = new ArrayList<CourseRecord>();
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Records are mapped onto CourseRecord instead of Course, but are
                        // otherwise parsed as in the course loaders.
                        CourseRecord courseRecord = gson.fromJson(jsonArray.get(i).toString(), CourseRecord.class);
                        courseRecordList.add(courseRecord);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Shared counter again: a record top load resets page for every tab.
                page = 1;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlLearningRecord.setRefreshing(false);
                        adapterLearningRecord.notifyDataSetChanged(courseRecordList);
                    }
                });
            }

            @Override
            public void onFailed(final String api) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlLearningRecord.setRefreshing(false);
                        ToastUtils.showShortToast(api);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlLearningRecord.setRefreshing(false);
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                SpUtil.setSid("");
            }
        });
    }

    private void getCourseRecordBottom() {
        // Next-page request for records, using the same page + 1 rule as the course lists.
        DailyLearningModel.getInstance().getCourseInfoRecord(String.valueOf(page + 1), list, new ICallBack() {
            @Override
            public void onSuccess(String api, Object result) {
                final List<CourseRecord> courseRecordList = new ArrayList<CourseRecord>();
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CourseRecord courseRecord = gson.fromJson(jsonArray.get(i).toString(), CourseRecord.class);
                        courseRecordList.add(courseRecord);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                page = page + 1;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlLearningRecord.setRefreshing(false);
                        // Appends the new page of records through notifyDataSetAdd.
                        adapterLearningRecord.notifyDataSetAdd(courseRecordList);
                    }
                });
            }

            @Override
            public void onFailed(final String api) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlLearningRecord.setRefreshing(false);
                        ToastUtils.showShortToast(api);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlLearningRecord.setRefreshing(false);
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                SpUtil.setSid("");
            }
        });
    }

    /**
     * Starts this screen from the given activity, with no extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, DailyLearningActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        // Closes the screen through finish; nothing else is saved.
        finish();
    }

    /**
     * TYPE_PUBLIC feeds the course tab and TYPE_PRIVATE feeds the my-course tab when getCourseList
     * is called.
     */
    public static String TYPE_PUBLIC = "public";
    public static String TYPE_PRIVATE = "private";

    /**
     * Each call builds a new adapter and resets the listeners, then reloads from page 1. Pages
     * loaded before a tab switch are not kept.
     */
    @OnClick(R.id.tvCourse)
    public void tvCourse(View view) {
        tvCourse.setTextColor(getResources().getColor(R.color.blue_ff1983ec));
        tvMyCourse.setTextColor(getResources().getColor(R.color.gary_ff6e6e6e));
        tvLearningRecord.setTextColor(getResources().getColor(R.color.gary_ff6e6e6e));
        vCourse.setVisibility(View.VISIBLE);
        vMyCourse.setVisibility(View.INVISIBLE);
        vLearningRecord.setVisibility(View.INVISIBLE);
        srlCourse.setVisibility(View.VISIBLE);
        srlMyCourse.setVisibility(View.GONE);
        // Stops any spinner left on the tabs being hidden. Their own callbacks would stop it later
        // anyway.
        srlMyCourse.setRefreshing(false);
        srlLearningRecord.setVisibility(View.GONE);
        srlLearningRecord.setRefreshing(false);

        // A new adapter each time means item positions always refer to the list loaded after this
        // call.
        adapterCourse = new CourseAdapter(DailyLearningActivity.this);
        lvCourse.setAdapter(adapterCourse);
        srlCourse.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Any direction other than TOP is treated as a bottom pull and loads the next
                // page.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getCourseListTop();
                } else {
                    getCourseListBottom();
                }
            }
        });
        getCourseListTop();
        lvCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Course course = adapterCourse.getItem(position);
                // A course already added opens its detail screen. Otherwise the tap adds it
                // through addCourse.
                if (course.isIsadd()) {
                    CourseInfoActivity.launch(DailyLearningActivity.this, course.getLesson_id(),course.getName());
                } else {
                    // Every addCourse callback below hides this dialog again, on the main thread.
                    showProgressDialog("", "");
                    DailyLearningModel.getInstance().addCourse(course.getLesson_id(), new ICallBack() {
                        @Override
                        public void onSuccess(String api, Object result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                    // Passes the tapped position to the adapter's int overload.
                                    // The list is not reloaded from the server.
                                    adapterCourse.notifyDataSetChanged(position);
                                }
                            });
                        }

                        @Override
                        public void onFailed(final String api) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                    ToastUtils.showShortToast(api);
                                }
                            });
                        }

                        @Override
                        public void onBackLogin() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                    ToastUtils.showShortToast("帐号信息失效，请重新登录");
                                }
                            });
                            // The dialog is hidden and the session id is cleared, but the login
                            // screen is not opened.
                            SpUtil.setSid("");
                        }
                    });
                }
            }
        });
    }

    /**
     * Mirrors tvCourse for the user's own courses. It also adds a long-press handler for
     * unbinding.
     */
    @OnClick(R.id.tvMyCourse)
    public void tvMyCourse(View view) {
        tvCourse.setTextColor(getResources().getColor(R.color.gary_ff6e6e6e));
        tvMyCourse.setTextColor(getResources().getColor(R.color.blue_ff1983ec));
        tvLearningRecord.setTextColor(getResources().getColor(R.color.gary_ff6e6e6e));
        vCourse.setVisibility(View.INVISIBLE);
        vMyCourse.setVisibility(View.VISIBLE);
        vLearningRecord.setVisibility(View.INVISIBLE);
        srlCourse.setVisibility(View.GONE);
        srlCourse.setRefreshing(false);
        srlMyCourse.setVisibility(View.VISIBLE);
        srlLearningRecord.setVisibility(View.GONE);
        srlLearningRecord.setRefreshing(false);

        adapterMyCourse = new CourseAdapter(DailyLearningActivity.this);
        lvMyCourse.setAdapter(adapterMyCourse);
        srlMyCourse.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getMyCourseListTop();
                } else {
                    getMyCourseListBottom();
                }
            }
        });
        getMyCourseListTop();
        lvMyCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Course course = adapterMyCourse.getItem(position);
                // A plain tap always opens the detail screen, with no added-state check.
                CourseInfoActivity.launch(DailyLearningActivity.this, course.getLesson_id(),course.getName());
            }
        });
        lvMyCourse.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // A long press asks for confirmation in a two-button dialog. Only the right button
                // unbinds the course.
                final MyAlertDialog dialog = new MyAlertDialog(DailyLearningActivity.this);
                dialog.setContent("解绑该课程将清除该课程的资源缓存，您是否确定解绑");
                dialog.setRightButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The course is read by position when the user confirms, not when the
                        // dialog opens.
                        Course course = adapterMyCourse.getItem(position);
                        DailyLearningModel.getInstance().unBindMyCourse(course.getLesson_id(), new ICallBack() {
                            @Override
                            public void onSuccess(String api, Object result) {
                                // Removes the entry from the adapter's own list by position on the
                                // callback thread, then redraws on the main thread.
                                adapterMyCourse.courseList.remove(position);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapterMyCourse.notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onFailed(String s) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A fixed message replaces the failure text the server
                                        // sent.
                                        ToastUtils.showShortToast("解绑我的课程失败，请稍后再试");
                                    }
                                });
                            }

                            @Override
                            public void onBackLogin() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                                    }
                                });
                                SpUtil.setSid("");
                            }
                        });
                    }
                });
                dialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // Returning true consumes the long press, so the item's click listener does not
                // also fire.
                return true;
            }
        });
    }

    /**
     * Mirrors the other tab handlers, but no item listeners are set, so taps on records do
     * nothing.
     */
    @OnClick(R.id.tvLearningRecord)
    public void tvLearningRecord(View view) {
        tvCourse.setTextColor(getResources().getColor(R.color.gary_ff6e6e6e));
        tvMyCourse.setTextColor(getResources().getColor(R.color.gary_ff6e6e6e));
        tvLearningRecord.setTextColor(getResources().getColor(R.color.blue_ff1983ec));
        vCourse.setVisibility(View.INVISIBLE);
        vMyCourse.setVisibility(View.INVISIBLE);
        vLearningRecord.setVisibility(View.VISIBLE);
        srlCourse.setVisibility(View.GONE);
        srlCourse.setRefreshing(false);
        srlMyCourse.setVisibility(View.GONE);
        srlMyCourse.setRefreshing(false);
        srlLearningRecord.setVisibility(View.VISIBLE);

        // Records use CourseRecordAdapter, not CourseAdapter.
        adapterLearningRecord = new CourseRecordAdapter(DailyLearningActivity.this);
        lvLearningRecord.setAdapter(adapterLearningRecord);
        srlLearningRecord.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getCourseRecordTop();
                } else {
                    getCourseRecordBottom();
                }
            }
        });
        // Loads page 1 of records and resets the shared page counter on success.
        getCourseRecordTop();
    }
}
