/*
 * Backs a list with HomeworkSelectRsp SubcatBean entries and shows each entry's area name in a
 * row. replaceAll swaps the data set and redraws. getView inflates a row only when none is
 * recycled, then has the nested holder look up the text view and set its colour. It then writes
 * the name into the view that the holder left in its static field.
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

public class CityInfoForHomeworkAdapter extends BaseAdapter {

    /**
     * Filled only by replaceAll, which copies the caller's entries in.
     */
    private ArrayList<HomeworkSelectRsp.SubcatBean> mList = new ArrayList<>();
    private Context context;
    public CityInfoForHomeworkAdapter(Context context) {
        this.context=context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public HomeworkSelectRsp.SubcatBean getItem(int position) {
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
        // The selected id is always "" here and the compared value is the area id, so only an
        // entry whose id is "" is drawn in blue; the rest use black1.
        CommunityHolder.getHolder(convertView,"", getItem(position).getArea_id(),context);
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
            // The "-1" check excludes that id from highlighting, so even a matching "-1" pair
            // stays black1; a null area_id also falls to black1.
            if (!select_area_id.equals("-1")&&select_area_id.equals(area_id)){
                tv_community.setTextColor(context.getResources().getColor(R.color.blue_771983ec));
            }else{
                tv_community.setTextColor(context.getResources().getColor(R.color.black1));
            }
            return holder;
        }
    }



    /**
     * A null or empty argument empties the adapter instead of keeping old rows;
     * notifyDataSetChanged runs in every case.
     */
    public void replaceAll(ArrayList<HomeworkSelectRsp.SubcatBean> list) {
        mList.clear();
        if (list!=null &&list.size()>0)
            mList.addAll(list);
        notifyDataSetChanged();
    }

}
