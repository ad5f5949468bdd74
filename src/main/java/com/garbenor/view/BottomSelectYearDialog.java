/*
 * Shows a full-width list of strings at the bottom of the screen and reports the user's pick or
 * cancel to one listener. A caller constructs the dialog, calls init with the context and the
 * values, sets the listener, then shows it. init must come before showing, because it inflates the
 * content, creates the adapter and wires both click handlers. A row tap goes through the adapter,
 * which restyles the chosen row and supplies its text, before the listener is told.
 */
package com.garbenor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garbenor.kywy.R;

import java.util.ArrayList;

public class BottomSelectYearDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private SelectYearListViewAdapter adapter;
    public OnTextViewClickListener onTextViewClickListener;

    public BottomSelectYearDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    /**
     * Inflates dialog_select_date, wraps the list in a SelectYearListViewAdapter and makes this
     * dialog the handler for both the cancel label and row taps.
     */
    public void init(Context context, ArrayList<String> list) {

        //填充对话框的布局
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_select_date, null);
        //初始化控件
        ListView options_choose = (ListView) v.findViewById(R.id.options_choose);
        TextView tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);
        setContentView(v);
        adapter = new SelectYearListViewAdapter(context, list);
        options_choose.setAdapter(adapter);

        //将属性设置给窗体
        Window dialogWindow = this.getWindow();

        // MATCH_PARENT width with bottom gravity makes the window span the screen at its lower
        // edge, and WRAP_CONTENT lets the height follow the list.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;                 //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;           //高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        tv_cancle.setOnClickListener(this);
        options_choose.setOnItemClickListener(this);
    }


    /**
     * Turns off both back-key cancel and outside-touch cancel, so only the cancel label or a row
     * tap with a listener set closes the dialog.
     */
    public void setDialogCancleable() {
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the id is checked, so any view routed here dismisses it; only
        // the cancel label also calls onCancle.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_cancle:
                if (onTextViewClickListener != null) {
                    onTextViewClickListener.onCancle();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row at the tapped position is restyled first, and the adapter item at that same
        // position is then cast to String and passed on.
        adapter.upDataTextColor(position);
        String time = (String) adapter.getItem(position);
        // With no listener set the row is restyled but the dialog stays open, because dismiss is
        // called only inside this check.
        if (onTextViewClickListener != null) {
            onTextViewClickListener.onItemClick(time);
            dismiss();
        }
    }

    public interface OnTextViewClickListener {
        void onItemClick(String yearTime);
        void onCancle();
    }


    public void setAdapter(SelectYearListViewAdapter adapter) {
        this.adapter = adapter;
    }


    public void setOnTextViewClickListener(OnTextViewClickListener onTextViewClickListener) {
        this.onTextViewClickListener = onTextViewClickListener;
    }
}
