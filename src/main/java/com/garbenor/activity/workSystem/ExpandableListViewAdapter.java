/*
 * Adapts the homework list to an ExpandableListView: each group is one homework entry, and its
 * children are the items of that entry's test_info list. The adapter works on the list object it
 * is given, so replaceMenuList and addMenuList change that same list before notifying the view.
 * Group rows offer a deadline-change link and child rows open statistics; both go through one
 * OnTextViewClickListener, which receives the group's bean.
 */
package com.garbenor.activity.workSystem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbenor.bean.WorkHomeListRsp;
import com.garbenor.kywy.R;

import java.util.ArrayList;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * Backing list, shared with the caller. Group positions are indices into it.
     */
    private ArrayList<WorkHomeListRsp.DataBean> mGroup;
    public OnTextViewClickListener onTextViewClickListener;

    public ExpandableListViewAdapter(Context context, ArrayList<WorkHomeListRsp.DataBean> mGroup) {
        this.mContext = context;
        this.mGroup = mGroup;
        mInflater=LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return mGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty list returns 0 before any indexing; otherwise the group's test_info must not be
        // null.
        if (mGroup != null && mGroup.size() > 0) {
            return mGroup.get(groupPosition).getTest_info().size();
        }
        return 0;
    }

    @Override
    public WorkHomeListRsp.DataBean getGroup(int groupPosition) {
        return mGroup.get(groupPosition);
    }

    @Override
    public WorkHomeListRsp.DataBean.TestInfo getChild(int groupPosition, int childPosition) {
        return mGroup.get(groupPosition).getTest_info().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds returns false, so the view does not expect an id to
        // survive a reload.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; no holder is kept, so the child views are
        // looked up on every bind.
        if (convertView == null) {
            convertView=mInflater.inflate(R.layout.item_work_home_group,parent,false);
        }
        final WorkHomeListRsp.DataBean workHomeList = mGroup.get(groupPosition);

        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_state = (TextView) convertView.findViewById(R.id.tv_state);
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView tv_time_change = (TextView) convertView.findViewById(R.id.tv_time_change);

        tv_name.setText(workHomeList.getName());
        tv_state.setText(workHomeList.getStatus());
        tv_time.setText(workHomeList.getStarttime()+"~"+workHomeList.getEndtime());

        // The ended-status label hides the deadline-change link and colours the status red. Any
        // other status shows the link and uses blue.
        if ("已结束".equals(workHomeList.getStatus())) {
            tv_time_change.setVisibility(View.GONE);
            tv_state.setTextColor(mContext.getResources().getColor(R.color.red_ffea505c));
        } else {
            tv_time_change.setVisibility(View.VISIBLE);
            tv_state.setTextColor(mContext.getResources().getColor(R.color.blue_ff1983ec));
        }

        //作业截止日期变更
        tv_time_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTextViewClickListener != null) {
                    onTextViewClickListener.onGroupItemClick(workHomeList);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final WorkHomeListRsp.DataBean workHomeList = mGroup.get(groupPosition);
        WorkHomeListRsp.DataBean.TestInfo testInfo = workHomeList.getTest_info().get(childPosition);

        if (convertView == null) {
            convertView=mInflater.inflate(R.layout.item_work_home_child,parent,false);
        }
        LinearLayout ll_child = (LinearLayout) convertView.findViewById(R.id.ll_child);
        TextView tv_child_name = (TextView) convertView.findViewById(R.id.tv_child_name);
        TextView tv_people_num = (TextView) convertView.findViewById(R.id.tv_people_num);
        TextView tv_score = (TextView) convertView.findViewById(R.id.tv_score);

        tv_child_name.setText(testInfo.getTest_type_name()+">"+testInfo.getTest_name());
        // Shows the finished count over the class total, such as 12/40, and the average score over
        // the full score.
        tv_people_num.setText(testInfo.getFinish_num()+"/"+testInfo.getClass_num_total());
        tv_score.setText(testInfo.getScore_average()+"/"+testInfo.getScore());

        ll_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTextViewClickListener != null) {
                    // Passes the group's bean, not the TestInfo, so every child of one homework
                    // leads to the same class id and homework id.
                    onTextViewClickListener.onChildItemClick(workHomeList);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void replaceMenuList(ArrayList<WorkHomeListRsp.DataBean> data) {
        // Clearing and then calling addAll keeps the adapter on the same list object, rather than
        // taking data as a new list.
        mGroup.clear();
        mGroup.addAll(data);
        notifyDataSetChanged();
    }

    public void addMenuList(ArrayList<WorkHomeListRsp.DataBean> data) {
        mGroup.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnTextViewClickListener(OnTextViewClickListener onTextViewClickListener) {
        this.onTextViewClickListener = onTextViewClickListener;
    }

    public interface OnTextViewClickListener {
        //作业截止日期变更
        void onGroupItemClick(WorkHomeListRsp.DataBean dataBean);

        //进入成绩统计页面
        void onChildItemClick(WorkHomeListRsp.DataBean dataBean);
    }

}
