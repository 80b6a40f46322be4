/*
 * Displays the static battery help layout, opened from the playback screen's help link.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;

import com.syriria.nl100.R;

public class BatteryHelpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_help);
    }
}
