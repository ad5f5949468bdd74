/*
 * Shows course records in a list, one row per CourseRecord, with title, time and a letter grade.
 * notifyDataSetChanged(list) replaces the data and notifyDataSetAdd appends to it, and both then
 * refresh the list.
 */
package com.garbenor.activity.dailylearning;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.bean.CourseRecord;
import com.garbenor.kywy.R;

import java.util.ArrayList;
import java.util.List;

public class CourseRecordAdapter extends BaseAdapter {

    /**
     * Starts empty. After notifyDataSetChanged(list) this is the caller's own list object, so
     * notifyDataSetAdd appends into that list.
     */
    public List<CourseRecord> curseRecordList;

    public Context context;

    public CourseRecordAdapter(Context context) {
        this.context = context;
        curseRecordList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return curseRecordList.size();
    }

    @Override
    public CourseRecord getItem(int position) {
        return curseRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when convertView is null, and its ViewHolder is kept as the tag
        // so recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_course_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CourseRecord courseRecord = getItem(position);

        holder.tvTitle.setText(courseRecord.getLessoninfo_name());
        holder.tvRecordTime.setText(courseRecord.getTime());
        // State "0" always shows D, and the state must be non-null. Other states grade the score
        // string: 90–100 is A, 75–89 is B, 60–74 is C and below 60 is D, so "82" shows B.
        if (courseRecord.getState().equals("0")) {
            holder.tvScore.setText("D");
        } else {
            // A non-numeric score, or one above 100, sets no grade, so a recycled row keeps the
            // text it showed before.
            try {
                if (Integer.parseInt(courseRecord.getScore()) <= 100 && Integer.parseInt(courseRecord.getScore()) >= 90) {
                    holder.tvScore.setText("A");
                } else if (Integer.parseInt(courseRecord.getScore()) >= 75 && Integer.parseInt(courseRecord.getScore()) < 90) {
                    holder.tvScore.setText("B");
                } else if (Integer.parseInt(courseRecord.getScore()) >= 60 && Integer.parseInt(courseRecord.getScore()) < 75) {
                    holder.tvScore.setText("C");
                } else if (Integer.parseInt(courseRecord.getScore()) < 60) {
                    holder.tvScore.setText("D");
                }
            } catch (Exception e) {

            }

        }

        return convertView;
    }

    public void notifyDataSetChanged(List<CourseRecord> list) {
        curseRecordList = list;
        super.notifyDataSetChanged();
    }

    public void notifyDataSetAdd(List<CourseRecord> list) {
        curseRecordList.addAll(list);
        super.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvTitle, tvRecordTime, tvScore;

        public ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvRecordTime = (TextView) view.findViewById(R.id.tvRecordTime);
            tvScore = (TextView) view.findViewById(R.id.tvScore);
        }
    }
}
