/*
 * Home screen that asks the user to choose a region when none is stored, then sends each menu tap
 * to another screen. The chosen area id is saved through SpUtil and announced by posting an
 * AreaChangeEvent on the default EventBus, so subscribers can react to the change. Clicks reach
 * the handlers through the generated ViewBinder when ButterKnife.bind runs.
 */
package com.garbenor.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbenor.activity.dayword.DayWordActivity;
import com.garbenor.activity.dayword.DayWordInfoActivity;
import com.garbenor.activity.test.TestActivity;
import com.garbenor.eventbus.AreaChangeEvent;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.ListViewDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeActivity extends Activity {
    @Bind(R.id.tvSimulation)
    public TextView tvSimulation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // bind must follow setContentView because it searches the inflated layout for the ids.
        ButterKnife.bind(this);
        // An empty stored area id means no region has been chosen yet. The dialog is made
        // non-cancelable so the user cannot dismiss it without choosing.
        if (SpUtil.getAreaId().isEmpty()) {
            final List<String> data = new ArrayList<>();
            data.add("广东");
            data.add("上海");
            // The dialog lists the entries of data, so the position passed to onItemClick indexes
            // straight back into this list.
            ListViewDialog dialog = new ListViewDialog(this, "选择所在地区", data);
            dialog.setCancelable(false);
            dialog.show();
            dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    // The choice is matched by label, not by position. For example, tapping row 1
                    // gives "上海", which stores "1002" and posts the event.
                    String stringPosition = data.get(position);
                    switch (stringPosition) {
                        case "广东":
                            SpUtil.setAreaId("1001");
                            // The id is stored before the event is posted, so a subscriber that
                            // reads SpUtil on receipt sees the new value.
                            EventBus.getDefault().post(new AreaChangeEvent());
                            break;
                        case "上海":
                            SpUtil.setAreaId("1002");
                            EventBus.getDefault().post(new AreaChangeEvent());
                            break;
                    }
                }
            });
        }
    }

    @OnClick(R.id.tvDayWord)
    public void tvDayWord(View view) {
        // tvDayWord and tvSentenceEvaluation open the same DayWordActivity and differ only in the
        // string they pass ("1" versus "2").
        DayWordActivity.launch(this, "1");
    }

    @OnClick(R.id.tvSentenceEvaluation)
    public void tvSentenceEvaluation(View view) {
        DayWordActivity.launch(this, "2");
    }

    @OnClick(R.id.tvSimulation)
    public void tvSimulation(View view) {
        TestActivity.launch(this, TestActivity.TYPE_SIMULATION);
    }

    @OnClick(R.id.tvSpecialTraining)
    public void tvSpecialTraining(View view) {
        TestActivity.launch(this, TestActivity.TYPE_SPECIAL_TRAINING);
    }

    @OnClick(R.id.tvNewWords)
    public void tvNewWords(View view) {
        // Passes null as the second argument, together with "3".
        DayWordInfoActivity.launch(this, null, "3");
    }

    @OnClick(R.id.tvWrongQuestions)
    public void tvWrongQuestions(View view) {
        ToastUtils.showShortToast("功能暂未开通，敬请期待");
    }
}
