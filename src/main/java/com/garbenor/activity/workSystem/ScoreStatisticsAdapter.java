/*
 * Feeds the student rows of the score statistics screen into a ListView. Each row shows a
 * student's rank, name and score from the list given to the constructor. Its check text opens
 * HomeworkSystemActivity with that student's class, homework and user ids. Row views are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.garbenor.activity.workSystem;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.bean.TeacherCheckScoreBean;
import com.garbenor.kywy.R;

import java.util.List;

public class ScoreStatisticsAdapter extends BaseAdapter {

    public Context context;
    public List<TeacherCheckScoreBean.DataBean.StudentListBean> clazzMemberList;

    public ScoreStatisticsAdapter(Context context, List<TeacherCheckScoreBean.DataBean.StudentListBean> clazzMemberList) {
        this.context = context;
        // The caller's list is kept by reference, not copied, and must not be null because
        // getCount reads its size.
        this.clazzMemberList = clazzMemberList;
    }

    @Override
    public int getCount() {
        return clazzMemberList.size();
    }

    @Override
    public TeacherCheckScoreBean.DataBean.StudentListBean getItem(int i) {
        return clazzMemberList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled view already carries its ViewHolder as a tag, so findViewById runs only when
        // a row is first inflated.
        if (view == null) {
            view = View.inflate(context, R.layout.item_score_member, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final TeacherCheckScoreBean.DataBean.StudentListBean clazzMember = getItem(position);

        viewHolder.tv_num.setText(clazzMember.getRank());
        viewHolder.tvName.setText(clazzMember.getName());
        viewHolder.tvScore.setText(clazzMember.getScore());

        // Each bind replaces the listener, so a recycled row opens the student it now shows; the
        // cast requires the context to be an Activity.
        viewHolder.tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到查看界面
                HomeworkSystemActivity.launch((Activity) context, clazzMember.getClass_id(), clazzMember.getHomework_id(), clazzMember.getUser_id());
            }
        });

        return view;
    }

    /**
     * viewHolder类
     */
    class ViewHolder {

        public TextView tv_num;
        public TextView tvName;
        public TextView tvScore;
        public TextView tvCheck;

        public ViewHolder(View view) {
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvScore = (TextView) view.findViewById(R.id.tvScore);
            tvCheck = (TextView) view.findViewById(R.id.tvCheck);
        }
    }
}
