/*
 * Looks up four rows and gives each a dismissing listener. It then hides or relabels rows once, in
 * the constructor, from state and isSelf. Each hidden row is hidden together with its divider
 * line. The setters only swap listeners, so labels and visibility cannot change after
 * construction. A listener set through a setter replaces the dismissal, so that row stays open on
 * click unless its listener closes the dialog.
 */
package com.garbenor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garbenor.kywy.R;

/**
 * Choices for a class member's scores. The rows depend on the member's school-account state
 * (0 = none bound, 1 or 2 = bound) and on whether the member is the signed-in user:
 * <ul>
 * <li>个人成绩 (person): always;</li>
 * <li>学校成绩 (school) when bound; 绑定学校帐号 (school) when unbound, only on one's own row;</li>
 * <li>申请解绑 (unbind): only on one's own row when bound.</li>
 * </ul>
 * A row whose listener was never set just closes the dialog; 取消 always does.
 */
public class ViewScoreDialog extends Dialog {

    public TextView tvPerson, tvSchool, tvUnBind, tvCancel;

    public ViewScoreDialog(Context context, int state, boolean isSelf) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_view_score_dialog);
        tvPerson = (TextView) findViewById(R.id.tvPerson);
        tvSchool = (TextView) findViewById(R.id.tvSchool);
        tvUnBind = (TextView) findViewById(R.id.tvUnBind);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        tvPerson.setOnClickListener(close);
        tvSchool.setOnClickListener(close);
        tvUnBind.setOnClickListener(close);
        tvCancel.setOnClickListener(close);

        // Only 0 counts as unbound; 1, 2 and any other value count as bound.
        boolean bound = state != 0;
        if (!bound) {
            // The relabel happens before the hide below, so an unbound member's own row shows the
            // binding label.
            tvSchool.setText("绑定学校帐号");
        }
        // For example, state 0 on another member's row hides both school and unbind, leaving 个人成绩
        // and 取消.
        if (!bound && !isSelf) {
            tvSchool.setVisibility(View.GONE);
            findViewById(R.id.viewSchoolLine).setVisibility(View.GONE);
        }
        // For example, state 2 on another member's row keeps 学校成绩 but hides 申请解绑.
        if (!bound || !isSelf) {
            tvUnBind.setVisibility(View.GONE);
            findViewById(R.id.viewUnBindLine).setVisibility(View.GONE);
        }
    }

    public void setOnClickListenerPerson(View.OnClickListener onClickListener) {
        tvPerson.setOnClickListener(onClickListener);
    }

    public void setOnClickListenerSchool(View.OnClickListener onClickListener) {
        tvSchool.setOnClickListener(onClickListener);
    }

    public void setOnClickListenerUnBind(View.OnClickListener onClickListener) {
        tvUnBind.setOnClickListener(onClickListener);
    }

}
