/*
 * Shows a two-choice dialog with a message, a pair of radio buttons and two text buttons.
 * setLeftRadioButton and setRightRadioButton only store a label and a listener, which onCreate
 * applies, so they must be called before the dialog is first shown. setContent, setLeftButton and
 * setRightButton write straight to views that onCreate looks up, so they work only after onCreate
 * has run.
 */
package com.garbenor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garbenor.kywy.R;

public class ChooseDialog extends Dialog {

    public TextView tvLeft, tvRight, tvContent;
    public RadioButton rBtnAll, rBtnOverWeek;
    public String sRadioLeft, sRadioRight, content;
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListenerLeft, onCheckedChangeListenerRight;

    public ChooseDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_choose);
        tvContent = findViewById(R.id.tvContent);
        rBtnAll = findViewById(R.id.rBtnAll);
        rBtnOverWeek = findViewById(R.id.rBtnOverWeek);
        tvLeft = findViewById(R.id.tvLeft);
        tvRight = findViewById(R.id.tvRight);
        // The stored labels are applied as hints, not as text, so each one shows only while its
        // button has no text.
        rBtnAll.setHint(sRadioLeft);
        rBtnAll.setOnCheckedChangeListener(onCheckedChangeListenerLeft);
        rBtnOverWeek.setHint(sRadioRight);
        rBtnOverWeek.setOnCheckedChangeListener(onCheckedChangeListenerRight);
        // This runs after both listeners are attached, so if the left button was not already
        // checked, its listener receives this first selection.
        rBtnAll.setChecked(true);
    }

    /**
     * tvContent is null until onCreate has run, so this must follow the first show.
     */
    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setLeftButton(String s, final android.view.View.OnClickListener onClickListener) {
        tvLeft.setText(s);
        tvLeft.setOnClickListener(onClickListener);
    }

    public void setRightButton(String s, final android.view.View.OnClickListener onClickListener) {
        tvRight.setText(s);
        tvRight.setOnClickListener(onClickListener);
    }

    public void setLeftRadioButton(String s, final CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        sRadioLeft = s;
        onCheckedChangeListenerLeft = onCheckedChangeListener;
    }

    public void setRightRadioButton(String s, final CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        sRadioRight = s;
        onCheckedChangeListenerRight = onCheckedChangeListener;
    }

}
