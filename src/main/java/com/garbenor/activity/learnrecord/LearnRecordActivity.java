/*
 * Learning-record screen with two tabs: local records read from the database through DbUtil, and
 * online records fetched page by page through LearnRecordModel. The radio group listener swaps the
 * visible list. The first time the online tab is chosen it loads page 1; after that, pulling down
 * reloads page 1 and pulling up requests the page after the last one loaded. Results arrive
 * through ICallBack and are applied on the UI thread only while the online button is still
 * checked. Both tabs use LocalLearnRecordAdapter, with online JSON converted into LocalLearnRecord
 * rows.
 */
package com.garbenor.activity.learnrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.ToastUtils;

import dao.user.LocalLearnRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习记录界面
 */

public class LearnRecordActivity extends BaseActivity {
    @Bind(R.id.rGroupLearnRecord)
    public RadioGroup rGroupLearnRecord;
    @Bind(R.id.rBtnLocalRecord)
    public RadioButton rBtnLocalRecord;
    @Bind(R.id.rBtnOnlineRecord)
    public RadioButton rBtnOnlineRecord;
    @Bind(R.id.lvLocalLearnRecord)
    public ListView lvLocalLearnRecord;
    @Bind(R.id.srlOnlineLearnRecord)
    public SwipyRefreshLayout srlOnlineLearnRecord;
    @Bind(R.id.lvOnlineLearnRecord)
    public ListView lvOnlineLearnRecord;

