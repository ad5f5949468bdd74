/*
 * Draws a vertical slider from two nine-patch images and a thumb bitmap, with progress rising from
 * the bottom. Progress runs from 0 to mMax and is converted to a pixel top shared by the filled
 * track and the thumb position. A touch that starts on the thumb begins a drag, moves update the
 * progress from the finger height, and lifting ends the drag. The listener is told of drag start,
 * each real progress change and drag end.
 */
package com.garbenor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garbenor.kywy.R;
import com.garbenor.utils.SystemUtils;

public class VerticalSeekBar extends View
{
    private int mMax;
    private int mThumbOffset;
    private int mProgress;
    /**
     * True only between a press that landed on the thumb and the following release.
     */
    private boolean mTrack;

    private NinePatch mNinePatchBackground;
    private NinePatch mNinePatchProgress;
    private Bitmap mThumb;

    public VerticalSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init();
    }

    /**
     * The nine-patch chunks come from the decoded drawables, so both resources must be nine-patch
     * images. Progress defaults to 0 of 100, and the thumb may overhang the top by 8dp.
     */
    private void init()
    {
        Bitmap bmpProgress = BitmapFactory.decodeResource(getResources(), R.drawable.bg_progress_sound);
        mNinePatchProgress = new NinePatch(bmpProgress, bmpProgress.getNinePatchChunk(), null);
        Bitmap bmpBackground = BitmapFactory.decodeResource(getResources(), R.drawable.bg_progressbg_sound);
        mNinePatchBackground = new NinePatch(bmpBackground, bmpBackground.getNinePatchChunk(), null);
        mThumb = BitmapFactory.decodeResource(getResources(), R.drawable.image_thumb_play);

        mMax = 100;
        mProgress = 0;
        mThumbOffset = SystemUtils.dipToPixel(getContext(), 8);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The measure specs are ignored: the width is always the thumb width and the height a
        // fixed 180dp.
        setMeasuredDimension(mThumb.getWidth(), SystemUtils.dipToPixel(getContext(), 180));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Centres the track under the thumb. For example, a 40px thumb and a 10px track give an
        // offset of 15.
        int offset = (mThumb.getWidth() - mNinePatchBackground.getWidth()) / 2;
        Rect rectBackground = new Rect(offset, 0, offset + mNinePatchBackground.getWidth(), getHeight());
        mNinePatchBackground.draw(canvas, rectBackground);
        // The filled part runs from the progress top down to the bottom edge.
        Rect rectProgress = new Rect(offset, getProgressTop(), offset + mNinePatchProgress.getWidth(), getHeight());
        mNinePatchProgress.draw(canvas, rectProgress);

        canvas.drawBitmap(mThumb, 0, getThumbTop(), null);
    }

    private OnVerticalSeekBarChangeListener mOnVerticalSeekBarChangeListener;
    public void setOnVerticalSeekBarChangeListener(OnVerticalSeekBarChangeListener listener) {
        mOnVerticalSeekBarChangeListener = listener;
    }

    /**
     * Out-of-range values are clamped. Redraw and listener calls happen only when the value
     * changes, whether the change comes from code or from a drag.
     */
    public void setProgress(int value) {
        if (value < 0) {
            value = 0;
        }else if(value > mMax) {
            value = mMax;
        }
        if (mProgress != value) {
            mProgress = value;
            invalidate();

            if (mOnVerticalSeekBarChangeListener != null) {
                mOnVerticalSeekBarChangeListener.onProgressChanged(this, mProgress);
            }
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public void incrementProgressBy(int value) {
        setProgress(getProgress() + value);
    }

    /**
     * The current progress is not re-clamped here. mMax must be non-zero because getProgressTop
     * divides by it.
     */
    public void setMax(int max) {
        mMax = max;

        invalidate();
    }

    private int getProgressTop() {
        // For example, with height 540, progress 50, max 100 and offset 24, top = 540 − 270 − 24 =
        // 246. At full progress the result would be −24 and is clamped to 0.
        int top = getHeight() - mProgress * getHeight() / mMax - mThumbOffset;
        if (top <= 0) {
            top = 0;
        }

        return top;
    }

    private int getThumbTop() {
        // Centres the thumb on the progress top. A 60px thumb at top 246 gives 216. The thumb is
        // not allowed above −mThumbOffset, so it overhangs by at most that amount.
        int top = getProgressTop() - mThumb.getHeight() / 2;
        if (top <= -mThumbOffset) {
            top = -mThumbOffset;
        }

        return top;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch(event.getAction()) {
            // Returning true here makes the view receive the rest of the gesture. A press outside
            // the thumb returns false, so no move or up events follow.
            case MotionEvent.ACTION_DOWN: {
                int top = getThumbTop();
                Rect rect = new Rect(0, top, getWidth(), top + mThumb.getHeight());
                if (rect.contains((int)event.getX(), (int)event.getY())) {
                    mTrack = true;

                    if (mOnVerticalSeekBarChangeListener != null) {
                        mOnVerticalSeekBarChangeListener.onStartTrackingTouch(this);
                    }

                    return true;
                }
            }break;
            case MotionEvent.ACTION_MOVE: {
                if (mTrack) {
                    // Flips y so the bottom is 0. With height 540 and y 135, parentY is 405 and
                    // the value is 405 × 100 / 540 = 75. Positions outside the view are clamped by
                    // setProgress.
                    float parentY = getHeight() - event.getY();
                    int value = (int)(parentY * mMax / getHeight());
                    setProgress(value);
                    return true;
                }
            }break;
            // Ends the drag and notifies the listener; it runs only if a drag began on the thumb.
            case MotionEvent.ACTION_UP: {
                if (mTrack) {
                    mTrack = false;

                    if (mOnVerticalSeekBarChangeListener != null) {
                        mOnVerticalSeekBarChangeListener.onStopTrackingTouch(this);
                    }
                }
            }break;
        }
        return false;
    }

    /**
     * onProgressChanged fires for programmatic changes too, not only during a drag between the
     * start and stop calls.
     */
    public interface OnVerticalSeekBarChangeListener {
        public void onStartTrackingTouch(VerticalSeekBar seekBar);
        public void onProgressChanged(VerticalSeekBar seekBar, int progress);
        public void onStopTrackingTouch(VerticalSeekBar seekBar);
    }
}
