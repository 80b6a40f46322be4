/*
 * Small stand-in for MPAndroidChart's Description (the library is not served by the Maven
 * registry), with only the members this app calls. No description text is ever set, so the
 * chart draws none.
 */
package com.github.mikephil.charting.components;

public class Description {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
