/*
 * Shows a student's homework list in rows that reuse the item_look_homework_list layout, filling
 * only the title, time window and status. The list passed in backs the adapter directly;
 * replaceHomeworkList and addHomeworkList modify it in place and then redraw.
 */
package com.garbenor.activity.workSystem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.bean.StudentHomeworkListRsp;
import com.garbenor.kywy.R;

import java.util.List;

/**
 * 建立适配器
 */
public class StudentWorkListAdapter extends BaseAdapter {

    private Context context;
    private List<StudentHomeworkListRsp.ListBean> mArrayList;
    private final LayoutInflater mInflater;

    public StudentWorkListAdapter(Context context, List<StudentHomeworkListRsp.ListBean> arrayList){
        super();
        this.context=context;
        this.mArrayList = arrayList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return mArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are looked up only for a new row, then kept in the holder stored as the view's
        // tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_look_homework_list, null);

            holder.itemTitle = (TextView) convertView.findViewById(R.id.tv_name);
            holder.itemTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.itemScore = (TextView) convertView.findViewById(R.id.tv_score);
            holder.itemArrowText = (TextView) convertView
                    .findViewById(R.id.tv_arrow);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        final StudentHomeworkListRsp.ListBean itemData = mArrayList.get(position);
        holder.itemTitle.setText(itemData.getName());
        // Start and end are joined with '~', so start "8" and end "10" show "8~10".
        holder.itemTime.setText(itemData.getStarttime()+"~"+itemData.getEndtime());
        holder.itemArrowText.setText(itemData.getStatus());
        // Status is always drawn red, whatever its text.
        holder.itemArrowText.setTextColor(context.getResources().getColor(R.color.red));

        return convertView;
    }

    /**
     * Clears and refills in place; passing the adapter's own list here empties it, because it is
     * cleared before the copy.
     */
    public void replaceHomeworkList(List<StudentHomeworkListRsp.ListBean> arrayList)
    {
        mArrayList.clear();
        mArrayList.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void addHomeworkList(List<StudentHomeworkListRsp.ListBean> arrayList)
    {
        mArrayList.addAll(arrayList);
        notifyDataSetChanged();
    }
    /**
     * Caches one row's child views so recycled rows skip findViewById.
     */
    public class ViewHolder
    {
        public TextView itemTitle;
        public TextView itemTime;
        public TextView itemScore;
        public TextView itemArrowText;
    }

}
