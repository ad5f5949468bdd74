/*
 * Fills a list with one row per locally stored learn record, showing its test name and test time,
 * and opens LearnRecordInfoActivity for a tapped row. Rows reuse their views through a ViewHolder
 * kept in each view's tag. The two notify methods either replace the record list or append to it.
 */
package com.garbenor.activity.learnrecord;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.kywy.R;

import dao.user.LocalLearnRecord;

import java.util.ArrayList;
import java.util.List;

public class LocalLearnRecordAdapter extends BaseAdapter {

    public Context context;
    public List<LocalLearnRecord> localLearnRecords = new ArrayList<>();

    public LocalLearnRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return localLearnRecords.size();
    }

    @Override
    public LocalLearnRecord getItem(int position) {
        return localLearnRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_learn_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LocalLearnRecord localLearnRecord = localLearnRecords.get(position);
        String testName = localLearnRecord.getTestName();
        localLearnRecord.getList();
        String token = localLearnRecord.getTestTime();
        holder.tvTestName.setText(testName);
        // Cleared on every bind because a recycled row may still show text from an earlier record.
        holder.tvTestNodeTime.setText("");
        holder.tvTestToken.setText(token);

        // The click handler casts context to Activity, so the adapter must be built with an
        // Activity context.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LearnRecordInfoActivity.launch((Activity) context, localLearnRecord);
            }
        });
        return convertView;
    }

    public void notifyDataSetChanged(List<LocalLearnRecord> localLearnRecords) {
        // Keeps the caller's list object itself, so a later notifyDataSetAdd appends into that
        // same list.
        this.localLearnRecords = localLearnRecords;
        super.notifyDataSetChanged();
    }

    public void notifyDataSetAdd(List<LocalLearnRecord> localLearnRecords) {
        // Appends to whichever list was last passed to notifyDataSetChanged, or to the initial
        // empty list.
        this.localLearnRecords.addAll(localLearnRecords);
        super.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvTestName, tvTestNodeTime, tvTestToken;

        ViewHolder(View view) {
            tvTestName = (TextView) view.findViewById(R.id.tvTestName);
            tvTestNodeTime = (TextView) view.findViewById(R.id.tvTestNodeTime);
            tvTestToken = (TextView) view.findViewById(R.id.tvTestToken);
        }
    }
}
