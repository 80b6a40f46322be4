/*
 * Small stand-in for MPAndroidChart's XAxis (the library is not served by the Maven registry),
 * with only the members this app calls.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class XAxis {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.BOTTOM;
    private float mGranularity;
    private int mGridColor = Color.GRAY;
    private int mTextColor = Color.BLACK;
    private int mLabelCount = 6;
    private boolean mForceLabels;

    /**
     * BOTTOM is the only position there is, so the labels are always drawn under the chart.
     */
    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /**
     * The smallest step between two labels, unless the label count is forced.
     */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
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
     * With force, exactly count labels span the visible range; otherwise count sets the step,
     * which is then rounded up to the granularity.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabels() {
        return mForceLabels;
    }
}
