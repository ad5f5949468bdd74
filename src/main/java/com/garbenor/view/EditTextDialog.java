/*
 * Reuses MyAlertDialog's prompt, its two buttons and their close-by-default listeners, with its
 * own layout; that layout therefore holds tvContent, tvLeft and tvRight as well as etContent.
 */
package com.garbenor.view;

import android.content.Context;
import android.widget.EditText;

import com.garbenor.kywy.R;

/**
 * MyAlertDialog with a one-line input under the prompt. The typed text is read from etContent,
 * usually inside the confirm button's listener.
 */
public class EditTextDialog extends MyAlertDialog {

    public EditText etContent;

    public EditTextDialog(Context context) {
        super(context, R.layout.dialog_edit_text_dialog);
        etContent = (EditText) findViewById(R.id.etContent);
    }

}
