/*
 * Backs the joined-class ListView with an in-memory list of Clazz. getView reuses recycled rows
 * through a ViewHolder kept in the view's tag. The activity's top load calls replaceJoinClazz, and
 * its bottom load calls addJoinClazz; both tell the list to redraw.
 */
package com.garbenor.activity.clazz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.bean.Clazz;
import com.garbenor.kywy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已加入班级数据适配器
 */
public class JoinClassAdapter extends BaseAdapter{
    public Context context;
    public List<Clazz> clazzs;

    public JoinClassAdapter(Context context) {
        this.context = context;
        clazzs = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return clazzs.size();
    }

    @Override
    public Clazz getItem(int i) {
        return clazzs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift when rows are replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no recycled row exists, so one is inflated and its holder is cached in
        // the tag for later reuse.
        if (view == null) {
            view = View.inflate(context, R.layout.item_join_class, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder  = (ViewHolder) view.getTag();
        }
        Clazz clazz = getItem(i);
        // A class named "A" with id 5 and count 30 renders as "A(5)" and "30人".
        viewHolder.tvClass.setText(clazz.getClassX() + "(" + clazz.getClass_id()+")");
        viewHolder.tvClassmateNum.setText(clazz.getCount() + "人");
        return view;
    }
    
    public void replaceJoinClazz(List<Clazz> newClazz){
        // Clearing before addAll makes this a full swap; notifyDataSetChanged then redraws from
        // the new contents.
        clazzs.clear();
        clazzs.addAll(newClazz);
        notifyDataSetChanged();
    }

    public void addJoinClazz(List<Clazz> newClazz) {
        clazzs.addAll(newClazz);
        notifyDataSetChanged();
    }

    class ViewHolder{
        TextView tvClass,tvClassmateNum;

        public ViewHolder(View view) {
            tvClass = (TextView) view.findViewById(R.id.tvClass);
            tvClassmateNum = (TextView) view.findViewById(R.id.tvClassmateNum);
        }
    }
}
