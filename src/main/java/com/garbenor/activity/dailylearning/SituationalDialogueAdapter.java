/*
 * Builds each row as a plain TextView holding the joined answers of one DataBean, prefixed and
 * colored by its type, and keeps the selected index in curItem. A tap stores the row's position
 * and redraws the whole list, so the old highlight is cleared and the new one drawn in one pass.
 */
package com.garbenor.activity.dailylearning;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.bean.SituationalDialogue;

import java.util.List;

/**
 * Lines of a situational dialogue, one row each: a "show" line is the given speaker's part and a
 * "fill" line is the learner's part. Tapping a row selects it (curItem) for recording and
 * highlights it.
 */
public class SituationalDialogueAdapter extends BaseAdapter {

    private static final int COLOR_SELECTED = 0x771983EC;

    private final Context context;
    private final List<SituationalDialogue.DataBean> data;
    /** Index of the selected line, null until the user taps one. */
    public Integer curItem;

    public SituationalDialogueAdapter(Context context, List<SituationalDialogue.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public SituationalDialogue.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Padding and text size are set only when a TextView is first made, because a recycled one
        // already has them. Text, color, background and listener are reset on every call.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        SituationalDialogue.DataBean dataBean = getItem(position);
        // A line's text is its answers; a "fill" line may accept several, shown as "a / b".
        StringBuilder text = new StringBuilder();
        if (dataBean.getContent() != null) {
            for (SituationalDialogue.DataBean.ContentBean contentBean : dataBean.getContent()) {
                // The separator goes before every answer but the first: answers "Yes" and "Sure"
                // give "Yes / Sure". An empty or null content list gives an empty text.
                if (text.length() > 0) {
                    text.append(" / ");
                }
                text.append(contentBean.getAnswer());
            }
        }
        // Any type other than "fill", null included, is drawn as the "A: " speaker.
        boolean learnerLine = "fill".equals(dataBean.getType());
        textView.setText((learnerLine ? "B: " : "A: ") + text);
        textView.setTextColor(learnerLine ? 0xFF1983EC : 0xFF333333);
        // The null check comes first because comparing a null Integer with position would unbox it
        // and throw.
        textView.setBackgroundColor(curItem != null && curItem == position ? COLOR_SELECTED : Color.TRANSPARENT);
        // A new listener is set on every call because a recycled view may now stand for a
        // different position.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curItem = position;
                notifyDataSetChanged();
            }
        });
        return textView;
    }

}
