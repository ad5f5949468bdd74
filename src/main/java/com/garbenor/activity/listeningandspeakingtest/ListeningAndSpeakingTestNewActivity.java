/*
 * Shows a three-column grid of test books filtered by province, city, grade and year, with swipe
 * refresh for reloading and paging. onCreate binds the views and restores the last filter choices
 * from SpUtil. getTestGroupSelect then fetches the filter options; on success it fills province
 * and grade defaults from the stored profile and loads page one through getTestGroupBookList. Each
 * filter dialog updates the shared fields area_pid, area_id, grade and year, saves the choice as a
 * one-entry map under its SpUtil key, and usually reloads page one. Network callbacks post UI work
 * with runOnUiThread, and an expired session clears the sid and opens login.
 */
package com.garbenor.activity.listeningandspeakingtest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garbenor.activity.learnrecord.LearnRecordActivity;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.TestGroupBookListRsp;
import com.garbenor.bean.TestGroupSelectRsp;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.BottomSelectCityDialog;
import com.garbenor.view.BottomSelectDateDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListeningAndSpeakingTestNewActivity extends BaseActivity {
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tvLearningRecord)
    TextView tvLearningRecord;
    @Bind(R.id.tv_select_city)
    TextView tvSelectCity;
    @Bind(R.id.tv_select_grade)
    TextView tvSelectGrade;
    @Bind(R.id.tv_select_year)
    TextView tvSelectYear;
    @Bind(R.id.recycleView_middle_content)
    RecyclerView mRViewMiddleContent;
    /**
     * Created in setAdapter; book-list responses replace or extend its contents, and item clicks
     * read books back from it.
     */
    private RecycleViewMiddleContentAdapter mRecycleAdapter;
    @Bind(R.id.swipyRefreshLayout)
    public SwipyRefreshLayout swipyRefreshLayout;
    private String selectProvinceName;
    /**
     * Filled from the filter-options response and handed to the city dialog, so it stays empty
     * until that response arrives.
     */
    private ArrayList<TestGroupSelectRsp.Area> areaList = new ArrayList<>();
    private ArrayList<TestGroupSelectRsp.Subcat> subcat = new ArrayList<>();
    /**
     * At first each map holds the single saved choice (id to label). A successful options response
     * replaces it with the server's full option map, which the grade and year dialogs then list.
     */
    private Map<String, String> gradeMap = new HashMap<String, String>();
    private Map<String, String> yearMap = new HashMap<String, String>();

    /**
     * Used as a flag in getTestGroupSelect: if no province was saved, the province falls back to
     * the one in the user's profile.
     */
    private Map<String, String> selectProvinceMap = new HashMap<String, String>();
    private Map<String, String> selectCityMap = new HashMap<String, String>();
    /**
     * The page most recently received. The no-more-data failure branch clears it only when a
     * request for page one comes back empty.
     */
    private List<TestGroupBookListRsp.TestGroupBook> rspData;
    /**
     * The last page whose request succeeded; a bottom pull asks for page + 1, and a top pull or
     * filter change asks for 1.
     */
    public int page = 1;
    public int pageSize = 100;
    /**
     * "0" means no grade or year filter; a grade taken from the profile has the form
     * degreeId-gradeId.
     */
    private String grade = "0";
    private String year = "0";
    /**
     * area_pid is the province id and area_id the city id, with "0" meaning none or all.
     */
    private String area_pid;
    private String area_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listening_and_speaking_test_new);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind because it writes labels into the bound text views.
        intiDefaultValue();
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A top pull reloads page one, which replaces the list; a bottom pull appends the
                // next page. For example, with page 2, a bottom pull requests 3, and success sets
                // page to 3.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getTestGroupBookList(1, pageSize);
                } else {
                    getTestGroupBookList(page + 1, pageSize);
                }
            }
        });
        initObject();
    }

    /**
     * Each saved map is written by the dialogs with one entry. The loop keeps the last entry's key
     * and label, which for one entry is that pair, and an empty map falls back to "0".
     */
    private void intiDefaultValue() {
        selectProvinceMap = SpUtil.getMap("selectProvince");
        selectCityMap = SpUtil.getMap("selectCity");
        gradeMap = SpUtil.getMap("selectGrade");
        yearMap = SpUtil.getMap("selectYear");

        if (gradeMap.size() > 0) {
            for (Map.Entry<String, String> entry : gradeMap.entrySet()) {
                grade = entry.getKey();
                tvSelectGrade.setText(entry.getValue());
            }
        } else {
            grade = "0";
        }
        if (yearMap.size() > 0) {
            for (Map.Entry<String, String> entry : yearMap.entrySet()) {
                year = entry.getKey();
                tvSelectYear.setText(entry.getValue());
            }
        } else {
            year = "0";
        }
        if (selectProvinceMap.size() > 0) {
            for (Map.Entry<String, String> entry : selectProvinceMap.entrySet()) {
                area_pid = entry.getKey();
                selectProvinceName = entry.getValue();
            }
        } else {
            area_pid = "0";
            selectProvinceName = "";
        }
        // The city label is the province name plus the city name, so the province block must run
        // first. After a cancel, the saved maps hold key "0", so the city becomes "0" and the
        // label is an empty province name plus the placeholder.
        if (selectCityMap.size() > 0) {
            for (Map.Entry<String, String> entry : selectCityMap.entrySet()) {
                area_id = entry.getKey();
                tvSelectCity.setText(selectProvinceName + entry.getValue());
            }
        } else {
            area_id = "0";
            tvSelectCity.setText("选择省市");
        }
    }

    private void initObject() {
        // Starts the options request, then builds the adapter and grid on the same pass.
        getTestGroupSelect();
        setAdapter();
    }

    /**
     * 书本列表的Adapter
     */
    private void setAdapter() {
        // Three books per row.
        GridLayoutManager gm = new GridLayoutManager(this, 3);
        mRViewMiddleContent.setLayoutManager(gm);
        mRecycleAdapter = new RecycleViewMiddleContentAdapter();
        mRecycleAdapter.setOnItemContentClickListener(new RecycleViewMiddleContentAdapter.OnItemContentClickListener() {
            @Override
            public void onItemContentClick(View view, int position) {
                // The position comes from the adapter's bind step; the book at that position
                // supplies the name and id for the detail screen.
                TestGroupBookListRsp.TestGroupBook itemData = mRecycleAdapter.getItem(position);
                BooksForOneActivity.launch(ListeningAndSpeakingTestNewActivity.this, itemData.getBook_name(), itemData.getBook_id(), "0");
            }
        });
        mRViewMiddleContent.setAdapter(mRecycleAdapter);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ListeningAndSpeakingTestNewActivity.class);
        activity.startActivity(intent);
    }

    private void getTestGroupSelect() {
        ListeningAndSpeakingTestModel.getInstance().getTestGroupSelect(new ICallBack() {
            @Override
            public void onSuccess(String msg, Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String json = (String) result;
                        TestGroupSelectRsp mTestGroupSelectRsp = new Gson().fromJson(json, TestGroupSelectRsp.class);
                        Log.i("LogRsp", mTestGroupSelectRsp.toString());
                        // The server options overwrite the maps read from storage, so the dialogs
                        // list every option rather than just the saved one.
                        gradeMap = mTestGroupSelectRsp.getData().getGrade();
                        yearMap = mTestGroupSelectRsp.getData().getYear();
                        areaList = mTestGroupSelectRsp.getData().getArea();
                        // With no saved province, the filter uses the profile's province with city
                        // "0", meaning all of its cities, and shows the province name plus the
                        // "all" label.
                        if (selectProvinceMap.size() == 0) {
                            area_pid = SpUtil.getProvinceId();
                            selectProvinceName = SpUtil.getOnlyProvinceName();
                            area_id = "0";
                            tvSelectCity.setText(selectProvinceName + "全部");
                        }
                        // With no saved grade, the grade is built from the profile, for example
                        // degree 2 and grade 5 give "2-5".
                        if ("0".equals(grade)) {
                            grade = SpUtil.getDegreeId() + "-" + SpUtil.getGradeId();
                            tvSelectGrade.setText(SpUtil.getGradeName());
                        }
                        // The first book-list request waits for this response so it uses the
                        // resolved defaults.
                        getTestGroupBookList(page, pageSize);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(msg);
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
                // Runs on the callback's thread: the sid is cleared and login is opened, while
                // only the toast is posted to the UI thread.
                SpUtil.setSid("");
                LoginActivity.launch(ListeningAndSpeakingTestNewActivity.this);
            }
        });
    }

    private void getTestGroupBookList(int p, int pSize) {
        // Page numbers go to the model as strings, and the filter fields are read at call time, so
        // the latest dialog choice applies.
        ListeningAndSpeakingTestModel.getInstance().getTestGroupBookList(p + "", pSize + "", area_pid, area_id, grade, year, new ICallBack() {
            @Override
            public void onSuccess(String msg, Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shown again in case an earlier empty first page hid it;
                        // setRefreshing(false) stops the pull spinner.
                        swipyRefreshLayout.setVisibility(View.VISIBLE);
                        swipyRefreshLayout.setRefreshing(false);
                        String json = (String) result;
                        TestGroupBookListRsp mTestGroupBookListRsp = new Gson().fromJson(json, TestGroupBookListRsp.class);
                        Log.i("LogRsp", mTestGroupBookListRsp.toString());
                        rspData = mTestGroupBookListRsp.getData();
                        // Page one replaces the adapter's list; any later page is appended after
                        // the rows already shown.
                        if (p == 1) {
                            mRecycleAdapter.replaceTestGroupBook(rspData);
                        } else {
                            mRecycleAdapter.addTestGroupBook(rspData);
                        }
                    }
                });
                // Set on the callback's thread right after posting the UI update, so the next
                // bottom pull requests p + 1.
                page = p;
            }

            @Override
            public void onFailed(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayout.setRefreshing(false);
                        // The list is hidden only when the no-more-data message comes back for
                        // page one after an earlier success (rspData is not null); any other
                        // failure just stops the spinner and shows the message.
                        if ("没有更多数据".equals(msg) && p == 1 && rspData != null) {
                            rspData.clear();
                            swipyRefreshLayout.setVisibility(View.GONE);
                        }
                        ToastUtils.showShortToast(msg);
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
                LoginActivity.launch(ListeningAndSpeakingTestNewActivity.this);
            }
        });
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }

    @OnClick(R.id.tvLearningRecord)
    public void tvLearningRecord(View view) {
        LearnRecordActivity.launch(this);
    }

    @OnClick(R.id.tv_select_city)
    public void tvSelectCity(View view) {
        // A new dialog is built on each click with the current areaList.
        BottomSelectCityDialog dialog = new BottomSelectCityDialog(this);
        dialog.init(this, areaList, subcat);
        dialog.setOnTextViewClickListener(new BottomSelectCityDialog.OnTextViewClickListener() {

            @Override
            public void onCancle() {
                // Resets both area ids to "0", reloads page one, and saves "0" keys so the next
                // launch restores the placeholder label.
                area_pid = "0";
                area_id = "0";
                tvSelectCity.setText("选择省市");
                getTestGroupBookList(1, pageSize);
                HashMap<String, String> selectProvinceMap = new HashMap<String, String>();
                selectProvinceMap.put(area_pid, "");
                SpUtil.setMap("selectProvince", selectProvinceMap);
                HashMap<String, String> selectCityMap = new HashMap<String, String>();
                selectCityMap.put(area_id, "选择省市");
                SpUtil.setMap("selectCity", selectCityMap);
            }

            @Override
            public void onAreaItemClick(TestGroupSelectRsp.Area itemData) {
                // Choosing a province only records and saves it, with no reload; the request
                // happens when a city is picked in onGroupItemClick.
                area_pid = itemData.getArea_id();
                selectProvinceName = itemData.getArea_name();
                HashMap<String, String> selectProvinceMap = new HashMap<String, String>();
                selectProvinceMap.put(area_pid, selectProvinceName);
                SpUtil.setMap("selectProvince", selectProvinceMap);
            }

            @Override
            public void onGroupItemClick(TestGroupSelectRsp.Subcat subcat) {
                area_id = subcat.getArea_id();
                // The label joins the province chosen just before with the city name, then page
                // one reloads with the new area_id.
                tvSelectCity.setText(selectProvinceName + subcat.getArea_name());
                getTestGroupBookList(1, pageSize);
                HashMap<String, String> selectCityMap = new HashMap<String, String>();
                selectCityMap.put(area_id, subcat.getArea_name());
                SpUtil.setMap("selectCity", selectCityMap);
            }
        });
        // The dialog is not shown while the activity is finishing, since its window is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @OnClick(R.id.tv_select_grade)
    public void tvSelectGrade(View view) {
        BottomSelectDateDialog dialog = new BottomSelectDateDialog(this);
        dialog.init(this, gradeMap);
        dialog.setOnTextViewClickListener(new BottomSelectDateDialog.OnTextViewClickListener() {
            @Override
            public void onItemClick(String desc, String id) {
                // A null label or id leaves the current grade selection unchanged.
                if (desc == null || id == null) return;
                tvSelectGrade.setText(desc);
                grade = id;
                HashMap<String, String> gradeMap = new HashMap<String, String>();
                gradeMap.put(id, desc);
                SpUtil.setMap("selectGrade", gradeMap);
                getTestGroupBookList(1, pageSize);
            }

            @Override
            public void onCancle() {
                grade = "0";
                tvSelectGrade.setText("选择年级");
                getTestGroupBookList(1, pageSize);
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @OnClick(R.id.tv_select_year)
    public void tvSelectYear(View view) {
        BottomSelectDateDialog dialog = new BottomSelectDateDialog(this);
        // The same dialog class as grades, fed with the year options; the id becomes the year
        // filter.
        dialog.init(this, yearMap);
        dialog.setOnTextViewClickListener(new BottomSelectDateDialog.OnTextViewClickListener() {
            @Override
            public void onItemClick(String desc, String id) {
                // A null label or id leaves the current year selection unchanged.
                if (desc == null || id == null) return;
                tvSelectYear.setText(desc);
                year = id;
                HashMap<String, String> yearMap = new HashMap<String, String>();
                yearMap.put(id, desc);
                SpUtil.setMap("selectYear", yearMap);
                getTestGroupBookList(1, pageSize);
            }

            @Override
            public void onCancle() {
                year = "0";
                tvSelectYear.setText("选择年份");
                getTestGroupBookList(1, pageSize);
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }
}
