/*
 * Shows the activity_un_open layout on top of BaseActivity, with no state, input handling or data
 * of its own.
 */
package com.garbenor.activity;

import android.os.Bundle;

import com.garbenor.base.BaseActivity;
import com.garbenor.kywy.R;

public class UnOpenActivity extends BaseActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_open);
    }
}
