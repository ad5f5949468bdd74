/*
 * Lets the user pick a new deadline for one homework and send it through ModifyDealineModel.
 * launch passes the current deadline text and the homework_id as extras, and onCreate reads them,
 * shows the deadline and sets up a CustomDatePicker whose range runs from now to the last day of
 * next year. Picking a time shows it and stores the result of DateUtils.dateToStamp10 in endtime,
 * which the modify tap sends. On success a ModifyDealineEvent is posted and the screen closes.
 */
package com.garbenor.activity.workSystem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tt.util.httputil.TextUtils;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.eventbus.ModifyDealineEvent;
import com.garbenor.kywy.R;
import com.garbenor.utils.DateUtils;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.CustomDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ModifyDeadlineActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tv_select_time)
    TextView tvSelectTime;
    @Bind(R.id.tv_modify)
    TextView tvModify;
    private CustomDatePicker customDatePicker;
    private String now;
    /**
     * Set only by the picker callback, so it stays null until a time is picked on this screen,
     * even when a deadline was passed in.
     */
    private String endtime;//时间戳格式
    private String deadline;
    private String homework_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_deadline);
        ButterKnife.bind(this);
        // deadline is used only as display text; it is never converted into endtime.
        deadline = getIntent().getStringExtra("deadline");
        homework_id = getIntent().getStringExtra("homework_id");
        initView();
    }

    private void initView() {
        // A missing or empty deadline leaves the text the layout gives the view.
        if (!TextUtils.isEmpty(deadline)) {
            tvSelectTime.setText(deadline);
        }
        initDatePicker();
        initListener();
    }

    private void initDatePicker() {
        // The same yyyy-MM-dd HH:mm pattern is used for now, for end and for the validity check in
        // onClick.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        //将当前日期作为选中日期
        now = sdf.format(new Date());
        // The end bound is worked out from today: a day in year N moves to year N+1, then
        // DAY_OF_YEAR set to its actual maximum makes it 31 December of that year, keeping the
        // current hour and minute.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        //将日期向后推一年
        c.add(Calendar.YEAR, 1);
        //这里设置为一年的最后一天,可以根据实际需要设置
        c.set(Calendar.DAY_OF_YEAR, c.getActualMaximum(Calendar.DAY_OF_YEAR));
        //最后可选择日期
        String end = sdf.format(c.getTime());
        // Picked times arrive as text in the same pattern. The label is updated even if the
        // timestamp conversion fails, and in that case endtime keeps its previous value.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                Log.d("yyyyy", time);
                tvSelectTime.setText(time);
                try {
                    endtime = DateUtils.dateToStamp10(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, now, end);
        customDatePicker.showSpecificTime(true);// 显示时和分
        customDatePicker.setIsLoop(false);// 不允许循环滚动
    }

    private void initListener() {
        // All three views go through the single onClick switch below.
        ivBack.setOnClickListener(this);
        tvModify.setOnClickListener(this);
        tvSelectTime.setOnClickListener(this);
    }

    public static void launch(Activity activity, String deadline, String HomeworkId) {
        Intent intent = new Intent(activity, ModifyDeadlineActivity.class);
        intent.putExtra("deadline", deadline);
        intent.putExtra("homework_id", HomeworkId);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_select_time:
                // The picker opens at the label's time only when that text parses as yyyy-MM-dd
                // HH:mm. Otherwise, for example when the label is empty, it opens at now as
                // captured when the picker was set up.
                if (!TextUtils.isEmpty(tvSelectTime.getText().toString().trim())
                        && DateUtils.isValidDate(tvSelectTime.getText().toString().trim(), "yyyy-MM-dd HH:mm")) {
                    customDatePicker.show(tvSelectTime.getText().toString());
                } else {
                    customDatePicker.show(now);
                }
                break;
            case R.id.tv_modify:
                changeDeadline();
                break;
        }
    }

    /**
     * 修改截止时间
     */
    private void changeDeadline() {
        // Sends homework_id and endtime as they stand at the moment of the tap.
        ModifyDealineModel.getInstance().changeDeadline(homework_id, endtime, new ICallBack() {
            @Override
            public void onSuccess(final String data, Object jsonData) {
                ModifyDeadlineActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(data);
                        // Posting the event lets EventBus subscribers react to the change before
                        // this screen finishes.
                        EventBus.getDefault().post(new ModifyDealineEvent());
                        finish();
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                ModifyDeadlineActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(error);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                ModifyDeadlineActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                // With the sid cleared, later payloads carry no token until the user logs in
                // again.
                SpUtil.setSid("");
                LoginActivity.launch(ModifyDeadlineActivity.this);
            }


        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //卸载事件bus
        EventBus.getDefault().unregister(this);
    }
}
