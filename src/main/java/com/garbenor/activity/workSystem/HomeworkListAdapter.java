/*
 * Lists homework tests, each row with a button that shows either an add or a remove label
 * according to the bean's isAdd flag. Rows are recycled through a ViewHolder kept in the view's
 * tag. A click on the button reports only the view and the row position to an
 * OnItemContentClickListener.
 */
package com.garbenor.activity.workSystem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garbenor.bean.HomeworkListRsp;
import com.garbenor.kywy.R;

import java.util.ArrayList;
import java.util.List;

public class HomeworkListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; replaceHomeworkList and addHomeworkList change this list in place.
     */
    private List<HomeworkListRsp.DataBean> mArrayList;
    private final LayoutInflater mInflater;
    private OnItemContentClickListener mOnItemClickListener;

    public List<String> selectItemList = new ArrayList<>();
    private int selectCount = 0;

    public HomeworkListAdapter(Context context, List<HomeworkListRsp.DataBean> mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public HomeworkListRsp.DataBean getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root layout parameters of the item layout are not
            // resolved against the list.
            convertView = mInflater.inflate(R.layout.item_homework_list, null);
            holder.rl_layout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
            holder.itemTitle = (TextView) convertView.findViewById(R.id.tv_name);
            holder.itemClick = (TextView) convertView.findViewById(R.id.tv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HomeworkListRsp.DataBean homeWorkBean = mArrayList.get(position);
        holder.itemTitle.setText(homeWorkBean.getTest_name());

        // A bean whose is_publish is "1" gets the light title colour; any other value, including
        // null, gets the darker one.
        if ("1".equals(homeWorkBean.getIs_publish())) {
            holder.itemTitle.setTextColor(context.getResources().getColor(R.color.color_d3d2d2));
        } else {
            holder.itemTitle.setTextColor(context.getResources().getColor(R.color.gary_ff6e6e6e));
        }

        // isAdd picks the button's face: the remove label in orange when true, the select label in
        // blue when false.
        if (homeWorkBean.isAdd()) {
            holder.itemClick.setText("移除");
            holder.itemClick.setTextColor(context.getResources().getColor(R.color.orange));
            holder.itemClick.setBackgroundResource(R.drawable.coner_hollow_orange_5dp);
        } else {
            holder.itemClick.setText("选入");
            holder.itemClick.setTextColor(context.getResources().getColor(R.color.blue_ff1983ec));
            holder.itemClick.setBackgroundResource(R.drawable.coner_hollow_blue_5dp);
        }

        // Set again on each bind, so the captured position matches the row a recycled view shows
        // now.
        holder.itemClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemContentClick(view, position);
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public RelativeLayout rl_layout;
        public TextView itemTitle;
        public TextView itemClick;
    }


    /**
     * Clearing and then calling addAll keeps the adapter on the caller's list object and redraws
     * from the new contents.
     */
    public void replaceHomeworkList(List<HomeworkListRsp.DataBean> data) {
        mArrayList.clear();
        mArrayList.addAll(data);
        notifyDataSetChanged();
    }

    //添加作业列表
    public void addHomeworkList(List<HomeworkListRsp.DataBean> data) {
        mArrayList.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemContentClickListener {
        void onItemContentClick(View view, int position);
    }

}
