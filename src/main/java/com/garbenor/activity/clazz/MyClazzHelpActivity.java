/*
 * Shows the class help layout and closes itself when the back icon is tapped. launch opens it from
 * another activity with no extras, and onCreate calls ButterKnife.bind only after setContentView,
 * so the ivBack view already exists to be wired.
 */
package com.garbenor.activity.clazz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbenor.base.BaseActivity;
import com.garbenor.kywy.R;

public class MyClazzHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_clazz_help);
        ButterKnife.bind(this);
    }

    /**
     * Takes no data, so the screen depends on nothing but its layout.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MyClazzHelpActivity.class));
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View v) {
        finish();
    }

}
