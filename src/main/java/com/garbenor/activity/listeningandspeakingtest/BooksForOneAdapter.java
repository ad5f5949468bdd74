/*
 * Adapts the book menu entries to list rows, each showing the entry's category title. It works
 * directly on the list handed to its constructor. replaceMenuList empties that list and copies in
 * a new page, addMenuList appends one, and both then refresh the list view.
 */
package com.garbenor.activity.listeningandspeakingtest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.bean.BooksForOneMenuListRsp;
import com.garbenor.kywy.R;

import java.util.ArrayList;

public class BooksForOneAdapter extends BaseAdapter {


    private final LayoutInflater mInflater;
    private Context context;
    /**
     * Same object as the list passed in, so changes here are visible to whoever else holds it.
     */
    private ArrayList<BooksForOneMenuListRsp.DataBean> mArrayList;


    public BooksForOneAdapter(Context context, ArrayList<BooksForOneMenuListRsp.DataBean> mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_books_for_one, null);
            holder.itemTitle = (TextView) convertView.findViewById(R.id.tv_book_menu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.itemTitle.setText(mArrayList.get(position).getCat_title());
        return convertView;
    }

    public class ViewHolder {
        public TextView itemTitle;
    }


    public void replaceMenuList(ArrayList<BooksForOneMenuListRsp.DataBean> menuList) {
        // The argument must be a different list object; if it were this list, clear would empty it
        // before addAll and the view would show nothing.
        mArrayList.clear();
        mArrayList.addAll(menuList);
        notifyDataSetChanged();
    }

    public void addMenuList(ArrayList<BooksForOneMenuListRsp.DataBean> array) {
        mArrayList.addAll(array);
        notifyDataSetChanged();
    }


}
