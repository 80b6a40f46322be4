/*
 * Shows a stored malfunction-indicator report passed in the "data" intent extra as a JSON string.
 * The isLightOn flag chooses between the on and off strings, and five more fields are copied as
 * text into their views.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syriria.nl100.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DgnoisReportDetailActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_check_deng;
    private TextView tv_guzhang_run_time;
    private TextView  tv_check_deng_distance;
    private String data;
    private JSONObject jsonObject;
    private TextView tv_clear_time;
    private TextView  tv_clear_distance;
    private TextView  tv_yin_start_tim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mil_report_detail);
        initView();
        initData();
    }

    private void initData() {
        data = getIntent().getStringExtra("data");
        mTitle.tvTitle.setText(R.string.local_mil_report);
        tv_check_deng = (TextView) findViewById(R.id.tv_check_deng);
        tv_guzhang_run_time = (TextView) findViewById(R.id.tv_guzhang_run_time);
        tv_check_deng_distance = (TextView) findViewById(R.id.tv_check_deng_distance);
        tv_clear_time = (TextView)findViewById(R.id.tv_clear_time);
        tv_clear_distance = (TextView)findViewById(R.id.tv_clear_distance);
        tv_yin_start_tim = (TextView)findViewById(R.id.tv_yin_start_tim);
        // Fields are read in order, so a missing key or invalid JSON throws at that point, is
        // caught and printed, and the views after it are not set.
        try {
            jsonObject = new JSONObject(data);
            if(!jsonObject.getBoolean("isLightOn")){
                tv_check_deng.setText(getText(R.string.off));
            }else {
                tv_check_deng.setText(getText(R.string.on));
            }
            // Each value is shown exactly as stored in the JSON, with no units or formatting
            // added.
            tv_guzhang_run_time.setText(jsonObject.getString("timeWithLightOn"));
            tv_check_deng_distance.setText(jsonObject.getString("distanceWithLightOn"));
            tv_clear_time.setText(jsonObject.getString("timeSinceCodesCleared"));
            tv_clear_distance.setText(jsonObject.getString("distanceSinceCodesCleared"));
            tv_yin_start_tim.setText(jsonObject.getString("timeSinceEngineStart"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {

    }


    @Override
    public void onClick(View v) {
        v.getId();
    }
}
