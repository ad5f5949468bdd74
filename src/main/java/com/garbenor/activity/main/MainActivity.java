/*
 * Serves as the home screen: it embeds three child activities in a ViewPager as pages and keeps a
 * row of three radio buttons in step with the current page. onCreate builds everything in order.
 * Views are bound first because the listeners and the adapter use the bound buttons, and then the
 * child activities are started through the shared LocalActivityManager. The second page depends on
 * the stored identity, so teachers and students get different activities. It also asks the server
 * for a newer version and offers a browser download, sends Back to the home screen, and pauses
 * downloads on destroy.
 */
package com.garbenor.activity.main;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tt.util.httputil.TextUtils;
import com.garbenor.activity.clazz.MyClazzModel;
import com.garbenor.activity.learninggarden.LearningGardenActivity;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.activity.personal.PersonalActivity;
import com.garbenor.activity.test.TestActivity;
import com.garbenor.activity.workSystem.WorkHomeActivity;
import com.garbenor.activity.workSystem.WorkHomeForStudentActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.kywy.R;
import com.garbenor.utils.CheckAudioPermission;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.MyAlertDialog;
import com.garbenor.view.PrivacyAgreementDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class MainActivity extends ActivityGroup {

    /**
     * These fields must not be private, since the generated binder assigns them directly; each
     * button's checked state drives one ViewPager page.
     */
    @Bind(R.id.rBtnMyTest)
    public RadioButton rBtnMyTest;//我的练习
    @Bind(R.id.rBtnDownload)
    public RadioButton rBtnDownload;//我的下载
    @Bind(R.id.rBtnMy)
    public RadioButton rBtnMy;//我的
    /**
     * Created in onCreate and reused by the version check, which fills in its content and buttons
     * before showing it.
     */
    public MyAlertDialog dialog;
    //录音权限请求码
    private static final int GET_RECODE_AUDIO = 1;

    /**
     * Permission list passed to requestPermissions, together with GET_RECODE_AUDIO as the request
     * code.
     */
    private static String[] PERMISSION_AUDIO = {
            Manifest.permission.RECORD_AUDIO};

    /**
     * Owns the embedded child activities: pages are started through it under string ids, and later
     * lookups such as the refresh on the second tab find them by the same ids.
     */
    public LocalActivityManager localActivityManager = getLocalActivityManager();

    /**
     * Starts this screen from any activity with a plain explicit intent and no extras.
     */
    public static void launch(Activity launcher) {
        launcher.startActivity(new Intent(launcher, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // Binding must precede the listener setup below, which dereferences the three radio button
        // fields.
        ButterKnife.bind(this);
        updateSChoolId();
        dialog = new MyAlertDialog(MainActivity.this);

        // The privacy agreement dialog appears only while the stored UserProtocol value is an
        // empty string.
        if ("".equals(SpUtil.getValue("UserProtocol"))) {
            new PrivacyAgreementDialog(MainActivity.this).show();
        }
        // Pages are added in a fixed order, and onPageSelected and the three setCurrentItem calls
        // rely on that index order: 0 practice, 1 downloads, 2 personal.
        List<View> views = new ArrayList<>();
        //我的练习
        views.add(localActivityManager.startActivity("learningGardenActivity", new Intent(this, LearningGardenActivity.class)).getDecorView());
        //我的下载
        if (SpUtil.getIdentity().equals("teacher")) {
            // Teachers get this activity on page 1; any other identity value gets the student
            // activity, whose id the download tab's refresh looks up.
            views.add(localActivityManager.startActivity("workHomeActivity", new Intent(this, WorkHomeActivity.class)).getDecorView());
        } else {
            views.add(localActivityManager.startActivity("workHomeForStudentActivity", new Intent(this, WorkHomeForStudentActivity.class)).getDecorView());
        }
        //我的
        views.add(localActivityManager.startActivity("personalActivity", new Intent(this, PersonalActivity.class)).getDecorView());
        //依次添加到界面
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        // Each page is a prebuilt decor view kept in the list for the activity's lifetime, so the
        // adapter adds and removes the same objects rather than creating new ones.
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view from the pager; it stays in the list and is re-added when
                // the page comes back into range.
                container.removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view itself serves as the page key, which is why isViewFromObject compares
                // by identity.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object obj) {
                return view == obj;
            }
        });
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to a page checks the matching button, and that button's listener then
                // calls setCurrentItem with the page already showing.
                switch (position) {
                    case 0:
                        rBtnMyTest.setChecked(true);
                        break;
                    case 1:
                        rBtnDownload.setChecked(true);
                        break;
                    case 2:
                        rBtnMy.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rBtnMyTest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the label turns blue and the pager moves to page 0; when
                // unchecked, the label turns grey.
                if (isChecked) {
                    rBtnMyTest.setTextColor(getResources().getColor(R.color.blue_ff1983ec));
                    viewpager.setCurrentItem(0);
                } else {
                    rBtnMyTest.setTextColor(getResources().getColor(R.color.gary_ffb2b2b2));
                }
            }
        });
        rBtnDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rBtnDownload.setTextColor(getResources().getColor(R.color.blue_ff1983ec));
                    viewpager.setCurrentItem(1);
                    // The lookup uses the student activity's id, so for a teacher it returns null
                    // and no refresh happens; for a student the list is refreshed each time this
                    // tab is checked.
                    Activity activity = localActivityManager.getActivity("workHomeForStudentActivity");
                    if (activity != null && activity instanceof WorkHomeForStudentActivity) {
                        ((WorkHomeForStudentActivity) activity).oneActivityFresh();
                    }
                } else {
                    rBtnDownload.setTextColor(getResources().getColor(R.color.gary_ffb2b2b2));
                }
            }
        });
        rBtnMy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rBtnMy.setTextColor(getResources().getColor(R.color.blue_ff1983ec));
                    viewpager.setCurrentItem(2);
                } else {
                    rBtnMy.setTextColor(getResources().getColor(R.color.gary_ffb2b2b2));
                }
            }
        });

        //检查版本更新
        MainModel.getInstance().getVersionInfo(new ICallBack() {
            // value is the raw response body; the version number, download url and dialog text are
            // read from its data object.
            @Override
            public void onSuccess(String key, Object value) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(value));
                    JSONObject object = jsonObject.getJSONObject("data");
                    int anInt = object.getInt("version");
                    final String url = object.getString("url");
                    // The dialog appears only when the server version is strictly greater than the
                    // versionCode string resource parsed as an integer. For example, server 12
                    // against local 11 offers the update, while 11 against 11 does nothing.
                    if (anInt > Integer.valueOf(getString(R.string.versionCode))) {
                        dialog.setContent(object.getString("content"));
                        dialog.setRightButton("立即更新", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                //浏览器下载包
                                Intent i = new Intent();
                                // Opens the url with whatever app handles a VIEW intent, normally
                                // a browser, which performs the download.
                                i.setAction("android.intent.action.VIEW");
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            }
                        });
                        dialog.setLeftButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        // The callback may arrive off the main thread, so the dialog is shown
                        // through runOnUiThread.
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(final String key) {
                // key carries the failure message, such as the network error text from MainModel,
                // and is shown as a toast on the main thread.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(key);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                // Clears the stored session id before opening the login screen, so the token
                // MainModel sends with later requests is empty.
                SpUtil.setSid("");
                LoginActivity.launch(MainActivity.this);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the key-down event sends the app to the home screen, so one press does not
            // launch it twice. Both back events are consumed here and not passed to super.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                //退到桌面
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDownloadManager is a static field of TestActivity and may be null, so it is checked
        // before all its downloads are paused.
        if (TestActivity.mDownloadManager != null) {
            TestActivity.mDownloadManager.pauseAllDownload();
        }
    }

    /**
     * 适配6.0权限
     */
    private void requestAllPermissions() {
        // Prompts only when CheckAudioPermission reports the audio permission missing;
        // verifyAudioPermissions then checks again.
        if (CheckAudioPermission.isHasPermission(this)) {

        } else {
            verifyAudioPermissions(this);
        }

    }

    /**
     * Static so any activity can use it; it prompts for RECORD_AUDIO with request code 1 and does
     * nothing when the permission is already granted.
     */
    public static void verifyAudioPermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSION_AUDIO,
                    GET_RECODE_AUDIO
            );
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String exitTag = intent.getStringExtra("EXIT_TAG");
        // Finishes only when the new intent carries EXIT_TAG equal to SINGLETASK; a missing or
        // different tag leaves the screen open.
        if (exitTag != null && !TextUtils.isEmpty(exitTag) && "SINGLETASK".equals(exitTag)) {
            finish();
        }
    }

    /**
     * Runs only for teachers and stores the school_id of the first entry in the returned data
     * array. An empty array leaves the stored id unchanged, and failures and login expiry are
     * ignored.
     */
    private void updateSChoolId() {
        if (SpUtil.getIdentity().equals("teacher")) {
            MyClazzModel.getInstance().getSchoolList(new ICallBack() {
                @Override
                public void onSuccess(String key, Object value) {
                    try {
                        JSONArray dataJA = new JSONObject(String.valueOf(value)).getJSONArray("data");
                        if (dataJA.length() != 0) {
                            JSONObject jsonObject = (JSONObject) dataJA.get(0);
                            String schoolId = jsonObject.getString("school_id");
                            SpUtil.setSchoolId(schoolId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String key) {

                }

                @Override
                public void onBackLogin() {

                }
            });
        }
    }
}
