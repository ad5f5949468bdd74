/*
 * Shows a list of strings in which at most one row is marked as selected. Each row shows its text,
 * a divider on every row but the last, and a flag image on the selected row only.
 * setSelectPosition moves the mark and redraws the list.
 */
package com.garbenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.kywy.R;

public class PartAdapter extends SetBaseAdapter<String> {

    private Context mContext;
    private int mSelectPosition;

    public PartAdapter(Context context) {
        mContext = context;
        // -1 matches no position, because positions start at 0, so no row is marked until
        // setSelectPosition is called.
        mSelectPosition = -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.part_item, null);
            viewHolder = new ViewHolder();
            viewHolder.viewDivider = convertView.findViewById(R.id.viewDivider);
            viewHolder.imageViewFlag = (ImageView) convertView.findViewById(R.id.ivFlag);
            viewHolder.textViewPart = (TextView) convertView.findViewById(R.id.tvPart);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // With 4 items only position 3 hides its divider, so no line appears under the list's
        // bottom row.
        if (position == getCount() - 1) {
            viewHolder.viewDivider.setVisibility(View.GONE);
        } else {
            viewHolder.viewDivider.setVisibility(View.VISIBLE);
        }

        if (position == mSelectPosition) {
            viewHolder.imageViewFlag.setImageResource(R.drawable.image_part_select);
        } else {
            // The image must be cleared explicitly because a recycled row view may still show the
            // flag from an earlier selected position.
            viewHolder.imageViewFlag.setImageBitmap(null);
        }

        viewHolder.textViewPart.setText(getItem(position));

        return convertView;
    }

    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        // Calling notifyDataSetChanged makes visible rows rebind, so the old mark is cleared and
        // the new one drawn.
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        View viewDivider;
        ImageView imageViewFlag;
        TextView textViewPart;
    }

}
