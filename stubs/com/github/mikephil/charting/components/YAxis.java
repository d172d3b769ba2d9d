// Replacement for MPAndroidChart (not served here): a Y axis with an optional fixed range.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private Float max, min;

    public void setAxisMaxValue(float max) {
        this.max = max;
    }

    public void setAxisMinValue(float min) {
        this.min = min;
    }

    /** The fixed top, or the given data maximum when none is set. */
    public float getAxisMaximum(float dataMax) {
        return max != null ? max : dataMax;
    }

    public float getAxisMaximum() {
        return getAxisMaximum(0f);
    }

    public float getAxisMinimum() {
        return min != null ? min : 0f;
    }
}
