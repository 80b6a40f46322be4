/*
 * Inflates a tools screen and turns each of its seven tappable rows into a launcher for a separate
 * activity. onCreateView inflates the layout and hands it to initView, which finds the rows and
 * registers this fragment as their click listener. onClick then matches the clicked view's id to
 * the activity to start. Taps that FastDoubleClick reports as a rapid repeat are dropped, so one
 * quick double tap opens a screen at most once.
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
import com.syriria.nl100.activity.BatteryBackActivity;
import com.syriria.nl100.activity.CarInquireActivity;
import com.syriria.nl100.activity.DTCQueryActivity;
import com.syriria.nl100.activity.DataManageActivity;
import com.syriria.nl100.activity.DictionaryNetActivity;
import com.syriria.nl100.activity.FunctionTableActivity;
import com.syriria.nl100.activity.PlaybackHomeActivity;
import com.syriria.nl100.utils.FastDoubleClick;

import java.util.ArrayList;

public class LiveDataFragment extends Fragment implements View.OnClickListener {
  private GridView mGv;
  /**
   * Each row that initView binds needs an id that matches a case label in onClick, or tapping that
   * row does nothing.
   */
  private LinearLayout lin_function_table,lin_bdattery_data_playback,lin_data_stream_data_playback,lin_data_manage,lin_dtc_query,lin_vin_query,lin_remote_ass,lin_dictionary;
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to container
    // itself; container is still passed so the layout's root parameters resolve against it.
    View view = inflater.inflate(R.layout.fragment_gjx, container,false);

    // Listeners are attached before the view is returned, so the rows respond as soon as the
    // fragment is shown.
    initView(view);
    return view;
  }

  private void initView(View view) {
    mGv=view.findViewById(R.id.gv_obd_fragment);
    lin_function_table=view.findViewById(R.id.lin_function_table);
    lin_bdattery_data_playback=view.findViewById(R.id.lin_bdattery_data_playback);
    lin_data_stream_data_playback=view.findViewById(R.id.lin_data_stream_data_playback);
    lin_data_manage=view.findViewById(R.id.lin_data_manage);
    lin_dtc_query=view.findViewById(R.id.lin_dtc_query);
    lin_vin_query=view.findViewById(R.id.lin_vin_query);
    lin_dictionary=view.findViewById(R.id.lin_dictionary);
    lin_function_table.setOnClickListener(this);
    lin_bdattery_data_playback.setOnClickListener(this);
    lin_data_stream_data_playback.setOnClickListener(this);
    lin_data_manage.setOnClickListener(this);
    lin_dtc_query.setOnClickListener(this);
    lin_vin_query.setOnClickListener(this);
    lin_dictionary.setOnClickListener(this);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ArrayList<String> strings = new ArrayList<>();
  }

  @Override
  public void onClick(View v) {
    // The whole switch is skipped when the helper flags a rapid repeat, so two fast taps cannot
    // push the same activity twice.
    if (!FastDoubleClick.isFastDoubleClick()) {
      // A view id with no case below falls through without any action.
      switch (v.getId()){
        case R.id.lin_function_table:
          // getActivity() supplies the context for the explicit intent; it is non-null while the
          // fragment is attached, which is when clicks arrive.
          startActivity(new Intent(getActivity(), FunctionTableActivity.class));
          break;
        case R.id.lin_bdattery_data_playback:
          startActivity(new Intent(getActivity(), BatteryBackActivity.class));
          break;
        case R.id.lin_data_stream_data_playback:
          startActivity(new Intent(getActivity(), PlaybackHomeActivity.class));
          break;
        case R.id.lin_data_manage:
          startActivity(new Intent(getActivity(), DataManageActivity.class));
          break;
        case R.id.lin_dtc_query:
          startActivity(new Intent(getActivity(), DTCQueryActivity.class));
          break;
        case R.id.lin_vin_query:
          startActivity(new Intent(getActivity(), CarInquireActivity.class));
          break;
        case R.id.lin_dictionary:
          startActivity(new Intent(getActivity(), DictionaryNetActivity.class));
          break;
      }
    }
  }
}
