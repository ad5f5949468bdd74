/*
 * Builds a DatePicker whose latest day is capped when the dialog is constructed, plus two buttons
 * that both dismiss. setConfirmOnClickListener swaps the confirm button's listener, after which
 * that listener decides whether the dialog closes. getCurrentDate formats whatever the picker
 * shows at the moment it is called.
 */
package com.garbenor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.garbenor.kywy.R;

import java.util.Locale;

/**
 * Dialog for picking a day up to today (it opens on today). The confirm listener reads the choice
 * with getCurrentDate(), as "yyyy-MM-dd"; 取消 closes the dialog.
 */
public class MyDatePickerDialog extends Dialog {

    public DatePicker datePicker;
    public TextView tvConfirm, tvCancel;

    public MyDatePickerDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_my_date_picker_dialog);
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        // The cap is taken once here, so a dialog kept across midnight still ends at the day it
        // was built.
        datePicker.setMaxDate(System.currentTimeMillis());
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        tvCancel.setOnClickListener(close);
        // Confirm closes the dialog only until setConfirmOnClickListener replaces this listener.
        tvConfirm.setOnClickListener(close);
    }

    public void setConfirmOnClickListener(View.OnClickListener onClickListener) {
        tvConfirm.setOnClickListener(onClickListener);
    }

    /** The chosen day as "yyyy-MM-dd". */
    public String getCurrentDate() {
        // DatePicker months start at 0, hence the + 1; 5 February 2020 gives "2020-02-05".
        return String.format(Locale.CHINA, "%04d-%02d-%02d",
                datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
    }

}
