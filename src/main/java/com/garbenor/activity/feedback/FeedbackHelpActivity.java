/*
 * Shows a static help layout opened from the feedback screen's help button. launch starts it from
 * any activity, and the back view closes it with finish.
 */
package com.garbenor.activity.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbenor.base.BaseActivity;
import com.garbenor.kywy.R;

public class FeedbackHelpActivity extends BaseActivity {
    public static void launch(Activity activity){
        activity.startActivity(new Intent(activity,FeedbackHelpActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_help);
        // The bind call is what attaches the back click handler; without it ivBack never runs.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view){
        finish();
    }
}
