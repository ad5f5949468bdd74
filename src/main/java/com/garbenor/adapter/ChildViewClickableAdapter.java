/*
 * Base for list adapters that register the adapter itself as the click listener of row child
 * views. Each click forwards the view's id and its tag to the one registered listener, and is
 * ignored when no listener is set.
 */
package com.garbenor.adapter;

import android.view.View;

public abstract class ChildViewClickableAdapter<E> extends SetBaseAdapter<E> implements View.OnClickListener {

    private OnChildViewClickListener mOnChildViewClickListener;

    public void setOnChildViewClickListener(OnChildViewClickListener listener) {
        mOnChildViewClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if(mOnChildViewClickListener != null)
            mOnChildViewClickListener.onChildViewClicked(v.getId(), v.getTag());
    }

    public interface OnChildViewClickListener {
        void onChildViewClicked(int viewId, Object itemObject);
    }

}
