/*
 * Binds a list of strings to list rows, one string per row. The row whose position equals
 * selectState is drawn in blue and the others in grey. Each row view is reused through a
 * ViewHolder kept in its tag.
 */
package com.garbenor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.kywy.R;

import java.util.ArrayList;

public class SelectYearListViewAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater mInflater;
    private ArrayList<String> mData;
    /**
     * -1 matches no position, so every row is grey until upDataTextColor is called.
     */
    private int selectState = -1;//记录点击的Item

    public SelectYearListViewAdapter(Context context, ArrayList<String> data) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    /**
     * The caller passes the clicked position, and notifyDataSetChanged redraws rows so only that
     * position is blue.
     */
    public void upDataTextColor(int selectState) {
        this.selectState = selectState;
        notifyDataSetChanged();
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // 如果缓存convertView为空，则需要创建View
        if (convertView == null) {
            holder = new ViewHolder();
            // 根据自定义的Item布局加载布局
            convertView = mInflater.inflate(R.layout.listview_item_selectdate, null);
            holder.mTextView = (TextView) convertView.findViewById(R.id.tv_item_select_date);

            //将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Setting the text on every call is needed because a recycled view still shows the text of
        // the row it last held.
        holder.mTextView.setText(mData.get(position));
        //如果Item是选中的，文字就是蓝色的
        if (selectState == position) {
            holder.mTextView.setTextColor(context.getResources().getColor(R.color.blue_771983ec));
        } else {
            holder.mTextView.setTextColor(context.getResources().getColor(R.color.gary_ff6e6e6e));
        }
        return convertView;
    }


    public class ViewHolder {
        private TextView mTextView;
    }
}
