/*
 * Shows the homework reminder list in pages: pull-down reloads from page 1 and pull-up fetches the
 * next page. Each fetch goes through MessageForStudentModel, whose HTTP callback can arrive off
 * the UI thread, so results are posted back with runOnUiThread before the adapter or views are
 * touched. Page 1 results replace the adapter's rows and later pages are appended; page then holds
 * the last page requested successfully. Tapping read-all sends a change request and then reloads
 * page 1. An expired login in either request clears the stored sid and opens the login screen.
 */
package com.garbenor.activity.workSystem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.garbenor.bean.HomeworkTipsListRsp;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageForStudentActivity extends BaseActivity {
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tvReadAll)
    TextView tvReadAll;
    @Bind(R.id.lv_message_list)
    ListView lvMessageList;
    @Bind(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    private MessageForStudentAdapter adapter;
    public int page = 1;//下拉刷新的页码
    public int pageSize = 50;//每次刷新的页面大小
    private    List<HomeworkTipsListRsp.DataBean> rspData = new ArrayList<>();
    /**
     * log_id keeps the value "0" in the shown code, and that is the value tvReadAll sends.
     */
    private String log_id="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_for_student);
        ButterKnife.bind(this);
        initObject();
        // The swipe direction decides the page: TOP reloads page 1, and any other direction asks
        // for page + 1. For example, after page 2 has loaded, a pull-up requests page 3 with 50
        // rows.
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getHomeworkTipsLog(1, pageSize);
                } else {
                    getHomeworkTipsLog(page + 1, pageSize);
                }
            }
        });
    }

    private void initObject() {
        // The request is only started here and completes asynchronously, so setAdapter on the next
        // line creates the adapter over the still-empty rspData list.
        getHomeworkTipsLog(page, pageSize);
        setAdapter();
    }

    private void setAdapter() {
        adapter = new MessageForStudentAdapter(this, rspData);
        lvMessageList.setAdapter(adapter);
    }

    /**
     * 获取作业提醒列表
     *
     * @param page
     * @param page_size
     */
    private void getHomeworkTipsLog(final int page, int page_size) {
        // Page and size are sent as strings. The page parameter shadows the field, so each
        // callback compares against the page it asked for, not the field's current value.
        MessageForStudentModel.getInstance().getHomeworkTipsLog("" + page, "" + page_size, new ICallBack() {
            @Override
            public void onSuccess(String data, final Object jsonData) {
                MessageForStudentActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        swipyRefreshLayout.setVisibility(View.VISIBLE);
                        swipyRefreshLayout.setRefreshing(false);
                        // jsonData is the raw response body that the model passes to onSuccess,
                        // parsed here into the response bean.
                        final HomeworkTipsListRsp rsp = new Gson().fromJson((String)jsonData, HomeworkTipsListRsp.class);
                        rspData = rsp.getData();
                        // Page 1 comes from the first load, a pull-down or a read-all, and it
                        // replaces the list; any other page is added after the rows already shown.
                        if(page==1){
                            adapter.replaceMessageList(rspData);
                        }else{
                            adapter.addMessageList(rspData);
                        }
                    }
                });
                // This runs on the callback thread right after the Runnable is posted. It records
                // the requested page so that the next pull-up asks for the one after it.
                MessageForStudentActivity.this.page= page;
            }

            @Override
            public void onFailed(final String error) {
                MessageForStudentActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayout.setRefreshing(false);
                        // On page 1 the server's no-more-data message means there is nothing to
                        // show, so the refresh layout is hidden. On later pages the same message
                        // only stops the spinner and shows the toast.
                        if("没有更多数据".equals(error)){
                            if(page==1){
                                rspData.clear();
                                swipyRefreshLayout.setVisibility(View.GONE);
                            }
                        }
                        ToastUtils.showShortToast(error);
                    }
                });

            }

            @Override
            public void onBackLogin() {
                MessageForStudentActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                // With the sid cleared, the model leaves the token out of later payloads until the
                // user logs in again.
                SpUtil.setSid("");
                LoginActivity.launch(MessageForStudentActivity.this);

            }
        });
    }


    /**
     * The only entry point shown; it passes no extras, and the screen loads all of its data
     * itself.
     */
    public static void launch(Activity activity){
        activity.startActivity(new Intent(activity,MessageForStudentActivity.class));
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }

    @OnClick(R.id.tvReadAll)
    public void tvReadAll(View view) {
        // Sends log_id to mark reminders read. On success it reloads the list from page 1.
        MessageForStudentModel.getInstance().changeHomeworkTips(log_id, new ICallBack() {
            @Override
            public void onSuccess(String data, Object jsonData) {
                MessageForStudentActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Reloading with page 1 makes the adapter replace its rows, so the red
                        // dots are redrawn from the statuses the server now returns.
                        getHomeworkTipsLog(1,pageSize);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                MessageForStudentActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtils.showShortToast(error);
                    }
                });

            }

            @Override
            public void onBackLogin() {
                MessageForStudentActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                SpUtil.setSid("");
                LoginActivity.launch(MessageForStudentActivity.this);
            }
        });
    }
}
