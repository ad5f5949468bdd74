/*
 * Backs the class ListView: it holds a list of Clazz objects and draws each one as a row showing
 * its name and member count plus its description. The list is empty until
 * notifyDataSetChanged(List) replaces it and redraws the rows.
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

public class MyClazzAdapter extends BaseAdapter {
    public Context context;
    /**
     * Starts as an empty list so getCount returns 0 before the first load.
     */
    public List<Clazz> clazzList;

    public MyClazzAdapter(Context context) {
        this.context = context;
        clazzList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return clazzList.size();
    }

    @Override
    public Clazz getItem(int position) {
        return clazzList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered. The holder kept in its tag
        // saves repeating findViewById on later reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_clazz, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //获取当前位置对应的班级对象
        Clazz clazz = getItem(position);
        //班级名+人数
        viewHolder.tvClazzName.setText(clazz.getClassX() + "(" + clazz.getCount() + "人)");
        //班级简介
        viewHolder.tvClazzInfo.setText(clazz.getInfo());
        return convertView;
    }

    public void notifyDataSetChanged(List<Clazz> list) {
        // The list reference itself is stored, so the caller's list and this adapter share the
        // same object.
        clazzList = list;
        notifyDataSetChanged();
    }

    class ViewHolder{
        public TextView tvClazzName;
        public TextView tvClazzInfo;
        public ViewHolder(View view) {
            tvClazzName = (TextView) view.findViewById(R.id.tvClazzName);
            tvClazzInfo = (TextView) view.findViewById(R.id.tvClazzInfo);
        }
    }
}
