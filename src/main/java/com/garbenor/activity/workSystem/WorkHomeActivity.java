/*
 * Shows a teacher's homework list in an expandable list with two-way swipe refresh, and routes
 * taps to other screens. onCreate binds views, registers with EventBus, requests page 1, builds
 * the adapter and then wires the click listeners. Every load goes through
 * getHomeworkForTeacherList. Its callbacks switch to the UI thread to parse the JSON reply and
 * either replace or extend the adapter's list, or to show a no-class or no-more-data state.
 * Pull-down and both EventBus events reload page 1, while pull-up asks for the page after the last
 * one loaded.
 */
package com.garbenor.activity.workSystem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garbenor.activity.clazz.MyClazzActivity;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.WorkHomeListRsp;
import com.garbenor.eventbus.ModifyDealineEvent;
import com.garbenor.eventbus.PublisHomeworkEvent;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc : 作业首页
 */
public class WorkHomeActivity extends Activity implements View.OnClickListener{
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivJoin)
    ImageView ivJoin;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_no_class)
    TextView tvNoClass;
    @Bind(R.id.ll_assign_work)
    LinearLayout llAssignWork;
    @Bind(R.id.ll_check_work)
    LinearLayout llCheckWork;
    @Bind(R.id.ll_class_manger)
    LinearLayout llClassManger;
    @Bind(R.id.expand_list_id)
    ExpandableListView expandListId;
    @Bind(R.id.ll_has_class)
    LinearLayout llHasClass;
    @Bind(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    /**
     * Created in setAdapter; the success handler replaces or appends its rows.
     */
    private ExpandableListViewAdapter adapter;
    private int class_id ;
    private int status   ;
    /**
     * Holds the last page loaded successfully and is written only on success, so a failed pull-up
     * leaves it unchanged. Example: after pages 1 and 2 load, page is 2 and pull-up requests 3; if
     * that fails, page stays 2 and the next pull-up asks for 3 again.
     */
    public int page = 1 ;
    public int pageSize = 100 ;
    /**
     * Passed to the adapter when it is built; each success then reassigns it to the page just
     * parsed, not to an accumulated list.
     */
    private ArrayList<WorkHomeListRsp.DataBean> mGroupList = new ArrayList<>() ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_home);
        ButterKnife.bind(this) ;
        // Paired with unregister in onDestroy so EventBus stops delivering to this activity once
        // it is destroyed.
        EventBus.getDefault().register(this);
        initObject() ;
        initListener() ;
    }

    private void initObject() {
        // The page 1 request goes out first, and setAdapter then creates the adapter that the
        // success handler fills on the UI thread.
        getHomeworkForTeacherList(page,pageSize);
        setAdapter() ;
    }

    /**
     * 适配器绑定
     */
    private void setAdapter() {
        adapter = new ExpandableListViewAdapter(WorkHomeActivity.this,mGroupList);
        expandListId.setAdapter(adapter);
        // A group click opens the deadline editor with that homework's end time and id; a child
        // click opens score statistics for its class and homework.
        adapter.setOnTextViewClickListener(new ExpandableListViewAdapter.OnTextViewClickListener() {
            @Override
            public void onGroupItemClick(WorkHomeListRsp.DataBean dataBean) {
                ModifyDeadlineActivity.launch(WorkHomeActivity.this,dataBean.getEndtime(),dataBean.getHomework_id()) ;
            }

            @Override
            public void onChildItemClick(WorkHomeListRsp.DataBean dataBean) {
                ScoreStatisticsActivity.launch(WorkHomeActivity.this,dataBean.getClass_id(),dataBean.getHomework_id());
            }
        });
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // TOP reloads page 1, which replaces the list; any other direction requests page +
                // 1, which is appended.
                if(direction == SwipyRefreshLayoutDirection.TOP){
                    //下拉刷新 加载第一页
                    getHomeworkForTeacherList(1,pageSize);
                }else{
                    //上拉加载 加1
                    getHomeworkForTeacherList(page+1,pageSize);
                }
            }
        });
    }

    /**
     * 老师已经加入班级下的作业列表
     */
    private void getHomeworkForTeacherList(final int page, int pageSize) {
        // class_id and status are reset and sent as 0 on every request; the model receives page
        // and size as strings.
        class_id = 0;
        status = 0 ;
        String PPage = page+"" ;
        String PPageSize = pageSize+"" ;
        WorkHomeModel.getInstance().getHomeworkForTeacherList(PPage, PPageSize, class_id, status, new ICallBack() {
            @Override
            public void onSuccess(String from, final Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivJoin.setVisibility(View.GONE);
                        tvNoClass.setVisibility(View.GONE);
                        llHasClass.setVisibility(View.VISIBLE);
                        swipyRefreshLayout.setRefreshing(false);
                        Gson gson = new Gson();
                        WorkHomeListRsp rsp = gson.fromJson((String) data, WorkHomeListRsp.class);
                        mGroupList = rsp.getData();
                        // This page is the method parameter, which shadows the field: page 1
                        // replaces the rows, any later page appends them.
                        if(page==1){
                            adapter.replaceMenuList(mGroupList);
                        }else{
                            adapter.addMenuList(mGroupList);
                        }
                    }
                });
                // Runs directly in the callback, outside runOnUiThread, and marks the requested
                // page as loaded.
                WorkHomeActivity.this.page = page ;
            }

            @Override
            public void onFailed(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayout.setRefreshing(false);
                        //当前没有加课的班级 请先创建班级
                        if("当前没有加入班级".equals(msg)){
                            ivJoin.setVisibility(View.VISIBLE);
                            tvNoClass.setVisibility(View.VISIBLE);
                            tvNoClass.setText("您尚未创建班级，请先创建班级");
                            llHasClass.setVisibility(View.GONE);
                            return ;
                        }else if("没有更多数据".equals(msg)){
                            // No-more-data on page 1 shows the message in the text view while the
                            // list stays visible. On later pages it only reaches the toast below.
                            if(page==1){
                                ivJoin.setVisibility(View.GONE);
                                tvNoClass.setVisibility(View.VISIBLE);
                                tvNoClass.setText(msg);
                                llHasClass.setVisibility(View.VISIBLE);
                            }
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
                // On an expired session the stored sid is overwritten and the login screen is
                // opened directly in the callback; only the toast is posted to the UI thread.
                SpUtil.setSid("");
                LoginActivity.launch(WorkHomeActivity.this);
            }
        });
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        ivJoin.setOnClickListener(this);
        llAssignWork.setOnClickListener(this);
        llCheckWork.setOnClickListener(this);
        llClassManger.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack : finish() ;break ;
            case R.id.ll_assign_work : PublishHomeWorkListActivity.launch(this); break ;
            case R.id.ll_check_work : CheckHomeWorkActivity.launch(this); break ;
            case R.id.ll_class_manger : MyClazzActivity.launch(this,"homeword");break ;
        }
    }

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void launch(Activity activity){
        Intent intent = new Intent(activity,WorkHomeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     *  修改 作业截止时间 通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDealineEvent(ModifyDealineEvent deadline) {
        // Reloads page 1 on the main thread so the changed deadline shows in the list; the publish
        // event below does the same for new homework.
        getHomeworkForTeacherList(1,pageSize);
    }

    /**
     * 布置作业成功 成功通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublisHomeworkEvent(PublisHomeworkEvent publishEvent) {
        getHomeworkForTeacherList(1,pageSize);
    }

}
