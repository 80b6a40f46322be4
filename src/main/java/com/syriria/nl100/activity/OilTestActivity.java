/*
 * Shows the oil consumption test layout under its title string and has no other behaviour.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;

import com.syriria.nl100.R;

public class OilTestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_test);
        initView();
    }

    private void initView() {
        mTitle.tvTitle.setText(getString(R.string.oil_consume_test_text_view));
    }
}