    /**
     * Two separate adapter instances keep the local and online rows apart, so switching tabs never
     * mixes them.
     */
    public LocalLearnRecordAdapter localLearnRecordAdapter;
    public LocalLearnRecordAdapter onlineLearnRecordAdapter;
    /**
     * count is the page size sent with every request (10). page is the last online page loaded
     * successfully and stays 0 until the first success.
     */
    public int count = 10, page;
    /**
     * Ensures the automatic first load happens only once. Later switches back to the online tab
     * show whatever the online adapter already holds.
     */
    public boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_record);
        ButterKnife.bind(this);
        localLearnRecordAdapter = new LocalLearnRecordAdapter(this);
        onlineLearnRecordAdapter = new LocalLearnRecordAdapter(this);
        //添加空View
        View emptyView = findViewById(R.id.emptyViewLocalLearnRecord);
        // Only the local list has an empty view, so an empty online list just shows nothing.
        lvLocalLearnRecord.setEmptyView(emptyView);
        lvLocalLearnRecord.setAdapter(localLearnRecordAdapter);
        lvOnlineLearnRecord.setAdapter(onlineLearnRecordAdapter);
        rGroupLearnRecord.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rBtnLocalRecord:
                        // Stops a running spinner so it does not stay active on the online list
                        // being hidden.
                        srlOnlineLearnRecord.setRefreshing(false);
                        srlOnlineLearnRecord.setVisibility(View.GONE);
                        //展示本地记录时加载空View
                        lvLocalLearnRecord.setVisibility(View.VISIBLE);
                        rBtnLocalRecord.setTextColor(getResources().getColor(R.color.white_ff));
                        rBtnOnlineRecord.setTextColor(getResources().getColor(R.color.blue_ff1983ec));
                        // The local records are reread from the database on every switch to this
                        // tab, so records saved in the meantime appear.
                        List<LocalLearnRecord> localRecords = DbUtil.getLocalLearnRecords();
                        localLearnRecordAdapter.notifyDataSetChanged(localRecords);
                        break;
                    case R.id.rBtnOnlineRecord:
                        //不展示本地数据时不加载空View
                        lvLocalLearnRecord.setVisibility(View.GONE);
                        // ListView manages its empty view's visibility from the adapter's count,
                        // not from the list's own visibility. It is therefore hidden explicitly
                        // here; otherwise it could show over the online list when there are no
                        // local rows.
                        emptyView.setVisibility(View.GONE);
                        //顯示在線數據界面
                        srlOnlineLearnRecord.setVisibility(View.VISIBLE);
                        //上拉更多，下拉刷新
                        srlOnlineLearnRecord.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                                // A pull down from the top reloads the first page; any other
                                // direction requests the next page.
                                if (direction == SwipyRefreshLayoutDirection.TOP)
                                    getOnlineLearnRecordTop();
                                else
                                    getOnlineLearnRecordBottom();
                            }
                        });
                        rBtnLocalRecord.setTextColor(getResources().getColor(R.color.blue_ff1983ec));
                        rBtnOnlineRecord.setTextColor(getResources().getColor(R.color.white_ff));
                        // With isFirst still true, choosing this tab triggers the first load;
                        // clearing the flag stops later switches from reloading.
                        if (isFirst) {
                            getOnlineLearnRecordTop();
                            isFirst = false;
                        }
                        break;
                }
            }
        });
        // Called after the listener is registered, so this change of checked state reaches the
        // listener and the screen opens on the online tab.
        rBtnOnlineRecord.setChecked(true);
    }

    /**
     * 刷新數據
     */

    private void getOnlineLearnRecordTop() {
        showProgressDialog("", "正在加载中。。。");
        // Always requests page "1". page is set to 1 only on success, so a failed refresh keeps
        // the old number. Example: after pages 1 to 3 (page = 3), a successful pull down sets page
        // back to 1 and hands the adapter only the first 10 rows.
        LearnRecordModel.getInstance().getOnlineLearnRecord("1", String.valueOf(count), new ICallBack() {
            @Override
            public void onSuccess(final String message, final Object json) {
                // If the user has switched to the local tab by the time the reply arrives, its
                // rows are not applied.
                if (rBtnOnlineRecord.isChecked())
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            page = 1;
                            srlOnlineLearnRecord.setRefreshing(false);
                            List<LocalLearnRecord> records = getOnlineLearnRecords((String) json);
                            // A refresh passes its rows to notifyDataSetChanged, while the pull-up
                            // load uses notifyDataSetAdd.
                            onlineLearnRecordAdapter.notifyDataSetChanged(records);
                        }
                    });
            }

            @Override
            public void onFailed(final String error) {
                if (rBtnOnlineRecord.isChecked())
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            srlOnlineLearnRecord.setRefreshing(false);
                            ToastUtils.showShortToast(error);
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
                LoginActivity.launch(LearnRecordActivity.this);
            }
        });
    }

    /**
     * 加載數據
     */

    private void getOnlineLearnRecordBottom() {
        showProgressDialog("", "正在加载中。。。");
        // Requests the page after the last one loaded. For example, with page = 2 it asks for "3",
        // and page becomes 3 only after success, so a failed load is retried with the same number.
        LearnRecordModel.getInstance().getOnlineLearnRecord(String.valueOf(page + 1), String.valueOf(count), new ICallBack() {
            @Override
            public void onSuccess(final String message, final Object json) {
                if (rBtnOnlineRecord.isChecked())
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            page++;
                            srlOnlineLearnRecord.setRefreshing(false);
                            List<LocalLearnRecord> records = getOnlineLearnRecords((String) json);
                            // Pull-up results go to notifyDataSetAdd instead of the
                            // notifyDataSetChanged call used by a refresh.
                            onlineLearnRecordAdapter.notifyDataSetAdd(records);
                        }
                    });
            }

            @Override
            public void onFailed(final String error) {
                if (rBtnOnlineRecord.isChecked())
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            srlOnlineLearnRecord.setRefreshing(false);
                            ToastUtils.showShortToast(error);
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
                LoginActivity.launch(LearnRecordActivity.this);
            }
        });
    }

    /**
     * JSONObject转换List
     */


    @NonNull
    private List<LocalLearnRecord> getOnlineLearnRecords(String json) {
        // Expects an object whose "data" array holds entries with test_id, test_name, test_token,
        // from, test_time, a "list" array and an optional "sentences". optString returns "" when
        // sentences is absent, but each getString throws JSONException when its key is missing.
        List<LocalLearnRecord> learnRecords = new ArrayList<>();
        try {
            JSONArray arrayMain = new JSONObject(json).getJSONArray("data");
            for (int i = 0; i < arrayMain.length(); i++) {
                JSONObject object = arrayMain.getJSONObject(i);
                String from = object.getString("from");
                JSONArray listEvaluationInfo = object.getJSONArray("list");
                // The first argument is null and the fifth and seventh are empty strings. The
                // "list" array is stored as its JSON text in the sixth, and the server's from
                // value goes in the eighth.
                LocalLearnRecord record = new LocalLearnRecord
                        (null, object.getString("test_id"), object.getString("test_name"),
                                object.getString("test_token"), "", listEvaluationInfo.toString(),
                                "", from, object.getString("test_time"),
                                object.optString("sentences"));
                learnRecords.add(record);
            }
        } catch (JSONException e) {
            // 解析失败时返回已解析的部分
        }
        // A JSONException ends the loop with the records built so far. For example, if the third
        // entry lacks test_time, two records come back, and a body with no "data" array gives an
        // empty list.
        return learnRecords;
    }

    /**
     * Starts this screen from any activity with an explicit intent that carries no extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, LearnRecordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 返回
     */

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }
}
