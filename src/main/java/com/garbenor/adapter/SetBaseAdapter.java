/*
 * Stores items in an ArrayList exposed to subclasses as mListObject. addItem and clear change it
 * and notify the list, while subclasses that edit mListObject directly must call
 * notifyDataSetChanged themselves.
 */
package com.garbenor.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list of items of type E. Subclasses only supply getView.
 */
public abstract class SetBaseAdapter<E> extends BaseAdapter {

    protected List<E> mListObject = new ArrayList<>();

    @Override
    public int getCount() {
        return mListObject.size();
    }

    @Override
    public E getItem(int position) {
        return mListObject.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items move.
        return position;
    }

    /**
     * Appends the item and redraws the list.
     */
    public void addItem(E item) {
        mListObject.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mListObject.clear();
        notifyDataSetChanged();
    }

}
