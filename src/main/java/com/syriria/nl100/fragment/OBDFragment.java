/*
 * Presents the vehicle diagnostic function tiles. initView binds each tile to this fragment, and
 * onClick passes a per-tile integer code with the host activity to ProtocolUtil.checkProtocol,
 * except the report tile, which starts Report2Activity directly. The lin_nianjian tile is made
 * visible only when the stored language code is "CN". As in the settings screen,
 * ConnecterService.alarmForbid2 is held true between onResume and onPause.
 */
package com.syriria.nl100.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.Report2Activity;
import com.syriria.nl100.service.ConnecterService;
import com.syriria.nl100.utils.FastDoubleClick;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.PreferencesUtil;
import com.syriria.nl100.utils.ProtocolUtil;

public class OBDFragment extends Fragment implements View.OnClickListener {

    private GridView mGv;

    private LinearLayout lin_nianjian;
    private LinearLayout lin_read_dtc;

    private LinearLayout lin_clear_code;

    private LinearLayout lin_live_data;

    private LinearLayout lin_freeze_frame;

    private LinearLayout lin_smog_check;

    private LinearLayout lin_oxygen_sensors;

    private LinearLayout lin_mode_6;

    private LinearLayout lin_mil_status;

    private LinearLayout lin_vehicle_info;

    private LinearLayout lin_quick_scan;

    private LinearLayout lin_report_review;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_obd2, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        // Marks this fragment as in the foreground; onPause resets the flag, so it is true only
        // while resumed.
        ConnecterService.alarmForbid2 = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        ConnecterService.alarmForbid2 = false;
        super.onPause();
    }

    private void initView(View view) {
        lin_nianjian = view.findViewById(R.id.lin_nianjian);
        // Only the "CN" language makes this tile visible; for any other code it keeps the
        // visibility it was inflated with.
        if (PreferencesUtil.getLanguagePreferences(getContext()).equals("CN")) {
            lin_nianjian.setVisibility(View.VISIBLE);
        }
        LogUtil.dt("nianjiana", "language" + PreferencesUtil.getLanguagePreferences(getContext()));
        // The listener is attached regardless of language, so the tile responds whenever it is
        // visible.
        lin_nianjian.setOnClickListener(this);

        lin_read_dtc = view.findViewById(R.id.lin_read_dtc);
        lin_clear_code = view.findViewById(R.id.lin_clear_code);
        lin_live_data = view.findViewById(R.id.lin_live_data);
        lin_freeze_frame = view.findViewById(R.id.lin_freeze_frame);
        lin_smog_check = view.findViewById(R.id.lin_smog_check);
        lin_oxygen_sensors = view.findViewById(R.id.lin_oxygen_sensors);
        lin_mode_6 = view.findViewById(R.id.lin_mode_6);
        lin_mil_status = view.findViewById(R.id.lin_mil_status);
        lin_vehicle_info = view.findViewById(R.id.lin_vehicle_info);
        lin_quick_scan = view.findViewById(R.id.lin_quick_scan);
        lin_report_review = view.findViewById(R.id.lin_report_review);

        // None of these tiles is null-checked, so the layout must contain every id looked up
        // above.
        lin_read_dtc.setOnClickListener(this);
        lin_clear_code.setOnClickListener(this);
        lin_live_data.setOnClickListener(this);
        lin_freeze_frame.setOnClickListener(this);
        lin_smog_check.setOnClickListener(this);
        lin_oxygen_sensors.setOnClickListener(this);
        lin_mode_6.setOnClickListener(this);
        lin_mil_status.setOnClickListener(this);
        lin_vehicle_info.setOnClickListener(this);
        lin_quick_scan.setOnClickListener(this);
        lin_report_review.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped so checkProtocol is not started twice for one gesture.
        if (!FastDoubleClick.isFastDoubleClick()) {
            // Each tile sends its own fixed code, and the codes do not follow the layout order.
            // Keep each case's number when reordering tiles, since ProtocolUtil receives only this
            // number to tell tiles apart.
            switch (v.getId()) {
                case R.id.lin_read_dtc:
                    ProtocolUtil.checkProtocol(getActivity(), 1);
                    break;
                case R.id.lin_smog_check:
                    ProtocolUtil.checkProtocol(getActivity(), 2);
                    break;
                case R.id.lin_live_data:
                    ProtocolUtil.checkProtocol(getActivity(), 3);
                    break;
                case R.id.lin_mode_6:
                    ProtocolUtil.checkProtocol(getActivity(), 4);
                    break;
                case R.id.lin_freeze_frame:
                    ProtocolUtil.checkProtocol(getActivity(), 5);
                    break;
                case R.id.lin_oxygen_sensors:
                    ProtocolUtil.checkProtocol(getActivity(), 7);
                    break;
                case R.id.lin_mil_status:
                    ProtocolUtil.checkProtocol(getActivity(), 8);
                    break;
                case R.id.lin_vehicle_info:
                    ProtocolUtil.checkProtocol(getActivity(), 9);
                    break;
                case R.id.lin_quick_scan:
                    ProtocolUtil.checkProtocol(getActivity(), 10);
                    break;
                case R.id.lin_clear_code:
                    ProtocolUtil.checkProtocol(getActivity(), 11);
                    break;
                case R.id.lin_nianjian:
                    ProtocolUtil.checkProtocol(getActivity(), 16);
                    break;

                // Viewing reports needs no protocol check, so Report2Activity is started without
                // going through ProtocolUtil.
                case R.id.lin_report_review:
                    startActivity(new Intent(getActivity(), Report2Activity.class));
                    break;

                default:
                    break;

            }
        }
    }
}
