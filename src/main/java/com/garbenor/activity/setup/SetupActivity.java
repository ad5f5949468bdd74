/*
 * Settings screen with five jobs: an eye-protection overlay switch, clearing recorded exam data,
 * links to about, agreement and privacy pages, and logout. onCreate binds the handlers first, then
 * sets the switch from the private "ky51" preferences key "eyeState". Because the listener is
 * already attached, that setChecked calls swithEye whenever the stored value differs from the
 * switch's current state, which reopens or closes the overlay to match. swithEye writes the same
 * key back on every change. Logout is asynchronous, and each of its three outcomes moves to the UI
 * thread before hiding progress and opening login.
 */
package com.garbenor.activity.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.garbenor.activity.about.AboutActivity;
import com.garbenor.activity.about.UserProtocolActivity;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.activity.personal.PersonalModel;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.base.KywyApplication;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.ChooseDialog;

public class SetupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        ButterKnife.bind(this);
        // "ky51" and "eyeState" must match the names swithEye writes. The default of true means a
        // first launch shows the switch on.
        SharedPreferences sharedPreferences = getSharedPreferences("ky51", Context.MODE_PRIVATE);
        Switch swithEye = (Switch) findViewById(R.id.swith_eye);
        // This must come after ButterKnife.bind: the change listener is then already in place, so
        // restoring the state also applies the overlay.
        swithEye.setChecked(sharedPreferences.getBoolean("eyeState", true));
    }

    /**
     * Only starts the screen; the calling activity keeps running underneath.
     */
    public static void launch(Activity activity){
        activity.startActivity(new Intent(activity, SetupActivity.class));
    }

    /**
     * 护眼模式
     *
     * @param view
     */
    @OnCheckedChanged(R.id.swith_eye)
    public void swithEye(CompoundButton view, boolean isChecked) {
        // If opening the overlay throws, the user sees a toast. The switch stays checked, and the
        // preference below still records true.
        if (isChecked) {
            try {
                KywyApplication.getInstance().openAleterWindow();
            } catch (Exception e) {
                ToastUtils.showLongToast("很抱歉,您的机型不支持此功能");
            }
        } else {
            KywyApplication.getInstance().closeAleterWindow();
        }
        // commit writes synchronously, so the stored state is up to date before this handler
        // returns.
        SharedPreferences.Editor editor = getSharedPreferences("ky51", Context.MODE_PRIVATE).edit();
        editor.putBoolean("eyeState", isChecked);
        editor.commit();
    }

    /**
     * 返回
     *
     * @param view
     */
    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }

    /**
     * 清除听说考试记录
     *
     * @param view
     */
    @OnClick(R.id.tvClearRecord)
    public void tvClearRecord(View view) {
        // Each radio choice replaces the dialog's text and both buttons. Confirming therefore runs
        // the action of whichever radio button was checked last.
        final ChooseDialog dialog = new ChooseDialog(this);
        dialog.setLeftRadioButton("全部", new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dialog.setContent("是否清除听说考试所有的录音缓存");
                    dialog.setLeftButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // 清除听说数据库和文件缓存
                            DbUtil.deleteLocalLearnRecord();
                            // The database records are deleted before the files, and both steps
                            // finish before the success toast.
                            FileUtil.clearAllLearnRecord(SetupActivity.this);
                            ToastUtils.showShortToast("清除缓存成功");
                        }
                    });
                    dialog.setRightButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        dialog.setRightRadioButton("七天以前", new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dialog.setContent("是否清除听说考试七天以前的录音缓存");
                    dialog.setLeftButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // 清除听说数据库和文件缓存
                            long currentTime = System.currentTimeMillis();
                            // The same timestamp is passed to the file cleanup and the database
                            // cleanup, so both measure "seven days ago" from one instant.
                            FileUtil.clearLearnRecordOverWeek(SetupActivity.this, currentTime);
                            DbUtil.deleteLocalLearnRecordOverWeek(currentTime);
                            ToastUtils.showShortToast("清除缓存成功");
                        }
                    });
                    dialog.setRightButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        // The dialog opens with no radio chosen, so the confirm and cancel handlers above are
        // attached only once the user picks an option.
        dialog.show();
    }

    /**
     * 关于我们
     *
     * @param view
     */
    @OnClick(R.id.llAbout)
    public void llAbout(View view) {
        AboutActivity.launch(this);
    }

    /**
     * 用户协议
     *
     * @param view
     */
    @OnClick(R.id.ll_user)
    public void ll_user(View view) {
        // The second argument picks the document to show: 1 here for the user agreement, 0 in
        // ll_ys for the privacy policy.
        UserProtocolActivity.launch(this, 1);
    }

    /**
     * 隐私政策
     *
     * @param view
     */
    @OnClick(R.id.ll_ys)
    public void ll_ys(View view) {
        UserProtocolActivity.launch(this, 0);
    }

    /**
     * 退出登录
     *
     * @param view
     */
    @OnClick(R.id.btnLogout)
    public void btnLogout(View view) {
        // The progress dialog stays up until one of the three callbacks hides it.
        showProgressDialog("", "正在注销...");
        PersonalModel.getInstance().doLogout(new ICallBack() {
            @Override
            public void onSuccess(final String msg, Object obj) {

                // Posting to the UI thread lets the dialog, toast and activity launch run
                // correctly whichever thread delivers the callback.
                SetupActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        ToastUtils.showShortToast(msg);
                        LoginActivity.launch(SetupActivity.this);
                    }
                });
            }

            @Override
            public void onFailed(final String str) {

                SetupActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        ToastUtils.showShortToast(str);
                        LoginActivity.launch(SetupActivity.this);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                SetupActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        LoginActivity.launch(SetupActivity.this);
                    }
                });
            }
        });
    }
}
