/*
 * Small stand-in for MPAndroidChart's YAxis (the library is not served by the Maven registry),
 * with only the members this app calls, including the second left and right axes (LEFT2,
 * RIGHT2) the app's chart uses.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis {

    public enum AxisDependency {
        LEFT, RIGHT, LEFT2, RIGHT2
    }

    private boolean mEnabled = true;
    private boolean mDrawGridLines = true;
    private boolean mDrawZeroLine;
    private boolean mGranularityEnabled;
    private int mGridColor = Color.GRAY;
    private int mTextColor = Color.BLACK;
    private boolean mVisibleRangeSet;
    private float mVisibleMin;
    private float mVisibleMax;
    private float mAxisMinimum;
    private float mAxisMaximum = 1f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        mDrawGridLines = drawGridLines;
    }

    public boolean isDrawGridLines() {
        return mDrawGridLines;
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        mDrawZeroLine = drawZeroLine;
    }

    public boolean isDrawZeroLine() {
        return mDrawZeroLine;
    }

    /**
     * When enabled, labels fall on whole numbers.
     */
    public void setGranularityEnabled(boolean granularityEnabled) {
        mGranularityEnabled = granularityEnabled;
    }

    public boolean isGranularityEnabled() {
        return mGranularityEnabled;
    }

    public void setGridColor(int gridColor) {
        mGridColor = gridColor;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /**
     * Fixes the axis to show min to max (LineChart.setVisibleYRange) instead of the data's range.
     */
    public void setVisibleRange(float min, float max) {
        mVisibleRangeSet = true;
        mVisibleMin = min;
        mVisibleMax = max;
    }

    /**
     * Sets the shown range from the data's range on this axis, unless a visible range is fixed.
     */
    public void calculate(float dataMin, float dataMax) {
        if (mVisibleRangeSet) {
            mAxisMinimum = mVisibleMin;
            mAxisMaximum = mVisibleMax;
        } else if (dataMin == dataMax) {
            mAxisMinimum = dataMin - 1f;
            mAxisMaximum = dataMax + 1f;
        } else {
            mAxisMinimum = dataMin;
            mAxisMaximum = dataMax;
        }
    }

    /**
     * The lowest value the axis shows, as of the chart's last draw.
     */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }
}
