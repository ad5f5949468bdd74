/*
 * Feeds the rows of the homework system list to a ListView, drawing each DataBean as a title, a
 * time span and a score, with a recycled ViewHolder. It wraps the list object it is given, and
 * replaceHomeworkList and addHomeworkList change that list in place and then redraw.
 */
package com.garbenor.activity.workSystem;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.bean.HomeworkSystemListRsp;
import com.garbenor.kywy.R;

import java.util.List;

public class LookStudentWorkListAdapter extends BaseAdapter {

    private Context context;
    private final LayoutInflater mInflater;
    /**
     * The list is held by reference, so the list the activity passed in is the one cleared and
     * refilled on replace.
     */
    private List<HomeworkSystemListRsp.DataBean> mArrayList;

    public LookStudentWorkListAdapter(Context context, List<HomeworkSystemListRsp.DataBean> mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
        this.mInflater = LayoutInflater.from(context);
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
        // Ids are plain positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A new row inflates the layout and caches its four text views in the tag, and a recycled
        // row reuses them. Every field must therefore be set below on each call.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_look_homework_list, null);
            viewHolder.itemTitle = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.itemTime = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.itemScore = (TextView) view.findViewById(R.id.tv_score);
            viewHolder.itemArrowText = (TextView) view.findViewById(R.id.tv_arrow);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        HomeworkSystemListRsp.DataBean dataBean = mArrayList.get(position);
        // For example, type name Quiz and test name Unit 1 give Quiz>Unit 1. The start and end
        // times join with a tilde in the same way.
        viewHolder.itemTitle.setText(dataBean.getTest_type_name() + ">" + dataBean.getTest_name());
        viewHolder.itemTime.setText(dataBean.getStarttime() + "~" + dataBean.getEndtime());
        // A null or empty score hides the view, while a score of 90 shows as 得分：90分.
        viewHolder.itemScore.setVisibility(TextUtils.isEmpty(dataBean.getScore()) ? View.GONE : View.VISIBLE);
        viewHolder.itemScore.setText("得分：" + dataBean.getScore() + "分");
        viewHolder.itemArrowText.setText("详细得分");

        return view;
    }

    public void replaceHomeworkList(List<HomeworkSystemListRsp.DataBean> mArrayList) {
        // The list is cleared before copying, so passing this adapter's own list would leave it
        // empty; the activity passes the freshly parsed list instead.
        this.mArrayList.clear();
        this.mArrayList.addAll(mArrayList);
        notifyDataSetChanged();
    }

    public void addHomeworkList(List<HomeworkSystemListRsp.DataBean> mArrayList) {
        this.mArrayList.addAll(mArrayList);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView itemTitle;
        public TextView itemTime;
        public TextView itemScore;
        public TextView itemArrowText;
    }

}
