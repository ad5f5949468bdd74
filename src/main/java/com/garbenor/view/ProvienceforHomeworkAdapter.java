/*
 * Shows HomeworkSelectRsp AreaBean entries as a list in which one row, chosen by index, is
 * highlighted. The index starts at 0 and changes only through updataItemState, which also triggers
 * a redraw. For each row, getView asks the nested holder to colour the row for that index and then
 * writes the area name into the text view that the holder stored in a static field.
 */
package com.garbenor.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.bean.HomeworkSelectRsp;
import com.garbenor.kywy.R;

import java.util.ArrayList;
import java.util.List;

public class ProvienceforHomeworkAdapter extends BaseAdapter {

    private ArrayList<HomeworkSelectRsp.AreaBean> provinceList = new ArrayList<>();
    private Context context;
    /**
     * This index is kept across replaceAll, so a new list shows the highlight at the old index, or
     * at no row if the list is shorter.
     */
    private int currentPosition = 0;


    public ProvienceforHomeworkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return provinceList.size();
    }

    @Override
    public HomeworkSelectRsp.AreaBean getItem(int position) {
        return provinceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_community_city, null);
        }
        CityHolder.getHolder(convertView, position, currentPosition, context);
        // This reads the static tv_city that getHolder just set, so nothing may bind another row
        // in between.
        CityHolder.tv_city.setText(provinceList.get(position).getArea_name());
        return convertView;
    }

    /**
     * Example: with five rows, updataItemState(4) highlights only the last row in white_ff with
     * blue text, and rows 0 to 3 get a gary_ffe6e6e6 background with black1 text.
     */
    public void updataItemState(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }


    private static class CityHolder {

        public static TextView tv_city;

        public static CityHolder getHolder(final View view, int position, int currentPosition, Context context) {

            CityHolder holder = (CityHolder) view.getTag();
            if (holder == null) {
                holder = new CityHolder();
                view.setTag(holder);
            }
            tv_city = view.findViewById(R.id.tv_city);
            // Both colours are rewritten in each branch, so a recycled row always matches its new
            // position.
            if (position == currentPosition) {
                tv_city.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                tv_city.setTextColor(context.getResources().getColor(R.color.blue_771983ec));
            } else {
                tv_city.setBackgroundColor(context.getResources().getColor(R.color.gary_ffe6e6e6));
                tv_city.setTextColor(context.getResources().getColor(R.color.black1));
            }

            return holder;
        }

    }

    /**
     * This accepts any List, but a null argument makes addAll throw NullPointerException, as there
     * is no guard.
     */
    public void replaceAll(List<HomeworkSelectRsp.AreaBean> list) {
        provinceList.clear();
        provinceList.addAll(list);
        notifyDataSetChanged();
    }
}
