package com.syriria.nl100.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.AlarmSetActivity;
import com.syriria.nl100.activity.BatteryTestActivity;
import com.syriria.nl100.service.ConnecterService;
import com.syriria.nl100.utils.ProtocolUtil;

public class PerformanceTestFragment extends Fragment implements View.OnClickListener {
    private GridView mGv;
    private LinearLayout len_performance_test, len_travel_analysis, len_battery_test, len_arm_set, len_data_monitoring;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_performance_test, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        // This is the same shared static flag that OtherFragment sets. It is raised before
        // super.onResume and lowered in onPause.
        ConnecterService.alarmForbid2 = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        ConnecterService.alarmForbid2 = false;
        super.onPause();
    }

    private void initView(View view) {
        mGv = (view.findViewById(R.id.gv_obd_fragment));
        len_performance_test = view.findViewById(R.id.len_performance_test);
        len_travel_analysis = view.findViewById(R.id.len_travel_analysis);
        len_battery_test = view.findViewById(R.id.len_battery_test);
        len_arm_set = view.findViewById(R.id.len_arm_set);
        len_data_monitoring = view.findViewById(R.id.len_data_monitoring);

        // Every row id must exist in fragment_performance_test. If one is missing, its field stays
        // null and setOnClickListener throws.
        len_data_monitoring.setOnClickListener(this);
        len_performance_test.setOnClickListener(this);
        len_battery_test.setOnClickListener(this);
        len_travel_analysis.setOnClickListener(this);
        len_arm_set.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the battery branch uses this intent; the alarm branch builds its own.
        Intent intent = new Intent();
        switch (v.getId()) {
            // The performance, travel analysis and data monitoring rows do not start an activity
            // here. They hand control to ProtocolUtil with the fixed codes 13, 14 and 15
            // respectively.
            case R.id.len_performance_test:
                ProtocolUtil.checkProtocol(getActivity(), 13);
                break;
            case R.id.len_travel_analysis:
                ProtocolUtil.checkProtocol(getActivity(), 14);
                break;
            case R.id.len_data_monitoring:
                ProtocolUtil.checkProtocol(getActivity(), 15);
                break;
            case R.id.len_battery_test:// 蓄电池检测
                intent.setClass(getContext(), BatteryTestActivity.class);
                startActivity(intent);
                break;
            case R.id.len_arm_set:
                startActivity(new Intent(getActivity(), AlarmSetActivity.class));
                break;
            default:
                break;
        }
    }
}
