/*
 * Lays out button tabs in one horizontal row. addTab inflates a button, gives it the width from
 * setMaxChildWidth and restyles the backgrounds so the first tab gets the left resource, the
 * newest tab gets the right one and those between get the middle one. Width and background
 * resources are read when a tab is added, so their setters must be called before addTab. A click
 * on a tab or setCurrentSelect(int) marks that tab selected and the rest unselected, and the
 * listener hears only of index changes.
 */
package com.garbenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garbenor.kywy.R;

/**
 * 类似于选项卡的linearlayout
 *
 */
public class TabLinearLayout extends LinearLayout {
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setCurrentSelect(v);
        }
    };

    private int mResIdLeft;
    private int mResIdMiddle;
    private int mResIdRight;

    public TabLinearLayout(Context context) {
        super(context);

        init();
    }


    public TabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The listener is cleared on detach, so it must be set again if the layout is attached
        // again.
        mOnTabChangeListener = null;
    }

    private void init() {
        //必须水平
        setOrientation(LinearLayout.HORIZONTAL);

        // -1 matches no child index, so the first selection, even of index 0, counts as a change
        // and reaches the listener.
        mCurrentSelect = -1;
    }

    public View addTab(String text) {
        Button btn = (Button) LayoutInflater.from(getContext()).inflate(R.layout.tablinearlayout_item, null);
        btn.setText(text);
        btn.setOnClickListener(mOnClickListener);
        // The width is 0 unless setMaxChildWidth was called first.
        btn.setLayoutParams(new LayoutParams(mMaxChildWidth, LayoutParams.WRAP_CONTENT));

        int index = getChildCount();
        if (index == 0) {
            btn.setBackgroundResource(mResIdLeft);
        } else {
            // Adding a third tab, for example: child 0 keeps the left background, child 1 loses
            // the right background and gets the middle one, and the new button gets the right one.
            int num = getChildCount();
            for (int i = 1; i < num; i++) {
                View child = getChildAt(i);
                child.setBackgroundResource(mResIdMiddle);
            }
            btn.setBackgroundResource(mResIdRight);
        }
        addView(btn);

        return btn;
    }

    private int mMaxChildWidth;
    public void setMaxChildWidth(int w) {
        mMaxChildWidth = w;
    }

    private void setCurrentSelect(View v) {
        int num = getChildCount();
        // Every child is visited, so the tapped one is selected and all others are deselected.
        for (int i = 0; i < num; ++i) {
            View child = getChildAt(i);
            if (child == v) {
                child.setSelected(true);
                if (mCurrentSelect != i) {
                    mCurrentSelect = i;
                    if (mOnTabChangeListener != null) {
                        mOnTabChangeListener.onTabChanged(mCurrentSelect);
                    }
                }
            } else {
                child.setSelected(false);
            }
        }
    }

    public void setBackgroundResourceLeft(int resId) {
        mResIdLeft = resId;
    }

    public void setBackgroundResourceMiddle(int resId) {
        mResIdMiddle = resId;
    }

    public void setBackgroundResourceRight(int resId) {
        mResIdRight = resId;
    }

    /**
     * For an index with no child, getChildAt yields null, which matches no child, so every tab is
     * deselected and the listener is not called.
     */
    public void setCurrentSelect(int pos) {
        View child = getChildAt(pos);
        setCurrentSelect(child);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        mOnTabChangeListener = listener;
    }

    private OnTabChangeListener mOnTabChangeListener;
    public interface OnTabChangeListener {
        public void onTabChanged(int index);
    }

    private int mCurrentSelect;
    public int getCurrentSelect() {
        return mCurrentSelect;
    }
}
