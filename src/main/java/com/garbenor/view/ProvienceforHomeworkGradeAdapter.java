/*
 * Shows HomeworkSelectRsp GradeBean entries by grade name, with exactly one row highlighted by its
 * index. currentPosition begins at 0, so the first grade is highlighted until updataItemState
 * moves it and redraws. getView hands the row index and the highlighted index to the nested
 * holder, which sets the row's colours. getView then writes the grade name into the text view that
 * the holder stored in its static field.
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

public class ProvienceforHomeworkGradeAdapter extends BaseAdapter {

    private ArrayList<HomeworkSelectRsp.GradeBean> provinceList = new ArrayList<>();
    private Context context;
    /**
     * replaceAll leaves this unchanged, so the highlighted index carries over to a newly loaded
     * list.
     */
    private int currentPosition = 0;


    public ProvienceforHomeworkGradeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return provinceList.size();
    }

    @Override
    public HomeworkSelectRsp.GradeBean getItem(int position) {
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
        // The text goes into the static tv_city left by the getHolder call just above; another
        // bind in between would redirect it to another row.
        CityHolder.tv_city.setText(provinceList.get(position).getGrade_name());
        return convertView;
    }

    /**
     * Example: updataItemState(1) followed by the redraw turns row 1 white_ff with blue text and
     * puts every other row back on gary_ffe6e6e6 with black1 text.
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
            // The highlight depends only on the index compared with currentPosition, not on the
            // grade's content, so two equal grades never share it.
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
     * A null argument throws NullPointerException from addAll, because nothing guards it; an empty
     * list clears every row.
     */
    public void replaceAll(List<HomeworkSelectRsp.GradeBean> list) {
        provinceList.clear();
        provinceList.addAll(list);
        notifyDataSetChanged();
    }

}
