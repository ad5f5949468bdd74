// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this app's callers.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Draws the slices of its PieData clockwise from 12 o'clock, with the values written on them, a
 * legend, an optional hole and an optional description. Tapping a slice highlights it (it moves
 * out by the data set's selection shift); tapping it again clears the highlight. Distances are in
 * pixels, radii in percent of the pie radius.
 */
public class PieChart extends View {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final RectF oval = new RectF();
    private PieData data;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawEntryLabels = true;
    private String description = "";
    private float offLeft, offTop, offRight, offBottom;
    /** Animation progress 0..1; the sweep of every slice is scaled by it. */
    private float phase = 1f;
    private int highlighted = -1;
    private float centerX, centerY, radius;

    public PieChart(Context context) {
        super(context);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    /** Whether each slice also shows its entry label next to the value. */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    /** Text drawn at the bottom right; empty draws nothing. */
    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /** Extra room left, top, right and bottom, on top of the view padding. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        // This stub takes the offsets as pixels, whereas MPAndroidChart reads them as dp and
        // converts them.
        offLeft = left;
        offTop = top;
        offRight = right;
        offBottom = bottom;
        invalidate();
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /** Grows the slices from nothing to their full sweep over the longer of the two durations. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike MPAndroidChart, which writes its no-data
        // text in the middle of the view.
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float sum = set.getValueSum();
        float left = getPaddingLeft() + offLeft, top = getPaddingTop() + offTop;
        float right = getWidth() - getPaddingRight() - offRight, bottom = getHeight() - getPaddingBottom() - offBottom;
        centerX = (left + right) / 2;
        centerY = (top + bottom) / 2;
        radius = Math.max(0, Math.min(right - left, bottom - top) / 2 - set.getSelectionShift());
        if (sum > 0 && radius > 0) {
            float angle = -90f;
            float gap = (float) Math.toDegrees(set.getSliceSpace() / radius);
            for (int i = 0; i < set.getEntries().size(); i++) {
                PieEntry entry = set.getEntries().get(i);
                float sweep = 360f * entry.getValue() / sum * phase;
                if (sweep > 0) {
                    float r = radius + (i == highlighted ? set.getSelectionShift() : 0);
                    oval.set(centerX - r, centerY - r, centerX + r, centerY + r);
                    slicePaint.setColor(set.getColor(i));
                    canvas.drawArc(oval, angle + gap / 2, Math.max(0, sweep - gap), true, slicePaint);
                    drawSliceText(canvas, entry, angle + sweep / 2);
                }
                angle += sweep;
            }
            slicePaint.setColor(Color.WHITE);
            if (transparentCircleRadius > holeRadius) {
                slicePaint.setAlpha(100);
                canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, slicePaint);
                slicePaint.setAlpha(255);
            }
            if (holeRadius > 0) {
                canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, slicePaint);
            }
        }
        drawLegend(canvas, set);
        if (description != null && !description.isEmpty()) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - textPaint.descent(), textPaint);
        }
    }

    /** The formatted value, and the label when entry labels are on, at the middle of a slice. */
    private void drawSliceText(Canvas canvas, PieEntry entry, float midAngle) {
        String text = data.getValueFormatter().getFormattedValue(entry.getValue());
        if (drawEntryLabels && entry.getLabel() != null) {
            text = entry.getLabel() + " " + text;
        }
        double rad = Math.toRadians(midAngle);
        float r = radius * (holeRadius > 0 ? (1 + holeRadius / 100f) / 2 : 0.6f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, centerX + (float) (r * Math.cos(rad)), centerY + (float) (r * Math.sin(rad)) - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    /** One colour square and label per entry, placed by the legend's alignment and orientation. */
    private void drawLegend(Canvas canvas, PieDataSet set) {
        int n = set.getEntries().size();
        if (n == 0) {
            return;
        }
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float lineHeight = textPaint.descent() - textPaint.ascent();
        float form = lineHeight * 0.7f, formSpace = form / 2;
        float[] widths = new float[n];
        float width = 0, height;
        for (int i = 0; i < n; i++) {
            String label = set.getEntries().get(i).getLabel();
            widths[i] = form + formSpace + (label == null ? 0 : textPaint.measureText(label));
            width = vertical ? Math.max(width, widths[i]) : width + widths[i] + (i > 0 ? legend.getXEntrySpace() : 0);
        }
        height = vertical ? n * lineHeight + (n - 1) * legend.getYEntrySpace() : lineHeight;
        float x, y;
        switch (legend.getHorizontalAlignment()) {
            case RIGHT:
                x = getWidth() - getPaddingRight() - width;
                break;
            case CENTER:
                x = (getWidth() - width) / 2;
                break;
            default:
                x = getPaddingLeft();
        }
        switch (legend.getVerticalAlignment()) {
            case TOP:
                y = getPaddingTop();
                break;
            case CENTER:
                y = (getHeight() - height) / 2;
                break;
            default:
                y = getHeight() - getPaddingBottom() - height;
        }
        x += legend.getXOffset();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < n; i++) {
            slicePaint.setColor(set.getColor(i));
            float formTop = y + (lineHeight - form) / 2;
            canvas.drawRect(x, formTop, x + form, formTop + form, slicePaint);
            String label = set.getEntries().get(i).getLabel();
            if (label != null) {
                canvas.drawText(label, x + form + formSpace, y - textPaint.ascent(), textPaint);
            }
            if (vertical) {
                y += lineHeight + legend.getYEntrySpace();
            } else {
                x += widths[i] + legend.getXEntrySpace();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        // Only a finished tap is handled here; a drag does not spin the pie, as it does by default
        // in MPAndroidChart.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = sliceAt(event.getX(), event.getY());
            highlighted = index == highlighted ? -1 : index;
            invalidate();
        }
        return true;
    }

    /** Index of the slice under the point, or -1 outside the pie. */
    private int sliceAt(float x, float y) {
        float dx = x - centerX, dy = y - centerY;
        PieDataSet set = data.getDataSet();
        float sum = set.getValueSum();
        if (sum <= 0 || Math.hypot(dx, dy) > radius + set.getSelectionShift()) {
            return -1;
        }
        float angle = ((float) Math.toDegrees(Math.atan2(dy, dx)) + 90f + 360f) % 360f;
        float start = 0;
        for (int i = 0; i < set.getEntries().size(); i++) {
            start += 360f * set.getEntries().get(i).getValue() / sum;
            if (angle < start) {
                return i;
            }
        }
        return -1;
    }
}
