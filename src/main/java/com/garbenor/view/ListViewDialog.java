/*
 * Shows a dialog with a title and a list of strings, and passes item taps to a caller-supplied
 * listener. The constructor keeps the title and the list, and onCreate binds them. The anonymous
 * adapter reads that same list object on every call. setOnItemClickListener uses the list view
 * that onCreate finds, so it needs the dialog to have been created.
 */
package com.garbenor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garbenor.kywy.R;

import java.util.List;

public class ListViewDialog extends Dialog {

    public ListView listView;
    public Context context;
    public String title;
    public List<String> data;

    public ListViewDialog(Context context, String title, List<String> data) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title = title;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        listView = findViewById(R.id.lvData);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public String getItem(int i) {
                return data.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // A new row is inflated on every call; the recycled view argument is ignored.
                TextView textView = (TextView) View.inflate(context, R.layout.tv_dialog_list_item, null);
                textView.setText(getItem(i));
                // Only the final row gets the bottom background: with three items, rows 0 and 1
                // use sel_item and row 2 uses sel_list_bottom.
                if (i != data.size() - 1) {
                    textView.setBackgroundResource(R.drawable.sel_item);
                } else {
                    textView.setBackgroundResource(R.drawable.sel_list_bottom);
                }
                return textView;
            }
        });
    }

    /**
     * listView is assigned only in onCreate, so calling this before the first show hits a null
     * field.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
    }

}
