/*
 * Shows activation-code records as numbered rows with the group name, activation time and expiry
 * time. The list passed in is kept by reference, and the replace and add methods change that same
 * list in place before redrawing, so the owner of the list sees those changes too.
 */
package com.garbenor.activity.testactive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.kywy.R;

import java.util.List;

public class ActiveCodeAdapter extends BaseAdapter {

    private Context context;
    private List<ActivateCodeListRsp.DataBean> mArrayList;
    private final LayoutInflater mInflater;

    public ActiveCodeAdapter(Context context, List<ActivateCodeListRsp.DataBean> mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and their four text views looked up once; recycled rows get them
        // back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_active_code, null);
            holder.tvTestIndex = (TextView) view.findViewById(R.id.tvTestIndex);
            holder.tvTestName = (TextView) view.findViewById(R.id.tvTestName);
            holder.tvActiveTime = (TextView) view.findViewById(R.id.tvActiveTime);
            holder.tvDeadline = (TextView) view.findViewById(R.id.tvDeadline);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ActivateCodeListRsp.DataBean data = mArrayList.get(position);
        // Numbers rows from one: position 0 shows "1", position 9 shows "10".
        holder.tvTestIndex.setText(String.valueOf(position + 1));
        holder.tvTestName.setText(data.getTest_group_name());
        holder.tvActiveTime.setText(data.getActivitedtime());
        holder.tvDeadline.setText(data.getExpiretime());
        return view;
    }

    /**
     * 获取到数据替换列表
     *
     * @param rspData
     */
    public void replaceHomeworkList(List<ActivateCodeListRsp.DataBean> rspData) {
        // Clearing first means rspData must be a different list object; if it were mArrayList
        // itself, the clear would empty it before addAll runs.
        mArrayList.clear();
        mArrayList.addAll(rspData);
        notifyDataSetChanged();
    }

    /**
     * 获取到数据添加列表
     *
     * @param rspData
     */
    public void addHomeworkList(List<ActivateCodeListRsp.DataBean> rspData) {
        // Appends after the existing rows without removing duplicates.
        mArrayList.addAll(rspData);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView tvTestIndex;
        public TextView tvTestName;
        public TextView tvActiveTime;
        public TextView tvDeadline;
    }

}
