/*
 * Screen for entering an activation code and listing codes already activated. onCreate binds the
 * views, starts an asynchronous request for the code list and attaches an adapter over rspData;
 * replies arrive through ICallBack and each UI update is posted with runOnUiThread. Activating a
 * code sends the trimmed text and closes the screen on success, while an expired-login reply sends
 * the user to LoginActivity.
 */
package com.garbenor.activity.testactive;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TestActiveActivity extends Activity {

    @Bind(R.id.etActiveNum)
    public EditText etActiveNum;
    @Bind(R.id.lvTestActive)
    ListView lvTestActive;
    @Bind(R.id.srlTestActive)
    SwipyRefreshLayout swipyRefreshLayout;

    /**
     * Starts as the empty list handed to the adapter. After a reply this field points at the
     * parsed list, while the adapter keeps the original object and refills it with the parsed
     * items.
     */
    private List<ActivateCodeListRsp.DataBean> rspData = new ArrayList<>();
    private ActiveCodeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_active);
        ButterKnife.bind(this);
        initObject();
    }

    private void initObject() {
        getActivateCodeList();
        setAdapter();
    }

    private void setAdapter() {
        adapter = new ActiveCodeAdapter(this, rspData);
        lvTestActive.setAdapter(adapter);
    }

    private void getActivateCodeList() {
        TestActiveModel.getInstance().getActivateCodeList(new ICallBack() {
            @Override
            public void onSuccess(String json, final Object responses) {
                TestActiveActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the pull indicator; the failure path does the same.
                        swipyRefreshLayout.setRefreshing(false);
                        // Parses the response object, which must be a JSON String, into
                        // ActivateCodeListRsp.
                        ActivateCodeListRsp activateCodeListRsp = new Gson().fromJson((String) responses, ActivateCodeListRsp.class);
                        rspData = activateCodeListRsp.getData();
                        // An empty list still replaces the rows, so the list is cleared and a
                        // no-more-data toast is shown.
                        if (rspData.size() == 0) {
                            ToastUtils.showShortToast("没有更多数据");
                        }
                        adapter.replaceHomeworkList(rspData);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                TestActiveActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayout.setRefreshing(false);
                        ToastUtils.showShortToast(error);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                TestActiveActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                // Clears the stored sid before opening the login screen; this runs on the
                // callback's thread, not inside the posted runnable.
                SpUtil.setSid("");
                LoginActivity.launch(TestActiveActivity.this);
            }
        });
    }

    /**
     * Starts this screen from any Activity with a plain explicit Intent and no extras.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, TestActiveActivity.class);
        context.startActivity(intent);
    }


    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }

    @OnClick(R.id.tvReturnTaoBao)
    public void tvReturnTaoBao(View view) {
        Intent intent = new Intent();
        // Opens a fixed web address with the system VIEW action, letting whichever app handles the
        // link show it.
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse("https://shop.example/");
        intent.setData(uri);
        startActivity(intent);
    }

    @OnClick(R.id.tvActiveTest)
    public void tvActiveTest(View view) {
        // Trimming means input made only of spaces counts as empty and is rejected before any
        // request is sent.
        String activeNum = etActiveNum.getText().toString().trim();
        if (activeNum.equals("")) {
            ToastUtils.showShortToast("激活码不能为空");
            return;
        }
        TestActiveModel.getInstance().testActive(activeNum, new ICallBack() {
            @Override
            public void onSuccess(String json, Object responses) {
                TestActiveActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("试题激活成功");
                    }
                });
                // finish() is called right after posting the toast, from the callback's thread, so
                // the screen closes once the activation succeeds.
                finish();

            }

            @Override
            public void onFailed(final String error) {
                TestActiveActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(error);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                TestActiveActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                // On an expired login this path opens LoginActivity but, unlike the list request,
                // leaves the stored sid untouched.
                LoginActivity.launch(TestActiveActivity.this);
            }
        });
    }


}
