/*
 * Backs the day-word ListView with a list of DayWord items. Each row shows a title, a date and a
 * label chosen by type, and a tap opens DayWordInfoActivity for that item. Rows are recycled
 * through a ViewHolder kept in each view's tag. The activity supplies data through
 * notifyDataSetChanged(list), which replaces the list, and notifyDataSetAdd, which appends to it.
 */
package com.garbenor.activity.dayword;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.bean.DayWord;
import com.garbenor.kywy.R;

import java.util.ArrayList;
import java.util.List;

public class DayWordAdapter extends BaseAdapter {

    public Context context;
    public String type;
    public List<DayWord> dayWords;

    /**
     * type "1" labels rows "Word" and "2" labels them "Sent". Any other value gives rows no label
     * and no click listener.
     */
    public DayWordAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
        dayWords = new ArrayList<DayWord>();
    }

    @Override
    public int getCount() {
        return dayWords.size();
    }

    @Override
    public DayWord getItem(int position) {
        return dayWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes when rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row view is inflated and its holder built only when no recycled view is offered;
        // recycled views get their holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_day_word, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DayWord dayWord = getItem(position);
        holder.tvTitle.setText(dayWord.getTitle());
        holder.tvDate.setText(dayWord.getDate());
        // The listener is set again on every bind, so a recycled row opens the item it now shows
        // and not the one it held before.
        switch (type) {
            case "1":
                holder.tvType.setText("Word");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context is cast to Activity to start the detail screen;
                        // DayWordActivity passes itself as the context.
                        DayWordInfoActivity.launch((Activity) context, dayWord, type);
                    }
                });
                break;
            case "2":
                holder.tvType.setText("Sent");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DayWordInfoActivity.launch((Activity) context, dayWord, type);
                    }
                });
                break;
            default:
                break;
        }
        return convertView;
    }

    public void notifyDataSetChanged(List<DayWord> dayWords) {
        // Keeps the list the caller passed in as the adapter's list.
        this.dayWords = dayWords;
        notifyDataSetChanged();
    }

    public void notifyDataSetAdd(List<DayWord> dayWords) {
        // Appends to the current list, which after a refresh is the list passed to
        // notifyDataSetChanged.
        this.dayWords.addAll(dayWords);
        notifyDataSetChanged();

    }

    class ViewHolder {
        public TextView tvDate;
        public TextView tvType;

        public TextView tvTitle;

        public ViewHolder(View v) {
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvType = (TextView) v.findViewById(R.id.tvType);
            tvDate = (TextView) v.findViewById(R.id.tvDate);

        }
    }

}
