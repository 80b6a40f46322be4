/*
 * Offers four battery test entries from one menu. Two entries first show an instruction dialog and
 * open their test screen only when its OK button is pressed, while the other two open their
 * screens directly. This activity is the single click listener for all four layouts and chooses
 * the action by switching on the view id.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.syriria.nl100.R;
import com.syriria.nl100.dialog.CustomDialog;

public class BatteryTestActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_start_test;
    private LinearLayout ll_chongdian_test;
    private LinearLayout lin_battery_test;
    private LinearLayout li_wave_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_test);
        initView();
    }

    private void initView() {
        mTitle.tvTitle.setText(getText(R.string.battery_test));
        ll_start_test = (LinearLayout) findViewById(R.id.ll_start_test);
        ll_chongdian_test = (LinearLayout) findViewById(R.id.ll_chongdian_test);
        lin_battery_test = (LinearLayout) findViewById(R.id.lin_battery_test);
        li_wave_show = (LinearLayout) findViewById(R.id.li_wave_show);

        // Every entry shares this listener, so a layout whose id has no case in onClick does
        // nothing when clicked.
        ll_start_test.setOnClickListener(this);
        ll_chongdian_test.setOnClickListener(this);
        lin_battery_test.setOnClickListener(this);
        li_wave_show.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_start_test:
                // The dialog reference is final so the OK listener can dismiss it before starting
                // the cranking test screen.
                final CustomDialog dialog_bttery = new CustomDialog(this);
                dialog_bttery.show();
                dialog_bttery.setHintText(R.string.please_turn_off_electrical);
                dialog_bttery.setCenterButton(R.string.dialog_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_bttery.dismiss();
                        startActivity(new Intent(BatteryTestActivity.this, BatteryStartTestActivity.class));
                    }
                });
                break;
            case R.id.ll_chongdian_test:
                // Same pattern as the first entry: the dialog shows its instruction text, and only
                // OK dismisses it and opens BatteryCongDianTestActivity.
                final CustomDialog dialog2 = new CustomDialog(this);
                dialog2.show();
                dialog2.setHintText(R.string.please_turn_headlights);
                dialog2.setCenterButton(R.string.dialog_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog2.dismiss();
                        startActivity(new Intent(BatteryTestActivity.this, BatteryCongDianTestActivity.class));
                    }
                });
                break;
            case R.id.lin_battery_test:
                startActivity(new Intent(BatteryTestActivity.this, BatteryActivity.class));
                break;
            case R.id.li_wave_show:
                startActivity(new Intent(BatteryTestActivity.this, BatteryWaveTestActivity.class));
                break;
        }
    }
}
