/*
 * Shows a full-width dialog at the bottom of the screen with one list built from a map of strings,
 * plus a cancel text. The caller calls init with the map, sets a listener and shows the dialog. A
 * tap marks the row and passes both its shown text and its map key to the listener before the
 * dialog closes.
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

import java.util.Map;

public class BottomSelectDateDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private SelectDateListViewAdapter adapter;


    public interface OnTextViewClickListener{
        void onCancle();
        void onItemClick(String item , String key);
    }

    public OnTextViewClickListener onTextViewClickListener;

    public BottomSelectDateDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    /**
     * Must run before show; the map given here is what the adapter turns into rows.
     */
    public  void init(Context context , Map<String,String> map){

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_date, null);
        ListView optionsListView = (ListView) view.findViewById(R.id.options_choose);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        setContentView(view);
        adapter = new SelectDateListViewAdapter(context,map);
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
     * Turns off closing by the back key and by outside taps, so only cancel or a pick closes the
     * dialog.
     */
    public  void setDialogCancleable(){

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        // The dialog closes first for any clicked view; the listener hears onCancle only for
        // tv_cancle.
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
        // The row's text color is updated before the value is read, so the pick is marked even
        // without a listener.
        adapter.upDataTextColor(position);

        String item = (String) adapter.getItem(position);
        // The key comes from the same position as the text, so the listener gets a matching pair
        // from the map.
        String key = adapter.getKey(position);
        if (onTextViewClickListener != null){
            onTextViewClickListener.onItemClick(item,key);
            // Dismiss sits inside the null check: with no listener, a tap marks the row but leaves
            // the dialog open.
            dismiss();
        }
    }

    /**
     * Only the field used by onItemClick changes; the ListView still shows the adapter created in
     * init.
     */
    public void setAdapter(SelectDateListViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnTextViewClickListener(OnTextViewClickListener onTextViewClickListener) {
        this.onTextViewClickListener = onTextViewClickListener;
    }
}
