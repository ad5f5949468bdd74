/*
 * Shows a full-width dialog at the bottom of the screen with one list of class entries and a
 * cancel text. The caller calls init with the classes, sets a listener and shows the dialog. A tap
 * marks the chosen row, hands its entry to the listener and closes the dialog.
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

import com.garbenor.bean.TeacherClassListRsp;
import com.garbenor.kywy.R;

import java.util.List;

public class BottomSelectClassDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {


    public interface OnTextViewClickListener{
        void onCancle();
        void onItemClick(TeacherClassListRsp.DataBean group);
    }
    private SelectClassListViewAdapter adapter;
    public OnTextViewClickListener onTextViewClickListener;

    public BottomSelectClassDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    /**
     * Must be called before the dialog is shown, since it builds the adapter that onItemClick
     * reads; the layout it inflates is the same one the date dialog uses.
     */
    public  void init(Context context , List<TeacherClassListRsp.DataBean> list){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_date, null);
        ListView optionsListView = (ListView) view.findViewById(R.id.options_choose);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        setContentView(view);
        adapter = new SelectClassListViewAdapter(context,list);
        optionsListView.setAdapter(adapter);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        tv_cancle.setOnClickListener(this);
        optionsListView.setOnItemClickListener(this);
    }

    /**
     * Once called, back presses and taps outside leave the dialog open, so it closes only through
     * cancel or a pick.
     */
    public  void setDialogCancleable(){

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        // Closes the dialog for any clicked view; onCancle fires only for tv_cancle and only when
        // a listener is set.
        dismiss();
        switch (v.getId()){
            case R.id.tv_cancle:
                if (onTextViewClickListener != null){
                    onTextViewClickListener.onCancle();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's text color is updated first, so the choice stays marked when no listener is
        // set and the dialog stays open.
        adapter.upDataTextColor(position);

        // The cast assumes the adapter holds the DataBean entries passed to init.
        TeacherClassListRsp.DataBean item = (TeacherClassListRsp.DataBean) adapter.getItem(position);
        if (onTextViewClickListener != null){
            onTextViewClickListener.onItemClick(item);
            dismiss();
        }
    }

    /**
     * Replaces only the field that onItemClick reads; the ListView keeps showing the adapter set
     * in init.
     */
    public void setAdapter(SelectClassListViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnTextViewClickListener(OnTextViewClickListener onTextViewClickListener) {
        this.onTextViewClickListener = onTextViewClickListener;
    }
}
