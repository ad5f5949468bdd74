/*
 * Shows homework test sets filtered by area, grade, year and test type, lets the user mark sets,
 * and passes the marked ids to PublishWorkActivity. onCreate binds the views, then initObject
 * requests the test types, restores cached filter choices from SpUtil, requests the filter options
 * and creates both adapters. The test-type response picks a default type and loads page 1 of the
 * list. Every getHomeworkList call reads the shared fields area, grade, year and test_typeId, so
 * each dialog or type change just rewrites one of them and reloads from page 1. Remote callbacks
 * post their UI work through runOnUiThread, and an expired session sends the user to
 * LoginActivity.
 */
package com.garbenor.activity.workSystem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.garbenor.bean.HomeworkListRsp;
import com.garbenor.bean.HomeworkSelectRsp;
import com.garbenor.bean.TestTypeListRsp;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.StringUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.BottomSelectHomeworkCityDialog;
import com.garbenor.view.BottomSelectHomeworkGradeDialog;
import com.garbenor.view.BottomSelectYearDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PublishHomeWorkListActivity extends BaseActivity {

    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tv_select_city)
    TextView tvSelectCity;
    @Bind(R.id.tv_select_grade)
    TextView tvSelectGrade;
    @Bind(R.id.tv_select_year)
    TextView tvSelectYear;
    @Bind(R.id.recycleView_test_type)
    RecyclerView recycleViewTestType;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.lv_homework_list)
    ListView lvHomeworkList;
    @Bind(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_publish)
    TextView tvPublish;
    /**
     * Area id of the province last picked in the city dialog. It becomes the first half of area
     * after a city pick.
     */
    private String provinceId;
    /**
     * Last page that loaded successfully; a bottom refresh requests page + 1. Only
     * getHomeworkList's onSuccess updates it, so after a failed load-more the next attempt asks
     * for the same page again.
     */
    public int page = 1;//当前页
    /**
     * Sent with every list request; nothing in this class changes it.
     */
    public int pageSize = 100;//一页显示数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_homework);
        ButterKnife.bind(this);
        initObject();
        // Pulling from the top restarts at page 1 and replaces the rows. Pulling from the bottom
        // asks for the next page: with page 2 it requests 3, and the result is appended.
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getHomeworkList(1, pageSize);
                } else {
                    getHomeworkList(page + 1, pageSize);
                }
            }
        });
    }

    /*----------------------------请求参数---------------------------------*/
    private int selectCount = 0; //记录已选中数量
    /**
     * Filter value sent with the list and test-type requests; every reset path writes "0" back.
     * After a city pick it holds both ids joined by a comma, e.g. province "11" and city "1101"
     * give "11,1101".
     */
    private String area = "0";//选中城市ID
    /**
     * Same shape as area: a single grade id after a first-level pick, or "gradeId,subId" after a
     * sub-grade pick.
     */
    private String grade = "0";//年级id
    private String year = "0";//年份id
    /**
     * Set to the first returned type by getSelectTestType, and to the tapped type when the type
     * bar is clicked.
     */
    private String test_typeId = "0";//题目类型id
    /**
     * Filled by getHomeworkSelect. subcat starts as the first area's cities and goes to the city
     * dialog together with areaList; the grade pair below works the same way.
     */
    private ArrayList<HomeworkSelectRsp.AreaBean> areaList = new ArrayList<>();
    private ArrayList<HomeworkSelectRsp.SubcatBean> subcat = new ArrayList<>();
    private ArrayList<HomeworkSelectRsp.GradeBean> gradeList = new ArrayList<>();
    private ArrayList<HomeworkSelectRsp.SubcatBeanX> subGradeList = new ArrayList<>();
    private ArrayList<String> yearList = new ArrayList<>();
    /**
     * Null until getSelectTestType succeeds. The type bar's click handler indexes it by adapter
     * position.
     */
    private ArrayList<TestTypeListRsp.DataBean> rspData;

    /**
     * Name half of the city label; provinceId holds the matching id.
     */
    private String selectProvince;//记录下已选中省份
    private String selectGrade;//记录已选中年级
    /**
     * Id half of a sub-grade pick, joined with the sub-grade id to build grade.
     */
    private String selectGradeId;//记录已选中年级id
    /**
     * Rebuilt from selectItemList by StringUtil.listToString on every item toggle; this is the
     * value handed to PublishWorkActivity.
     */
    private String selectTestType;//记录要发布的题库


    /**
     * getSelectTestType reads area, grade and year when it is called, which is before
     * intiDefaultValue restores them, so that request carries the initial "0" values. The
     * getHomeworkList call made from its response reads the fields again and sees the restored
     * ones. The response handlers use mRecycleAdapter and adapter, so setAdapter must have created
     * them by the time a response is handled.
     */
    private void initObject() {
        //初始化数据
        getSelectTestType();
        intiDefaultValue();
        //去远程获取数据
        getHomeworkSelect();

        setAdapter();
    }

    //初始化默认值
    private void intiDefaultValue() {
        Map map = SpUtil.getMap("selectCity_homeWork");//缓存数据城市
        Map grade_map = SpUtil.getMap("selectGrade_homeWork");//缓存数据年级
        Map year_map = SpUtil.getMap("selectYear_homeWork");//缓存数据年份
        if (grade_map.size() > 0) {
            for (Object o : grade_map.entrySet()) {
                Map.Entry<String, String> entry = (Map.Entry) o;
                grade = entry.getKey();
                tvSelectGrade.setText(entry.getValue());
            }
        }else {
            grade = "0";
        }
        if (year_map.size() > 0) {
            for (Object o : year_map.entrySet()) {
                Map.Entry<String, String> entry = (Map.Entry) o;
                year = entry.getKey();
                tvSelectYear.setText(entry.getValue());
            }
        }else {
            year = "0";
        }
        if (map.size() > 0) {
            for (Object o : map.entrySet()) {
                Map.Entry<String, String> entry = (Map.Entry) o;
                area = entry.getKey();
                tvSelectCity.setText(entry.getValue());
            }
        } else {
            area = "0";
            tvSelectCity.setText("选择省市");
        }
    }

    /*-----------------------------整合适配器---------------------------------*/
    private RecycleViewTestTypeAdapter mRecycleAdapter;
    private HomeworkListAdapter adapter;
    private List<HomeworkListRsp.DataBean> homeworkList = new ArrayList<>();
    private List<String> selectItemList = new ArrayList<>();//记录选择的item

    /**
     * Sets up two lists: a horizontal bar of test types backed by rspData, and the homework list
     * backed by homeworkList. A type tap reloads the homework list, and a homework tap updates the
     * marked set.
     */
    private void setAdapter() {
        //题库类型
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycleViewTestType.setLayoutManager(manager);
        mRecycleAdapter = new RecycleViewTestTypeAdapter(this);
        // Switching type replaces the list from page 1, so the marked ids and the counter are
        // cleared first. Setting selectedPosition and calling notifyDataSetChanged moves the
        // highlight to the tapped type.
        mRecycleAdapter.setOnItemContentClickListener(new RecycleViewTestTypeAdapter.OnItemContentClickListener() {
            @Override
            public void onItemContentClick(View view, int position) {
                TestTypeListRsp.DataBean dataBean = rspData.get(position);
                test_typeId = dataBean.getTest_type_id();

                mRecycleAdapter.selectedPosition = position;
                mRecycleAdapter.notifyDataSetChanged();
                selectItemList.clear();
                selectCount = 0;
                tvNum.setText("已选：" + selectCount + "套题");
                getHomeworkList(1, pageSize);
            }
        });
        recycleViewTestType.setAdapter(mRecycleAdapter);
        //题目列表
        adapter = new HomeworkListAdapter(this, homeworkList);
        lvHomeworkList.setAdapter(adapter);
        adapter.setOnItemContentClickListener(new HomeworkListAdapter.OnItemContentClickListener() {
            @Override
            public void onItemContentClick(View view, int position) {
                // The bean's isAdd flag records whether the item is marked. Marking appends the
                // test id and increments selectCount. Unmarking decrements it and removes every
                // equal id through the iterator, which avoids a ConcurrentModificationException.
                // For example, marking A and B gives count 2 and [A, B]; unmarking A gives count 1
                // and [B].
                HomeworkListRsp.DataBean bean = adapter.getItem(position);
                String test_id = bean.getTest_id();
                boolean add = bean.isAdd();
                if (!add) {
                    selectCount++;
                    selectItemList.add(test_id);
                } else {
                    if (selectCount > 0) {
                        selectCount--;
                        if (selectItemList.size() > 0) {
                            for (Iterator<String> it = (selectItemList).iterator(); it.hasNext(); ) {
                                String selectItem = it.next();
                                if (selectItem.equals(test_id)) {
                                    it.remove();
                                }
                            }
                        }
                    }
                }
                tvNum.setText("已选：" + selectCount + "套题");
                selectTestType =  StringUtil.listToString(selectItemList);
                // The flag is flipped only after the bookkeeping above, which branched on its old
                // value.
                bean.setAdd(!add);
                adapter.notifyDataSetChanged();
            }
        });
    }


    /*------------------------------远程调用功------------------------------*/
    private void getHomeworkList(final int page, int pageSize) {
                // The page parameter shadows the field. area, grade, year and test_typeId are read
                // at call time, so any filter written just before the call is included. Numbers go
                // to the model as strings.
                PublishHomeworkModel.getInstance().getHomeworkList(page + "", pageSize + "", area, grade, year, test_typeId, new ICallBack() {
                    @Override
                    public void onSuccess(final String message, final Object json) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Visibility is restored because a page-1 no-more-data failure
                                // hides the layout.
                                swipyRefreshLayout.setVisibility(View.VISIBLE);
                                swipyRefreshLayout.setRefreshing(false);
                                //无数据
                                if (json.toString().equals("")) {
                                    homeworkList.clear();
                                    adapter.replaceHomeworkList(homeworkList);
                                    ToastUtils.showShortToast(message);
                                    return;
                                }

                                // homeworkList is reassigned to the parsed page. Page 1 replaces
                                // the adapter's rows; any later page is appended.
                                HomeworkListRsp rsp = new Gson().fromJson((String) json, HomeworkListRsp.class);
                                homeworkList = rsp.getData();
                                if (page == 1) {
                                    adapter.replaceHomeworkList(homeworkList);
                                } else {
                                    adapter.addHomeworkList(homeworkList);
                                }
                            }
                        });
                        // Runs on the callback's thread right after posting, not inside the
                        // Runnable. It records the requested page so the next bottom refresh asks
                        // for the one after it.
                        PublishHomeWorkListActivity.this.page = page;
                    }

                    @Override
                    public void onFailed(final String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                swipyRefreshLayout.setRefreshing(false);
                                // The no-more-data error on page 1 means nothing matches the
                                // filters, so the list is cleared and the layout hidden. On a
                                // later page only the toast shows and page keeps its value.
                                if ("没有更多数据".equals(error)) {
                                    if (page == 1) {  //没有数据
                                        homeworkList.clear();
                                        swipyRefreshLayout.setVisibility(View.GONE);
                                    }
                                }
                                ToastUtils.showShortToast(error);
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
                        // The stored sid is overwritten before LoginActivity starts. This part
                        // runs on the callback's thread; only the toast is posted to the UI
                        // thread.
                        SpUtil.setSid("");
                        LoginActivity.launch(PublishHomeWorkListActivity.this);
                    }
                });
    }

    //获取区域 年级 年份
    private void getHomeworkSelect() {
                PublishHomeworkModel.getInstance().getHomeworkSelect(new ICallBack() {
                    @Override
                    public void onSuccess(final String message, final Object json) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Index 0 of both the area and the grade lists is read directly,
                                // so each must be non-empty. Their first entries become the
                                // default sub-lists and names that the dialogs open with. Nothing
                                // is displayed here; the dialogs read these lists when their
                                // labels are tapped.
                                HomeworkSelectRsp rsp = new Gson().fromJson((String) json, HomeworkSelectRsp.class);
                                areaList = rsp.getData().getArea();
                                subcat = areaList.get(0).getSubcat();
                                selectProvince = areaList.get(0).getArea_name();

                                gradeList = rsp.getData().getGrade();
                                subGradeList = gradeList.get(0).getSubcat();
                                selectGrade = gradeList.get(0).getGrade_name();

                                yearList = rsp.getData().getYear();
                            }
                        });
                    }

                    @Override
                    public void onFailed(final String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToast(error);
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
                        LoginActivity.launch(PublishHomeWorkListActivity.this);
                    }
                });
    }

    //获取题库列表
    private void getSelectTestType() {
                PublishHomeworkModel.getInstance().getSelectTestType(area, grade, year, new ICallBack() {
                    @Override
                    public void onSuccess(final String message, final Object json) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A successful type list both fills the type bar and starts the
                                // first homework load. The list request therefore runs only after
                                // test_typeId has its default.
                                TestTypeListRsp rsp = new Gson().fromJson((String) json, TestTypeListRsp.class);
                                rspData = rsp.getData();
                                // With no types, the divider view2 and the type bar are hidden
                                // together; with any, both are shown again.
                                if (rspData == null || rspData.size() == 0) {
                                    view2.setVisibility(View.GONE);
                                    recycleViewTestType.setVisibility(View.GONE);
                                } else {
                                    view2.setVisibility(View.VISIBLE);
                                    recycleViewTestType.setVisibility(View.VISIBLE);
                                }
                                // replaceAll receives rspData even when it is null or empty.
                                mRecycleAdapter.replaceAll(rspData);
                                if (rspData != null && rspData.size() != 0) {
                                    // The first type becomes the default filter, matching
                                    // selectedPosition's starting highlight only if the adapter
                                    // starts at position 0.
                                    test_typeId = rspData.get(0).getTest_type_id();
                                }
                                //获取作业列表
                                getHomeworkList(1, pageSize);
                            }
                        });
                    }

                    @Override
                    public void onFailed(final String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the no-more-data error hides the type bar; any other error
                                // just shows its text.
                                if ("没有更多数据".equals(error)) {
                                    view2.setVisibility(View.GONE);
                                    recycleViewTestType.setVisibility(View.GONE);
                                }
                                ToastUtils.showShortToast(error);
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
                        LoginActivity.launch(PublishHomeWorkListActivity.this);
                    }
                });
    }

    /**
     * Starts this screen from the given activity with an empty Intent; no extras are read.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, PublishHomeWorkListActivity.class));
    }


    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }

    /*------------------------条件筛选-------------------------------*/
    @OnClick(R.id.tv_select_city)
    public void tvSelectCity(View view) {
        BottomSelectHomeworkCityDialog dialog = new BottomSelectHomeworkCityDialog(this);
        // The dialog receives the current lists, so before getHomeworkSelect succeeds it gets the
        // empty initial ones.
        dialog.init(this, areaList, subcat);
        // The dialog opens on the first area and its cities.
        if (!areaList.isEmpty()) {
            provinceId = areaList.get(0).getArea_id();
            selectProvince = areaList.get(0).getArea_name();
        }
        dialog.setOnTextViewClickListener(new BottomSelectHomeworkCityDialog.OnTextViewClickListener() {
            @Override
            public void onCancle() {
                // Cancel resets the area filter to "0" and the label, then reloads page 1.
                area = "0";
                tvSelectCity.setText("选择省市");
                getHomeworkList(1, pageSize);
            }

            @Override
            public void onAreaItemClick(HomeworkSelectRsp.AreaBean bean) {
                area = bean.getArea_id();
                provinceId = bean.getArea_id();
                selectProvince = bean.getArea_name();
            }

            @Override
            public void onGroupItemClick(HomeworkSelectRsp.SubcatBean bean) {
                // The area becomes "provinceId,cityId" and the label "province,city". Both come
                // from the last province tap, or from the first area if none was tapped.
                area = provinceId + "," + bean.getArea_id();
                String key = area;
                String value = selectProvince + "," + bean.getArea_name();
                tvSelectCity.setText(value);
                HashMap<String, String> map = new HashMap<>();
                map.put(key, tvSelectCity.getText().toString());
                // Stored as a one-entry map keyed by the joined id, so intiDefaultValue restores
                // this exact pick on the next launch.
                SpUtil.setMap("selectCity_homeWork", map);
                getHomeworkList(1, pageSize);
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @OnClick(R.id.tv_select_grade)
    public void tvSelectGrade(View view) {
        BottomSelectHomeworkGradeDialog dialog = new BottomSelectHomeworkGradeDialog(this);
        // Mirrors the city dialog: a grade tap sets grade without reloading, and a sub-grade tap
        // builds "gradeId,subId", caches it and reloads.
        dialog.init(this, gradeList, subGradeList);
        // The dialog opens on the first grade and its sub-grades.
        if (!gradeList.isEmpty()) {
            selectGradeId = gradeList.get(0).getGrade_id();
            selectGrade = gradeList.get(0).getGrade_name();
        }
        dialog.setOnTextViewClickListener(new BottomSelectHomeworkGradeDialog.OnTextViewClickListener() {
            @Override
            public void onCancle() {
                grade = "0";
                tvSelectGrade.setText("选择年级");
                getHomeworkList(1, pageSize);
            }

            @Override
            public void onAreaItemClick(HomeworkSelectRsp.GradeBean bean) {

                grade = bean.getGrade_id();
                selectGradeId = bean.getGrade_id();
                selectGrade = bean.getGrade_name();
            }

            @Override
            public void onGroupItemClick(HomeworkSelectRsp.SubcatBeanX bean) {
                // For example, grade "3" with sub-grade "7" sends "3,7", and the label joins the
                // two names the same way.
                grade = selectGradeId + "," + bean.getGrade_id();
                String key = grade;
                String value = selectGrade + "," + bean.getGrade_name();
                tvSelectGrade.setText(value);
                HashMap<String, String> map = new HashMap<>();
                map.put(key, tvSelectGrade.getText().toString());
                // Cached in the same one-entry form as the city, under its own key.
                SpUtil.setMap("selectGrade_homeWork", map);
                getHomeworkList(1, pageSize);
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @OnClick(R.id.tv_select_year)
    public void tvSelectYear(View view) {
        BottomSelectYearDialog dialog = new BottomSelectYearDialog(this);
        // The dialog shows yearList as returned by getHomeworkSelect; the list is empty until that
        // succeeds.
        dialog.init(this, yearList);
        dialog.setOnTextViewClickListener(new BottomSelectYearDialog.OnTextViewClickListener() {
            @Override
            public void onItemClick(String str) {
                // A null pick is ignored: no filter change and no reload.
                if (str == null) {
                    return;
                }
                // "全部" is sent as year "0" and shown as is. Any other value is sent unchanged and
                // shown with the 年 suffix appended.
                if (str.equals("全部")) {
                    tvSelectYear.setText(str);
                    year = "0";
                } else {
                    tvSelectYear.setText(str + "年");
                    year = str;
                }
                HashMap<String, String> map = new HashMap<>();
                // Keyed by the year value and holding the shown label, in the one-entry form
                // intiDefaultValue reads.
                map.put(year, tvSelectYear.getText().toString());
                SpUtil.setMap("selectYear_homeWork", map);
                getHomeworkList(1, pageSize);
            }

            @Override
            public void onCancle() {
                year = "0";
                tvSelectYear.setText("选择年份");
                getHomeworkList(1, pageSize);
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @OnClick(R.id.tv_publish)
    public void tvPublish(View view) {
        // Publishing needs at least one marked set; otherwise only a toast is shown.
        if (selectItemList == null || selectItemList.size() == 0) {
            ToastUtils.showShortToast("请选择试题");
            return;
        }
        // selectTestType was last rebuilt on a toggle, so it matches selectItemList here.
        PublishWorkActivity.launch(this, selectTestType);
    }
}
