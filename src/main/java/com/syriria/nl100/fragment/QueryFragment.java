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
import com.syriria.nl100.activity.DictionaryNetActivity;
import com.syriria.nl100.adapter.FragmentAdapter;
import com.syriria.nl100.bean.CommonBean;

import java.util.ArrayList;
import java.util.List;

public class QueryFragment extends Fragment {

    private GridView mGv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_obd, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mGv = (view.findViewById(R.id.gv_obd_fragment));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Here the dictionary tile comes second and VIN query third, the reverse of OtherFragment.
        // The switch below follows this list's order, so position 1 opens DictionaryNetActivity
        // and position 2 opens CarInquireActivity.
        List<CommonBean> list = new ArrayList<>();
        list.add(new CommonBean(getString(R.string.dtc_query), R.mipmap.oth_ico_dtc));
        list.add(new CommonBean(getString(R.string.dictionary), R.mipmap.oth_ico_dic));
        list.add(new CommonBean(getString(R.string.vin_query), R.mipmap.res_ico_vehicle_query));
        FragmentAdapter adapter = new FragmentAdapter(getActivity(), list);
        mGv.setAdapter(adapter);

        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 2 map one-to-one onto the list above. Any other position matches
                // no case and does nothing.
                switch (position) {
                    case 0:
                        startActivity(new Intent(getActivity(), DTCQueryActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), DictionaryNetActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), CarInquireActivity.class));
                        break;
                }
            }
        });
    }
}
