/*
 * Receives WeChat SDK callbacks and turns a successful auth grant into an app login. onCreate and
 * onNewIntent hand the incoming intent to the SDK, which calls back onReq or onResp. For an
 * approved SendAuth response, getOpenId sends the auth code to the WeChat OAuth token endpoint.
 * The unionid from the reply goes to LoginModel.doLogin, and MainActivity is opened on success.
 * The HTTP and login callbacks post every UI change through runOnUiThread.
 */
package com.garbenor.kywy.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garbenor.activity.login.LoginModel;
import com.garbenor.activity.main.MainActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.utils.HttpUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{
    /**
     * Used both to create the SDK handle and as the appid query parameter in getOpenId.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * Created in onCreate; onNewIntent relies on it already existing.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        try {
            // handleIntent parses the intent and calls onReq or onResp on this activity; any
            // exception is only printed and the activity stays open.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this delivery rather than the
        // one that created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only three codes are handled; any other errCode does nothing and leaves the activity
        // open.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 只处理登录授权的回调
                if(baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    // The request is asynchronous, so both callbacks can run off the main thread;
                    // that is why every toast and dialog call below is posted with runOnUiThread.
                    getOpenId(resp.code, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast("微信登录失败");
                                }
                            });
                            finish();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read as a string once; the JSON is parsed from this
                            // copy.
                            String jsonResult = response.body().string();
                            String unionId = null;
                            try {
                                // getString throws JSONException when the reply has no "unionid"
                                // key, for example an error object, which sends control to the
                                // catch block that toasts failure and finishes.
                                unionId = new JSONObject(jsonResult).getString("unionid");
                                LogUtil.e("openid:" + unionId);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showProgressDialog("","正在登录");
                                    }
                                });
                                // The same unionId is passed as the first two arguments, together
                                // with the literal "1".
                                LoginModel.getInstance().doLogin(unionId, unionId, "1", new ICallBack() {
                                    @Override
                                    public void onSuccess(final String msg, Object rs) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideProgressDialog();
                                                ToastUtils.showShortToast(msg);
                                            }
                                        });
                                        // Only the success path opens MainActivity and closes this
                                        // screen; onFailed shows the error but leaves the activity
                                        // open.
                                        MainActivity.launch(WXEntryActivity.this);
                                        finish();
                                    }

                                    @Override
                                    public void onFailed(final String error) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideProgressDialog();
                                                ToastUtils.showShortToast(error);
                                            }
                                        });

                                    }

                                    // Left empty, so this path produces no UI reaction here.
                                    @Override
                                    public void onBackLogin() {

                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShortToast("微信登录失败");
                                    }
                                });
                                finish();
                            }

                        }
                    });
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                ToastUtils.showShortToast("微信登录取消");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                ToastUtils.showShortToast("微信登录失败");
                break;
        }
    }

    /**
     * 获取openId
     */
    public void getOpenId(String code, Callback callback) {
        // The three %s slots are filled in order with the app id, the app secret and the one-time
        // auth code.
        String apiURL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
        apiURL = String.format(apiURL, APP_ID, APP_SECRET, code);
        // Returns at once; the token reply reaches the caller only through the given Callback.
        HttpUtil.getInstance().getAsync(apiURL, callback);
    }
}
