// Replacement for MPAndroidChart (not served here): a line chart view that keeps its data sets,
// the left axis range and the visible X range, and draws the lines (with fill), the grid, the axis
// labels and the legend. It is fed from a timer thread, so it redraws with postInvalidate. Touch
// gestures are not supported.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private static final int GRID_LINES = 4;

    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String description = "";
    private String noDataText = "";
    private boolean drawGridBackground = true;
    private float visibleXRange = Float.MAX_VALUE;
    private float viewX;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public void setData(LineData data) {
        this.data = data;
        postInvalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataTextDescription(String text) {
        noDataText = text;
    }

    /**
     * Ignored in this stub, unlike MPAndroidChart, where it turns touch handling on or off; the
     * drag, scale and pinch setters below are empty too.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** At most maxXRange x units are shown at once. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // minXRange is ignored in this stub, while MPAndroidChart also uses it to limit how far
        // the view can zoom in.
        visibleXRange = maxXRange;
    }

    /** Scrolls so the shown range ends at x, or starts at the first point when all fit. */
    public void moveViewToX(float x) {
        // Differs from MPAndroidChart, which moves the view's left edge to x. Here the shown range
        // ends at x: with a range of 60, x = 70 shows 10 to 70, and x = 40 shows from 0.
        viewX = Math.max(0f, x - visibleXRange);
        postInvalidate();
    }

    public void notifyDataSetChanged() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // the timer thread adds entries under the same lock
        synchronized (data) {
            drawChart(canvas);
        }
    }

    private void drawChart(Canvas canvas) {
        float text = paint.getTextSize();
        float left = text * 3, top = text * 2, right = getWidth() - text, bottom = getHeight() - text * 2;
        float yMin = axisLeft.getAxisMinimum(), yMax = axisLeft.getAxisMaximum(data.getYMax());
        float xMin = viewX, xMax = Math.min(data.getXMax(), viewX + visibleXRange);
        if (yMax <= yMin) yMax = yMin + 1;
        if (xMax <= xMin) xMax = xMin + 1;
        float sx = (right - left) / (xMax - xMin), sy = (bottom - top) / (yMax - yMin);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setStrokeWidth(1);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= GRID_LINES && axisLeft.isEnabled(); i++) {
            float value = yMin + (yMax - yMin) * i / GRID_LINES, y = bottom - (value - yMin) * sy;
            paint.setColor(Color.GRAY);
            if (axisLeft.isDrawGridLinesEnabled() || i == 0) canvas.drawLine(left, y, right, y, paint);
            paint.setColor(axisLeft.getTextColor());
            canvas.drawText(String.valueOf(Math.round(value)), left - 4, y + text / 3, paint);
        }
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getTextColor());
            boolean inside = xAxis.isAvoidFirstLastClippingEnabled();
            paint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.CENTER);
            canvas.drawText(String.valueOf(Math.round(xMin)), left, bottom + text * 1.5f, paint);
            paint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.CENTER);
            canvas.drawText(String.valueOf(Math.round(xMax)), right, bottom + text * 1.5f, paint);
        }

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            if (set.getEntryCount() == 0) continue;
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = left + (e.getX() - xMin) * sx, y = bottom - (e.getY() - yMin) * sy;
                if (i == 0) line.moveTo(x, y);
                else line.lineTo(x, y);
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(left + (set.getEntryForIndex(set.getEntryCount() - 1).getX() - xMin) * sx, bottom);
                fill.lineTo(left + (set.getEntryForIndex(0).getX() - xMin) * sx, bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(set.getValueTextSize() * getResources().getDisplayMetrics().density);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = left + (e.getX() - xMin) * sx, y = bottom - (e.getY() - yMin) * sy;
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius(), paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor());
                    canvas.drawText(String.valueOf(e.getY()), x, y - set.getCircleRadius() - 2, paint);
                }
            }
            paint.setTextSize(text);
        }
        canvas.restore();

        if (legend.isEnabled()) drawLegend(canvas, text);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, right, getHeight() - 2, paint);
    }

    private void drawLegend(Canvas canvas, float text) {
        float x = text;
        paint.setTextAlign(Paint.Align.LEFT);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            paint.setColor(set.getColor());
            if (legend.getForm() == Legend.LegendForm.LINE) {
                paint.setStrokeWidth(3);
                canvas.drawLine(x, text, x + text, text, paint);
            } else if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + text / 2, text, text / 2, paint);
            } else {
                canvas.drawRect(x, text / 2, x + text, text * 1.5f, paint);
            }
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x + text * 1.5f, text * 1.3f, paint);
            x += text * 2.5f + paint.measureText(set.getLabel());
        }
    }
}
