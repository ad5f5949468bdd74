/*
 * Binds a map to list rows, showing one value per row. Rows follow the order of the key array
 * taken from the map's key set at construction. getKey returns the key of a row. The row at
 * selectState is drawn in blue and the others in grey, using recycled views held in tags.
 */
package com.garbenor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.kywy.R;

import java.util.HashMap;
import java.util.Map;

public class SelectDateListViewAdapter extends BaseAdapter {
    private Context context;
    private final LayoutInflater mInflater;
    private Map<String, String> mData = new HashMap<>();
    private String[] mKeys;
    public String key;
    private int selectState = -1;//记录点击的Item

    public SelectDateListViewAdapter(Context context, Map<String, String> data) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
        // Positions are resolved through this snapshot while getCount reads the map size, so the
        // two stay in step only while the map is not changed after construction.
        mKeys = mData.keySet().toArray(new String[data.size()]);
    }

    public void upDataTextColor(int selectState) {
        this.selectState = selectState;
        notifyDataSetChanged();
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        // Returns the value for the key at this position, not the key itself.
        return mData.get(mKeys[position]);
    }

    public String getKey(int position) {
        return mKeys[position];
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

        // key ends up holding the key of the row bound most recently. That is whichever row was
        // last drawn, which is not necessarily the selected one.
        key = mKeys[position];
        String value = getItem(position).toString();
        holder.mTextView.setText(value);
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
