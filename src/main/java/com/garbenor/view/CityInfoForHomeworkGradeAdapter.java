/*
 * Backs a list with HomeworkSelectRsp SubcatBeanX entries, one row per grade, labelled with the
 * grade name. replaceAll replaces the contents and redraws. Each getView reuses the recycled row
 * when there is one, asks the nested holder to look up and colour the text view, and then sets the
 * text on the view that the holder left in its static field.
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

public class CityInfoForHomeworkGradeAdapter extends BaseAdapter {

    /**
     * Entries are copied in by replaceAll, so later changes to the caller's list do not show here.
     */
    private ArrayList<HomeworkSelectRsp.SubcatBeanX> mList = new ArrayList<>();
    private Context context;
    public CityInfoForHomeworkGradeAdapter(Context context) {
        this.context=context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public HomeworkSelectRsp.SubcatBeanX getItem(int position) {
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
        // The grade id is compared against "", so a row is blue only if its grade id is an empty
        // string; any other id, or null, gives black1.
        CommunityHolder.getHolder(convertView,"", getItem(position).getGrade_id(),context);
        CommunityHolder.tv_community.setText(getItem(position).getGrade_name());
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
            // The found view goes into a field shared by every row, so getView must use it before
            // any other row is bound.
            tv_community = view.findViewById(R.id.tv_community);
            if (!select_area_id.equals("-1")&&select_area_id.equals(area_id)){
                tv_community.setTextColor(context.getResources().getColor(R.color.blue_771983ec));
            }else{
                tv_community.setTextColor(context.getResources().getColor(R.color.black1));
            }
            return holder;
        }
    }



    /**
     * Clearing before the size check means a null or empty list leaves nothing shown rather than
     * the previous grades.
     */
    public void replaceAll(ArrayList<HomeworkSelectRsp.SubcatBeanX> list) {
        mList.clear();
        if (list!=null &&list.size()>0)
            mList.addAll(list);
        notifyDataSetChanged();
    }

}
