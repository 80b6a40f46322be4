/*
 * Displays the fast-scan detail layout. onCreate only sets that layout as content, so anything
 * shown comes from the layout itself.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.syriria.nl100.R;

/**
 * 快速扫描详情页
 */
public class VehicleReportActivity2 extends BaseActivity {
    private TextView tv_vin;
    private TextView tv_xieyi;
    private TextView tv_yin_start_tim;
    private TextView tv_guzhang_run_time;
    private TextView tv_biao_tag;
    private TextView tv_check_deng_fast;
    private TextView tv_biao_code;
    private TextView tv_check_deng_distance;
    private TextView tv_clear_distance;
    private TextView tv_clear_time;
    private TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_scan_detail);
    }
}
