/*
 * Shows TestGroupSelectRsp Area entries with exactly one row highlighted by index. currentPosition
 * starts at 0, so the first row is highlighted until updataItemState picks another. getView passes
 * each row's index and the current position to the nested holder. The holder paints the row and
 * leaves its text view in a static field, which getView then fills with the area name.
 */
package com.garbenor.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.bean.TestGroupSelectRsp;
import com.garbenor.kywy.R;

import java.util.ArrayList;

public class ProvienceAdapter extends BaseAdapter {

    private ArrayList<TestGroupSelectRsp.Area> provinceList = new ArrayList<>();
    private Context context;
    /**
     * replaceAll does not reset this, so after a new list loads the highlight stays on the same
     * index, or on no row if that index is past the end.
     */
    private int currentPosition = 0;


    public ProvienceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return provinceList.size();
    }

    @Override
    public TestGroupSelectRsp.Area getItem(int position) {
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
        // This must follow getHolder directly, because tv_city is shared by every row and is
        // overwritten on each bind.
        CityHolder.tv_city.setText(provinceList.get(position).getArea_name());
        return convertView;
    }

    /**
     * Example: after updataItemState(2) the redraw gives row 2 a white_ff background with blue
     * text, and every other row a gary_ffe6e6e6 background with black1 text.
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
            // Background and text colour are both set in each branch, so a recycled row never
            // keeps the highlight from its previous position.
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
     * Unlike the CityInfo adapters there is no null check here, so a null list makes addAll throw
     * NullPointerException; an empty list simply clears the rows.
     */
    public void replaceAll(ArrayList<TestGroupSelectRsp.Area> list) {
        provinceList.clear();
        provinceList.addAll(list);
        notifyDataSetChanged();
    }
}
