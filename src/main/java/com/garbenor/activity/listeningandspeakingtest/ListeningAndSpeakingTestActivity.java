/*
 * Serves as the entry screen for the listening and speaking tests; its buttons open the mock exam,
 * timed training or learning record, or close the screen.
 */
package com.garbenor.activity.listeningandspeakingtest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbenor.activity.learnrecord.LearnRecordActivity;
import com.garbenor.activity.test.TestActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.kywy.R;

public class ListeningAndSpeakingTestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listening_and_speaking_test);
        // Binding must follow setContentView so the clickable views exist when their listeners are
        // attached.
        ButterKnife.bind(this);

    }

    /**
     * A static entry point, so callers do not build the intent themselves.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ListeningAndSpeakingTestActivity.class));
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }

    @OnClick(R.id.tvMockExam)
    public void tvMockExam(View view) {
        // The mock exam.
        TestActivity.launch(this, TestActivity.TYPE_SIMULATION);
    }

    @OnClick(R.id.tvLimitedTimeTraining)
    public void tvLimitedTimeTraining(View view) {
        // Timed training.
        TestActivity.launch(this, TestActivity.TYPE_SPECIAL_TRAINING);
    }

    @OnClick(R.id.tvLearningRecord)
    public void tvLearningRecord(View view) {
        // Opens the learning record screen on top of this one, which stays in the back stack.
        LearnRecordActivity.launch(this);
    }
}
