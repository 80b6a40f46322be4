/*
 * Small stand-in for MPAndroidChart's Legend (the library is not served by the Maven registry),
 * with only the members this app calls. LineChart draws one entry per data set that has a label.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {

    public enum LegendForm {
        LINE
    }

    private boolean mEnabled = true;
    private LegendForm mForm = LegendForm.LINE;
    private int mTextColor = Color.BLACK;
    private float mTextSize = 10f;
    private boolean mWordWrapEnabled;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /**
     * In dp.
     */
    public void setTextSize(float textSize) {
        mTextSize = textSize;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setWordWrapEnabled(boolean wordWrapEnabled) {
        mWordWrapEnabled = wordWrapEnabled;
    }

    public boolean isWordWrapEnabled() {
        return mWordWrapEnabled;
    }
}
