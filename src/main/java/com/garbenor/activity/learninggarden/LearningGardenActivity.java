/*
 * Learning-garden menu screen. On creation it opens PersonInfoActivity if either the province or
 * the grade name is empty; this activity is not finished here. Of the three tiles, two only show a
 * toast. The listening-and-speaking tile is gated by the stored "UserProtocol" value: while that
 * value is the empty string, the privacy agreement dialog appears instead of the test.
 */
package com.garbenor.activity.learninggarden;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbenor.activity.listeningandspeakingtest.ListeningAndSpeakingTestNewActivity;
import com.garbenor.activity.personal.PersonInfoActivity;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.PrivacyAgreementDialog;

public class LearningGardenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_garden);
        ButterKnife.bind(this);
        // Either value being empty is enough to trigger the redirect, and the check runs on every
        // creation of this activity.
        if (SpUtil.getProvinceName().isEmpty() || SpUtil.getGradeName().isEmpty()) {
            PersonInfoActivity.launch(this);
        }
    }

    @OnClick(R.id.flDailyLearning)
    public void flDailyLearning(View view) {
        ToastUtils.showLongToast("功能暂未开通，敬请期待");
    }

    @OnClick(R.id.flPassThroughEvaluation)
    public void flPassThroughEvaluation(View view) {
        ToastUtils.showLongToast("功能暂未开通，敬请期待");
    }

    @OnClick(R.id.flListeningAndSpeakingTest)
    public void flListeningAndSpeakingTest(View view) {
        // Comparing against the literal first means a null from getValue does not throw and is not
        // treated as empty, so it goes straight to the test.
        if ("".equals(SpUtil.getValue("UserProtocol")))
            new PrivacyAgreementDialog(this).show();
        else
            ListeningAndSpeakingTestNewActivity.launch(this);
    }
}
