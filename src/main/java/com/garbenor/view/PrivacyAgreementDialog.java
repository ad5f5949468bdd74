/*
 * Shows a consent dialog that can be closed only through its two buttons. onCreate binds the
 * layout, draws the two link labels underlined and wires four clicks. The decline button just
 * dismisses. The accept button stores "1" under the "UserProtocol" key through SpUtil and
 * dismisses, but only when the checkbox is ticked. Each link opens UserProtocolActivity from the
 * held context with its own index.
 */
package com.garbenor.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garbenor.activity.about.UserProtocolActivity;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;

public class PrivacyAgreementDialog extends Dialog {

    public Context myContext;
    public TextView tvLeft, tvRight, tvContent, tvPP, tvUP;
    public CheckBox chechbox_pp;
    public String sLeft, sRight, content;
    public View.OnClickListener onClickListenerLeft, onClickListenerRight;

    public PrivacyAgreementDialog(Context context) {
        super(context, R.style.Dialog);
        // This context is the one the link handlers launch from, so it must be able to start an
        // activity.
        this.myContext = context;
        // With cancel turned off, the back key does not close the dialog; the buttons' dismiss
        // calls are the only way out.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_privacypolicy);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvPP = (TextView) findViewById(R.id.tvPP);
        tvUP = (TextView) findViewById(R.id.tvUP);
        // setFlags replaces the paint's whole flag set with the underline flag instead of adding
        // to it.
        tvPP.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvUP.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        chechbox_pp = (CheckBox) findViewById(R.id.chechbox_pp);

        // The labels are set here in code, overriding whatever text the layout gives these two
        // views.
        tvLeft.setText("不同意");
        tvLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvRight.setText("同意");
        tvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without the tick nothing is stored and the dialog stays open, with a long toast
                // shown instead.
                if (chechbox_pp.isChecked()) {
                    SpUtil.setValue("UserProtocol", "1");
                    dismiss();
                } else {
                    ToastUtils.showLongToast("请阅读并勾选同意协议");
                }

            }
        });
        tvPP.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The two links open the same activity, with 0 (privacy policy) passed from tvPP
                // and 1 (user agreement) from tvUP, as on the login screen.
                UserProtocolActivity.launch(myContext, 0);
            }
        });
        tvUP.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserProtocolActivity.launch(myContext, 1);
            }
        });
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLeftButton(String s, final android.view.View.OnClickListener onClickListener) {
        sLeft = s;
        onClickListenerLeft = onClickListener;
    }

    public void setRightButton(String s, final android.view.View.OnClickListener onClickListener) {
        sRight = s;
        onClickListenerRight = onClickListener;
    }

}
