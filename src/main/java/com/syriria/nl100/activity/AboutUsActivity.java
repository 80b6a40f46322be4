/*
 * Displays the activity_about_us layout and adds no behavior beyond what BaseActivity does on
 * creation.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;

import com.syriria.nl100.R;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
