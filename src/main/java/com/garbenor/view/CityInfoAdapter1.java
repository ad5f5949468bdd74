/*
 * Backs a list with TestGroupSelectRsp Subcat entries and shows each entry's area name in a row.
 * replaceAll swaps the whole data set and asks for a redraw. getView inflates a row only when
 * there is none to reuse, then lets the nested holder find the text view and choose its colour
 * before the adapter sets the text.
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

/**
 * Describe 省市区adapter
 */
public class CityInfoAdapter1 extends BaseAdapter {

    /**
     * replaceAll copies entries into this list and does not keep the caller's list.
     */
    private ArrayList<TestGroupSelectRsp.Subcat> mList = new ArrayList<>();
    private Context context;
    public CityInfoAdapter1(Context context) {
        this.context=context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TestGroupSelectRsp.Subcat getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_community_community, null);
        }
        // The selected id passed is "" and the compared value is the area name, so a row turns
        // blue only when its name is an empty string; every other row is black1. The holder leaves
        // the found view in its static field, which the next line reads right away.
        CommunityHolder.getHolder(convertView,"",getItem(position).getArea_name(),context);
        CommunityHolder.tv_community.setText(getItem(position).getArea_name());
        return convertView;
    }


    private static class CommunityHolder {
        public static TextView tv_community;

        public static CommunityHolder getHolder(View view,String select_area_id,String area_id,  Context context) {
            CommunityHolder holder = (CommunityHolder) view.getTag();
            if (holder == null) {
                holder = new CommunityHolder();
                view.setTag(holder);
            }
            tv_community = view.findViewById(R.id.tv_community);
            // Worked cases: selected "" with area "" gives blue; selected "-1" never gives blue; a
            // null area makes equals false and gives black1.
            if (!select_area_id.equals("-1")&&select_area_id.equals(area_id)){
                tv_community.setTextColor(context.getResources().getColor(R.color.blue_771983ec));
            }else{
                tv_community.setTextColor(context.getResources().getColor(R.color.black1));
            }
            return holder;
        }
    }



    /**
     * The list is cleared first, so a null or empty argument leaves the adapter empty, and a
     * redraw is requested either way.
     */
    public void replaceAll(ArrayList<TestGroupSelectRsp.Subcat> list) {
        mList.clear();
        if (list!=null &&list.size()>0)
            mList.addAll(list);
        notifyDataSetChanged();
    }


}
