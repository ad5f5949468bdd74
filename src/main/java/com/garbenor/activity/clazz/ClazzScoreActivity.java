/*
 * Shows a paged list of a class member's learning records, loaded from the server as either a
 * "person" or a "school" score list, chosen by the launch type. launch packs the member, class and
 * type into the Intent. onCreate unpacks them, attaches a LocalLearnRecordAdapter, loads the first
 * page and maps a pull at the top to getScoreTop and a pull at the bottom to getScoreBottom.
 * getScoreTop replaces the list with page 1, while getScoreBottom appends the next page, and the
 * shared page field tracks how far the list has been loaded. Both parse replies with
 * getOnlineLearnRecords and touch views only inside runOnUiThread.
 */
package com.garbenor.activity.clazz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garbenor.activity.learnrecord.LocalLearnRecordAdapter;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.Clazz;
import com.garbenor.bean.ClazzMember;
import com.garbenor.kywy.R;
import com.garbenor.utils.ToastUtils;

import dao.user.LocalLearnRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClazzScoreActivity extends BaseActivity {

    @Bind(R.id.srlClazzScore)
    public SwipyRefreshLayout srlClazzScore;
    @Bind(R.id.lvClazzScore)
    public ListView lvClazzScore;
    /**
     * Read by both request kinds: its user id for person scores, its pro_user_login for school
     * scores.
     */
    public ClazzMember clazzMember;
    public LocalLearnRecordAdapter adapter;
    /**
     * Either "person" or "school"; any other value makes both loaders do nothing, and it must not
     * be null because both call type.equals on it.
     */
    public String type;
    /**
     * Last page number shown. It starts at 0, getScoreTop sets it to 1 on success, and
     * getScoreBottom raises it by one on each successful append.
     */
    public int page;
    /**
     * Page size sent with every request, so each load asks for 10 records.
     */
    public int list=10;
    /**
     * Read only by school requests, for its pro_user_id and class_id.
     */
    public Clazz clazz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_score);
        ButterKnife.bind(this);
        // These extra keys must match the ones written in launch.
        clazzMember = (ClazzMember) getIntent().getSerializableExtra("clazzMember");
        clazz = (Clazz) getIntent().getSerializableExtra("clazz");
        type = getIntent().getStringExtra("type");
        // The adapter is attached before the first load, so the first reply has a list to fill.
        adapter = new LocalLearnRecordAdapter(this);
        lvClazzScore.setAdapter(adapter);
        getScoreTop();
        // Pulling from the top reloads page 1 and pulling from the bottom loads the next page; any
        // other direction is ignored.
        srlClazzScore.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getScoreTop();
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    getScoreBottom();
                }
            }
        });
    }

    /**
     * ClazzMember and Clazz go in through the Serializable putExtra overload, which is why
     * onCreate reads them back with getSerializableExtra.
     */
    public static void launch(Activity activity,String type,ClazzMember clazzMember,Clazz clazz){
        Intent intent = new Intent(activity,ClazzScoreActivity.class);
        intent.putExtra("clazzMember",clazzMember);
        intent.putExtra("clazz",clazz);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    /**
     * Requests page+1 and appends it. For example, after the first load page is 1, so this sends
     * "2" and "10", and on success page becomes 2. A failure leaves page unchanged, so the next
     * pull retries the same page.
     */
    private void getScoreBottom() {
        if (type.equals("person")) {
            showProgressDialog("","正在加载数据...");
            MyClazzModel.getInstance().getPersonScore(clazzMember.getUser_id(), String.valueOf(page+1), String.valueOf(list), new ICallBack() {
                @Override
                public void onSuccess(String message, Object object) {
                    final String json = (String) object;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            // page moves forward only once a reply has arrived, so the counter
                            // never skips a page that failed to load.
                            page++;
                            srlClazzScore.setRefreshing(false);
                            List<LocalLearnRecord> records = getOnlineLearnRecords(json);
                            // Appends instead of replacing, so earlier pages stay in the list.
                            adapter.notifyDataSetAdd(records);
                        }
                    });
                }

                @Override
                public void onFailed(final String failMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            srlClazzScore.setRefreshing(false);
                            ToastUtils.showShortToast(failMsg);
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
                    // Login is launched straight from the callback right after the toast is
                    // posted; this screen is not finished and stays behind the login screen.
                    LoginActivity.launch(ClazzScoreActivity.this);
                }
            });
        } else if (type.equals("school")) {
            showProgressDialog("","正在加载数据...");
            // School scores are keyed by the class's owner and class id plus the member's login,
            // with the same page+1 and page-size paging as the person request.
            MyClazzModel.getInstance().getSchoolScore(clazz.getPro_user_id(),clazzMember.getPro_user_login(), clazz.getClass_id(),String.valueOf(page + 1), String.valueOf(list), new ICallBack() {
                @Override
                public void onSuccess(String message, Object object) {
                    final String json = (String) object;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            page++;
                            srlClazzScore.setRefreshing(false);
                            List<LocalLearnRecord> records = getOnlineLearnRecords(json);
                            adapter.notifyDataSetAdd(records);
                        }
                    });
                }

                @Override
                public void onFailed(final String failMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            srlClazzScore.setRefreshing(false);
                            ToastUtils.showShortToast(failMsg);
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
                    LoginActivity.launch(ClazzScoreActivity.this);
                }
            });
        }
    }

    /**
     * Always asks for page "1" and replaces the whole list, so a pull to refresh restarts paging.
     * After it succeeds page is 1, and the next bottom pull asks for page 2.
     */
    private void getScoreTop() {
        if (type.equals("person")) {
            showProgressDialog("","正在加载数据...");
            MyClazzModel.getInstance().getPersonScore(clazzMember.getUser_id(), "1",String.valueOf(list), new ICallBack() {
                @Override
                public void onSuccess(String message, Object object) {
                    final String json = (String) object;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            // Resetting page here keeps it in step with the list, which now holds
                            // only page 1.
                            page = 1;
                            srlClazzScore.setRefreshing(false);
                            List<LocalLearnRecord> records = getOnlineLearnRecords(json);
                            // notifyDataSetChanged(records) swaps in the new records, unlike
                            // notifyDataSetAdd, which appends them.
                            adapter.notifyDataSetChanged(records);
                        }
                    });
                }

                @Override
                public void onFailed(final String failMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            srlClazzScore.setRefreshing(false);
                            ToastUtils.showShortToast(failMsg);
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
                    LoginActivity.launch(ClazzScoreActivity.this);
                }
            });
        } else if (type.equals("school")) {
            showProgressDialog("","正在加载数据...");
            // Same school query as getScoreBottom, but fixed to page "1".
            MyClazzModel.getInstance().getSchoolScore(clazz.getPro_user_id(), clazzMember.getPro_user_login(),clazz.getClass_id(),"1", String.valueOf(list),new ICallBack() {
                @Override
                public void onSuccess(String message, Object object) {
                    final String json = (String) object;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            page = 1;
                            srlClazzScore.setRefreshing(false);
                            List<LocalLearnRecord> records = getOnlineLearnRecords(json);
                            // The school branch also replaces the list instead of appending to it.
                            adapter.notifyDataSetChanged(records);
                        }
                    });
                }

                @Override
                public void onFailed(final String failMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            srlClazzScore.setRefreshing(false);
                            ToastUtils.showShortToast(failMsg);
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
                    LoginActivity.launch(ClazzScoreActivity.this);
                }
            });
        }
    }

    /**
     * Expects a reply shaped like {"data":[{...}]} and turns each item into a LocalLearnRecord. It
     * never returns null: JSON that does not parse gives an empty list.
     */
    @NonNull
    private List<LocalLearnRecord> getOnlineLearnRecords(String json) {
        List<LocalLearnRecord> records = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                // "from" and "list" are read with the strict getters, so an item missing either
                // one throws. The other fields use optString and fall back to "" when absent.
                String from = jsonObject1.getString("from");
                JSONArray list = jsonObject1.getJSONArray("list");
                // The item's "list" array is stored as its JSON text, and two of the constructor's
                // slots are filled with empty strings.
                LocalLearnRecord record = new LocalLearnRecord(null, jsonObject1.optString("test_id"), jsonObject1.optString("test_name"),
                        jsonObject1.optString("test_token"), "", list.toString(), "", from, jsonObject1.optString("test_time"), jsonObject1.optString("sentences"));
                records.add(record);
            }
        } catch (JSONException e) {
            // Parsing stops at the first bad item but keeps what came before it. For example, if
            // the third item lacks "list", the first two records are still returned.
            e.printStackTrace();
        }
        return records;
    }

    /**
     * Closes this screen and returns to the one that launched it.
     */
    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }

}
