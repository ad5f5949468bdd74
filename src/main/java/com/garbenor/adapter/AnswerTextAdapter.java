/*
 * Holds at most one string in the inherited list and draws it as a padded TextView. setString
 * replaces the content, so before its first call the adapter has no rows.
 */
package com.garbenor.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One-row adapter that shows a single text (an answer title, an answer text or "返回"). SectionAdapter
 * stacks several of them into one list.
 */
public class AnswerTextAdapter extends SetBaseAdapter<String> {

    private Context mContext;

    public AnswerTextAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the row's text. A null text is shown as an empty row.
     */
    public void setString(String text) {
        // Clearing before adding keeps the count at exactly one however often the text changes.
        mListObject.clear();
        mListObject.add(text == null ? "" : text);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only a TextView is reused; anything else passed as convertView is ignored and a new view
        // is built.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    mContext.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(0xFF333333);
        }
        textView.setText(getItem(position));
        return textView;
    }

}
