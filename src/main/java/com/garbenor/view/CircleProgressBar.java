/*
 * Draws a percentage ring inside the view's padded content area. The setters store clamped values
 * and schedule a redraw. onDraw rebuilds the geometry from the current size on every pass and
 * shares one Paint, switching it between stroke and fill.
 */
package com.garbenor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress indicator: a grey ring with a blue arc for the progress (0..max, clockwise from
 * the top) and the percentage in the middle.
 */
public class CircleProgressBar extends View {

    private static final int RING_COLOR = 0xFFE6E6E6;
    private static final int PROGRESS_COLOR = 0xFF1983EC;

    private int max = 100;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // max is kept at 1 or more so the divisions in onDraw never divide by zero.
        this.max = Math.max(max, 1);
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Clamped to 0..max. Redraws through postInvalidate, so any thread may call it.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = Math.max(size / 10f, 1f);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // A stroke is centred on its circle, so taking the stroke width off the size keeps the
        // ring inside the view: a 200 px square gives stroke 20 and radius 90, with the outer edge
        // at 100.
        float radius = (size - stroke) / 2f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(RING_COLOR);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setColor(PROGRESS_COLOR);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees is twelve o'clock, and positive sweeps go clockwise; progress 25 of 100
        // sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4f);
        // Integer division truncates, e.g. progress 1 of 3 shows 33%.
        String text = progress * 100 / max + "%";
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down and
        // centres the glyphs vertically on cy.
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
    }

}
