/*
 * Shows a grid of five tiles, each opening its own activity, and keeps
 * ConnecterService.alarmForbid2 true for as long as the fragment is resumed. onCreateView inflates
 * the layout and finds the grid. onActivityCreated then fills the grid and wires the clicks, so
 * the grid field is set before the adapter is attached.
 */
package com.syriria.nl100.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.CarInquireActivity;
import com.syriria.nl100.activity.DTCQueryActivity;
import com.syriria.nl100.activity.DataManageActivity;
import com.syriria.nl100.activity.DictionaryNetActivity;
import com.syriria.nl100.activity.PlaybackHomeActivity;
import com.syriria.nl100.adapter.FragmentAdapter;
import com.syriria.nl100.bean.CommonBean;
import com.syriria.nl100.service.ConnecterService;

import java.util.ArrayList;
import java.util.List;

public class OtherFragment extends Fragment {

    private GridView mGv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_obd, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        // The flag is static and shared. It is set here and cleared in onPause, so it is true only
        // between resume and pause. PerformanceTestFragment writes the same flag, so whichever
        // fragment last resumed or paused decides its value.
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
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order of this list fixes the positions used by the click switch below: 0 is DTC
        // query, 1 is VIN query, 2 is dictionary, 3 is playback and 4 is data management.
        // Reordering entries here without changing the cases would open the wrong screen.
        List<CommonBean> list = new ArrayList<>();
        list.add(new CommonBean(getString(R.string.dtc_query), R.mipmap.oth_ico_dtc));
        list.add(new CommonBean(getString(R.string.vin_query), R.mipmap.res_ico_vehicle_query));
        list.add(new CommonBean(getString(R.string.dictionary), R.mipmap.oth_ico_dic));
        list.add(new CommonBean(getString(R.string.data_playback), R.mipmap.res_ico_batterydataplayback));
        list.add(new CommonBean(getString(R.string.data_manage), R.mipmap.res_ico_data_manege));
        FragmentAdapter adapter = new FragmentAdapter(getActivity(), list);
        mGv.setAdapter(adapter);

        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position outside 0 to 4 matches no case and the tap does nothing.
                switch (position) {
                    case 0:
                        startActivity(new Intent(getActivity(), DTCQueryActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), CarInquireActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), DictionaryNetActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), PlaybackHomeActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), DataManageActivity.class));
                        break;
                }
            }
        });
    }
}
