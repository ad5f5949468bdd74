/*
 * Backs a list of courses by inflating item_course rows and reusing them through a ViewHolder kept
 * in each row's tag. Each row gets one of four background drawables in turn, the course name on
 * both sides, its description and learner count, and a cover that stays visible until the course
 * is marked as added. The three public refresh methods mark one course as added, replace the whole
 * list, or append to it, and each then asks the list to redraw.
 */
package com.garbenor.activity.dailylearning;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbenor.bean.Course;
import com.garbenor.kywy.R;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapter extends BaseAdapter {

    public Context context;

    public List<Course> courseList;

    public CourseAdapter(Context context) {
        this.context = context;
        courseList = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return courseList.size();
    }

    @Override
    public Course getItem(int position) {
        return courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Recycled rows carry their ViewHolder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_course, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Course course = getItem(position);

        // Backgrounds cycle through four drawables by position; row 5 gives 5 % 4 = 1 and uses
        // new_bg_course2, the same as row 1.
        switch (position % 4) {
            case 0:
                viewHolder.llCourseLeft.setBackgroundResource(R.drawable.new_bg_course1);
                break;
            case 1:
                viewHolder.llCourseLeft.setBackgroundResource(R.drawable.new_bg_course2);
                break;
            case 2:
                viewHolder.llCourseLeft.setBackgroundResource(R.drawable.new_bg_course3);
                break;
            case 3:
                viewHolder.llCourseLeft.setBackgroundResource(R.drawable.new_bg_course4);
                break;
        }

        viewHolder.tvCourseNameLeft.setText(course.getName());
        viewHolder.tvCourseNameRight.setText(course.getName());
        viewHolder.tvCourseDes.setText(course.getDes());
        // The learner count is followed by a fixed suffix string.
        viewHolder.tvCourseLearningNum.setText(course.getNum()+"人在学");

        // Both visibility states are set explicitly because a recycled row may still carry the
        // previous course's state.
        if (!course.isIsadd()) {
            viewHolder.ivCover.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivCover.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void notifyDataSetChanged(int position) {
        // Marks the course at position as added, which hides its cover on the next redraw; an
        // index outside the list throws.
        courseList.get(position).setIsadd(true);
        super.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(List<Course> allCourse) {
        // Keeps the caller's list itself rather than a copy, so later appends through
        // notifyDataSetAdd change that same list.
        courseList = allCourse;
        super.notifyDataSetChanged();
    }

    public void notifyDataSetAdd(List<Course> allCourse) {
        courseList.addAll(allCourse);
        super.notifyDataSetChanged();
    }

    class ViewHolder {

        TextView tvCourseNameLeft;
        LinearLayout llCourseLeft;
        TextView tvCourseNameRight;
        TextView tvCourseDes;
        TextView tvCourseLearningNum;
        ImageView ivCover;

        public ViewHolder(View view) {
            tvCourseNameLeft = (TextView) view.findViewById(R.id.tvCourseNameLeft);
            llCourseLeft = (LinearLayout) view.findViewById(R.id.llCourseLeft);
            tvCourseNameRight = (TextView) view.findViewById(R.id.tvCourseNameRight);
            tvCourseDes = (TextView) view.findViewById(R.id.tvCourseDes);
            tvCourseLearningNum = (TextView) view.findViewById(R.id.tvCourseLearningNum);
            ivCover = (ImageView) view.findViewById(R.id.ivCover);
        }
    }
}
