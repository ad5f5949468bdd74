/*
 * Inflates the given layout, looks up the three text views once in the constructor and gives both
 * buttons one listener that dismisses. The views exist from the start, so callers can set text
 * before show(). setLeftButton and setRightButton replace that listener, so a caller's own
 * listener must call dismiss() itself if the dialog should close. Subclasses such as
 * EditTextDialog pass their own layout through the protected constructor.
 */
package com.garbenor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garbenor.kywy.R;

/**
 * Message dialog with a left and a right button (确定 and 取消 until set). The views exist from
 * construction, so the setters work before or after show(). A button without a listener just
 * closes the dialog.
 */
public class MyAlertDialog extends Dialog {

    public TextView tvContent, tvLeft, tvRight;

    public MyAlertDialog(Context context) {
        this(context, R.layout.dialog_my_alert_dialog);
    }

    /**
     * For variants with their own layout, which must hold tvContent, tvLeft and tvRight.
     */
    protected MyAlertDialog(Context context, int layoutId) {
        super(context, R.style.Dialog);
        setContentView(layoutId);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvRight = (TextView) findViewById(R.id.tvRight);
        // One listener is shared by both buttons; it stays on a button until a setter replaces it.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        tvLeft.setOnClickListener(close);
        tvRight.setOnClickListener(close);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setLeftButton(String text, View.OnClickListener onClickListener) {
        tvLeft.setText(text);
        // This replaces the dismissing listener, so the dialog stays open after a click unless
        // onClickListener closes it.
        tvLeft.setOnClickListener(onClickListener);
    }

    public void setRightButton(String text, View.OnClickListener onClickListener) {
        tvRight.setText(text);
        tvRight.setOnClickListener(onClickListener);
    }

}
