/*
 * Shows the dashboard layout under the shared title bar and sets that title to the dashboard
 * string.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;

import com.syriria.nl100.R;

public class DashBoardActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        initView();
    }

    private void initView() {
        mTitle.tvTitle.setText(getString(R.string.dash_board_text));
    }
}
