/*
 * Keeps an ordered list of child adapters and maps a flat position to one of them by subtracting
 * each section's count in turn. getCount, getItem and getView all walk the sections this way on
 * every call. No observer is registered on the children, so a change inside a section reaches the
 * list only when addSection, clear or another notifyDataSetChanged is called on this adapter.
 */
package com.garbenor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins several list adapters (sections) one after another into a single list. Positions run
 * through the sections in the order they were added; getItem returns the owning section's item.
 */
public class SectionAdapter extends BaseAdapter {

    private final List<ListAdapter> mSections = new ArrayList<>();

    public void addSection(ListAdapter section) {
        mSections.add(section);
        notifyDataSetChanged();
    }

    public void clear() {
        mSections.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ListAdapter section : mSections) {
            count += section.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (ListAdapter section : mSections) {
            // With section counts 1, 3 and 1, position 2 skips the first section (2 becomes 1) and
            // returns item 1 of the second. Positions from 5 on fall through to null.
            if (position < section.getCount()) {
                return section.getItem(position);
            }
            position -= section.getCount();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Sections come and go while the list keeps this adapter, so their rows are not recycled
     * across sections: each row is drawn by its own section from scratch.
     */
    @Override
    public int getItemViewType(int position) {
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (ListAdapter section : mSections) {
            if (position < section.getCount()) {
                return section.getView(position, convertView, parent);
            }
            position -= section.getCount();
        }
        return null;
    }

}
