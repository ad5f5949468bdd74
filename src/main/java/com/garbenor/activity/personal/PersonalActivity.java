/*
 * Profile screen that shows the saved nickname, province name and grade name from SpUtil, and
 * sends taps on its items to other screens. onCreate inflates the layout, binds the views,
 * registers with EventBus and fills the labels. onAreaChange reloads all three values whenever an
 * AreaChangeEvent is posted. onDestroy unregisters, so the activity receives events only between
 * those two calls. The fields are public so the generated binder can assign them directly.
 */
package com.garbenor.activity.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbenor.activity.clazz.MyClazzActivity;
import com.garbenor.activity.feedback.FeedbackHelpActivity;
import com.garbenor.activity.setup.SetupActivity;
import com.garbenor.activity.testactive.TestActiveActivity;
import com.garbenor.eventbus.AreaChangeEvent;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalActivity extends Activity {

    @Bind(R.id.tvUser)
    public TextView tvUser;
    @Bind(R.id.tvArea)
    public TextView tvArea;
    @Bind(R.id.tvGrade)
    public TextView tvGrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // Binding must come after setContentView, because the ids are looked up in the inflated
        // layout. It must also come before the setText calls below, or the fields are still null.
        ButterKnife.bind(this);

        // Registration happens before the labels are filled, so an AreaChangeEvent posted from
        // this point on refreshes them. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        String nickname = SpUtil.getNickName();
        tvUser.setText(nickname);

        String areaname = SpUtil.getProvinceName();
        tvArea.setText(areaname);

        String gradename = SpUtil.getGradeName();
        tvGrade.setText(gradename);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call the default bus would keep delivering events to a destroyed activity
        // and keep it reachable.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ivSetup})
    public void ivSetup(View view) {
        SetupActivity.launch(PersonalActivity.this);
    }

    /**
     * 个人信息
     */
    @OnClick(R.id.ivHead)
    public void ivHead(View view) {
        PersonInfoActivity.launch(PersonalActivity.this);
    }

    @OnClick(R.id.llTestActive)
    public void llTestActive(View view) {
        TestActiveActivity.launch(PersonalActivity.this);
    }

    /**
     * 我的班级
     */
    @OnClick(R.id.llJoinClass)
    public void llJoinClass(View view) {
        MyClazzActivity.launch(PersonalActivity.this, "my");
    }

    @OnClick(R.id.llFeedback)
    public void llFeedback(View view) {
        FeedbackHelpActivity.launch(PersonalActivity.this);
    }

    @OnClick(R.id.llMall)
    public void llMall(View view) {
        // This item shows only a short toast and opens no screen.
        ToastUtils.showShortToast("功能暂未开通，敬请期待");
    }

    /**
     * MAIN thread mode makes EventBus deliver on the UI thread even when the event is posted from
     * a background thread, so setText is allowed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAreaChange(AreaChangeEvent areaChangeEvent) {

        // All three values are re-read, not only the area, so one event keeps every label in step
        // with SpUtil.
        String nickname = SpUtil.getNickName();
        String areaname = SpUtil.getProvinceName();
        String gradename = SpUtil.getGradeName();

        tvUser.setText(nickname);
        tvArea.setText(areaname);
        tvGrade.setText(gradename);

    }

}
