/*
 * Reads the malfunction indicator lamp state and related counters from the vehicle, shows them,
 * then saves an HTML report. onCreate shows a progress dialog, and initData starts a strictly
 * sequential chain of requests through CmdDataUtil: DTC count with lamp state, time with lamp on,
 * distance with lamp on, time since codes cleared, distance since codes cleared, and engine run
 * time. Each callback fills its views and keeps a string copy in a field, and only then issues the
 * next request, so every report field is set by the time getData4 calls saveReport. mIsFinish, set
 * by onDestroy or by the last step, makes pending callbacks stop the chain.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syriria.nl100.R;
import com.syriria.nl100.bluetooth.CommData;
import com.syriria.nl100.command.common.PIDsSupportObdCommand;
import com.syriria.nl100.command.common.TimeSinceTroubleCodesClearedObdCommand;
import com.syriria.nl100.command.common.TimeWithMILOnObdCommand;
import com.syriria.nl100.command.control.DtcNumberObdCommand;
import com.syriria.nl100.command.distance.ClearedDistanceObdCommand;
import com.syriria.nl100.command.distance.MILDistanceObdCommand;
import com.syriria.nl100.command.engine.EngineRuntimeObdCommand;
import com.syriria.nl100.service.ConnecterService;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.CreateReportUtil;
import com.syriria.nl100.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MilStatusActivity extends BaseActivity{
	private CmdDataUtil mUtil;
	private TextView mTvTimeWithLightOnDay;
	private TextView mTvTimeWithLightOnHour;
	private TextView mTvTimeWithLightOnMinute;
	private TextView mTvDistanceWithLightOnKm;
	private TextView mTvDistanceWithLightOnMile;
	private TextView mTvTimeSinceCodesClearedDay;
	private TextView mTvTimeSinceCodesClearedHour;
	private TextView mTvTimeSinceCodesClearedMinute;
	private TextView mTvDistanceSinceCodesClearedKm;
	private TextView mTvDistanceSinceCodesClearedMile;
	private TextView mTvTimeSinceEngineStartHour;
	private TextView mTvTimeSinceEngineStartMinute;
	private TextView mTvTimeSinceEngineStartSecond;
	private TextView mTvLightState;
	private ImageView mIvLightState;
	/**
	 * Lamp state taken from the DTC-count reply; it picks the red or gray label and icon and is
	 * passed to the report.
	 */
	private boolean mIsLightOn;
	/**
	 * Set when the activity is destroyed or after the last reading is shown; each callback of the
	 * reading chain checks it first, so no view is touched and no further request is sent after
	 * that.
	 */
	private boolean mIsFinish;
	private TextView mTvCheckEngineLight;

	private String[]  array= {"0100","0120","0140","0160","0180"};
	private List<String> mSupportData = new ArrayList<String>();
	/**
	 * Text copies of the readings for saveReport; the two distance fields each hold two values
	 * joined by a comma.
	 */
	private String mTimeSinceEngineStart;
	private String mDistanceSinceCodesCleared;
	private String mTimeSinceCodesCleared;
	private String mDistanceWithLightOn;
	private String mTimeWithLightOn;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mil_status);
		// Static flag on ConnecterService, raised for as long as this screen lives and cleared
		// again in onDestroy.
		ConnecterService.alarmForbid = true;
		initView();
		mUtil = new CmdDataUtil(mContext);
	    mUtil = new CmdDataUtil(MilStatusActivity.this);

		// The dialog stays up until the first reply reaches the callback in initData.
		showDialog();

		initData();

	}
	private void getSupportData(final int position) {
		if (mIsFinish) {
			return;
		}
		mUtil.getData(array[position], new CmdDataUtil.OnResultListener() {

			@Override
			public void onResult(String rawData) {
				showDialog();
				String cmd1 = null;
				cmd1 = array[position];
				if (!TextUtils.isEmpty(rawData)) {
					PIDsSupportObdCommand command2 = new PIDsSupportObdCommand(cmd1);
					command2.setRawData(rawData);
					String data = command2.getFormattedResult();
					mSupportData.add(data);
				}else{
					mSupportData.add("NODATA");
				}

				if(position==4) {
					initData();
					return;
				}

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				getSupportData(position+1);

			}
		});
	}
	private void initView() {
		mTitle.tvTitle.setText(R.string.mil_status);

		mTvTimeWithLightOnDay = (TextView) findViewById(R.id.tv_time_with_light_on_day);
		mTvTimeWithLightOnHour = (TextView) findViewById(R.id.tv_time_with_light_on_hour);
		mTvTimeWithLightOnMinute = (TextView) findViewById(R.id.tv_time_with_light_on_minute);

		mTvDistanceWithLightOnKm = (TextView) findViewById(R.id.tv_distance_with_light_on_km);
		mTvDistanceWithLightOnMile = (TextView) findViewById(R.id.tv_distance_with_light_on_mile);

		mTvTimeSinceCodesClearedDay = (TextView) findViewById(R.id.tv_time_since_codes_cleared_day);
		mTvTimeSinceCodesClearedHour = (TextView) findViewById(R.id.tv_time_since_codes_cleared_hour);
		mTvTimeSinceCodesClearedMinute = (TextView) findViewById(R.id.tv_time_since_codes_cleared_minute);

		mTvDistanceSinceCodesClearedKm = (TextView) findViewById(R.id.tv_distance_since_codes_cleared_km);
		mTvDistanceSinceCodesClearedMile = (TextView) findViewById(R.id.tv_distance_since_codes_cleared_mile);

		mTvTimeSinceEngineStartHour = (TextView) findViewById(R.id.tv_time_since_engine_start_hour);
		mTvTimeSinceEngineStartMinute = (TextView) findViewById(R.id.tv_time_since_engine_start_minute);
		mTvTimeSinceEngineStartSecond = (TextView) findViewById(R.id.tv_time_since_engine_start_second);

		mTvLightState = (TextView) findViewById(R.id.tv_light_state_mil_status_activity);
		mIvLightState = (ImageView) findViewById(R.id.iv_light_state_mil_status_activity);

		mTvCheckEngineLight = (TextView) findViewById(R.id.tv_check_engine_light);

		// Manual test button: sends the time-with-lamp-on request directly through the CommData
		// singleton and only logs what Read returns, without updating the views or the report
		// fields.
		findViewById(R.id.tv_manual_test).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Write and Read run on a new thread rather than on the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						TimeWithMILOnObdCommand mDtcNumberObdCommand = new TimeWithMILOnObdCommand();
						CommData mCommData = CommData.getInstance();
						mCommData.Write(mDtcNumberObdCommand.getCommand());
						LogUtil.dt("MilStatusActivity", "fuck:" + mCommData.Read());
					}
				}).start();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ConnecterService.alarmForbid = false;
		// Any callback still pending after this returns early, which ends the reading chain.
		mIsFinish = true;
	}

	private void initData(){
		final DtcNumberObdCommand command = new DtcNumberObdCommand();
		mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {

			@Override
			public void onResult(String rawData) {
				// Dismissed before the mIsFinish check, so the dialog also closes when the screen
				// is already finishing.
				dismissDialog();
				if (mIsFinish) {
					return;
				}

				command.setRawData(rawData);
				String data = command.getFormattedResult();

				// The lamp flag comes from the same DTC-count reply as the parsed result.
				mIsLightOn = command.getMilOn();
				if (mIsLightOn) {
					mTvLightState.setText(R.string.on);
					mTvLightState.setTextColor(ContextCompat.getColor(mContext, R.color.red_battery));
					mIvLightState.setImageResource(R.mipmap.res_im_ico_lig);
				} else {
					mTvLightState.setText(R.string.off);
					mTvLightState.setTextColor(ContextCompat.getColor(mContext, R.color.gray_333));
					mIvLightState.setImageResource(R.mipmap.res_im_ico_lig_un);
				}
				// The next reading starts only after the lamp state is shown, keeping the chain's
				// requests one at a time.
				getData();
			}
		});
	}

	private void getData() {
		final TimeWithMILOnObdCommand command = new TimeWithMILOnObdCommand();
		mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {

			@Override
			public void onResult(String rawData) {
				if (mIsFinish) {
					return;
				}

				command.setRawData(rawData);
				String time = command.getTime();
				mTimeWithLightOn = time;
				// A zero part shows "-" instead of 0; for example 2 days, 0 hours, 15 minutes
				// displays as 2, -, 15.
				mTvTimeWithLightOnDay.setText(command.getDay()==0?"-":command.getDay()+"");
				mTvTimeWithLightOnHour.setText(command.getHour()==0?"-":command.getHour()+"");
				mTvTimeWithLightOnMinute.setText(command.getMinute()==0?"-":command.getMinute()+"");
				getData1();
			}
		});

	}

	private void getData1() {
		final MILDistanceObdCommand command = new MILDistanceObdCommand();
		mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {

			@Override
			public void onResult(String rawData) {
				if (mIsFinish) {
					return;
				}

				command.setRawData(rawData);
				command.getFormattedResult();
				// The report gets "<getDistance(true)>,<getDistance(false)>", while the views get
				// the unit-less forms: true feeds the km view, false the mile view.
				mDistanceWithLightOn = command.getDistance(true)+","+command.getDistance(false);
				mTvDistanceWithLightOnKm.setText(command.getDistanceWithoutUnit(true));
				mTvDistanceWithLightOnMile.setText(command.getDistanceWithoutUnit(false));
				getData2();
			}
		});

	}

	private void getData2() {
		final TimeSinceTroubleCodesClearedObdCommand command = new TimeSinceTroubleCodesClearedObdCommand();
		mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {

			@Override
			public void onResult(String rawData) {
				if (mIsFinish) {
					return;
				}

				command.setRawData(rawData);
				String time = command.getTime();
				mTimeSinceCodesCleared = time;

				// Same zero-to-dash rule as the time-with-lamp-on views.
				mTvTimeSinceCodesClearedDay.setText(command.getDay()==0?"-":command.getDay()+"");
				mTvTimeSinceCodesClearedHour.setText(command.getHour()==0?"-":command.getHour()+"");
				mTvTimeSinceCodesClearedMinute.setText(command.getMinute()==0?"-":command.getMinute()+"");
				getData3();
			}
		});

	}

	private void getData3() {
		final ClearedDistanceObdCommand command = new ClearedDistanceObdCommand();
		mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {

			@Override
			public void onResult(String rawData) {
				if (mIsFinish) {
					return;
				}

				command.setRawData(rawData);
				command.getFormattedResult();
				// Same comma-joined pair as the distance with lamp on, stored for the report.
				mDistanceSinceCodesCleared = command.getDistance(true)+","+command.getDistance(false);
				mTvDistanceSinceCodesClearedKm.setText(command.getDistanceWithoutUnit(true));
				mTvDistanceSinceCodesClearedMile.setText(command.getDistanceWithoutUnit(false));
				getData4();
			}
		});
	}

	private void getData4() {
		final EngineRuntimeObdCommand command = new EngineRuntimeObdCommand();
		mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {

			@Override
			public void onResult(String rawData) {
				if (mIsFinish) {
					return;
				}

				command.setRawData(rawData);
				String time = command.getTime();
				mTimeSinceEngineStart = time;
				// Same zero-to-dash rule, here for hours, minutes and seconds.
				mTvTimeSinceEngineStartHour.setText(command.getHour()==0?"-":command.getHour()+"");
				mTvTimeSinceEngineStartMinute.setText(command.getMinute()==0?"-":command.getMinute()+"");
				mTvTimeSinceEngineStartSecond.setText(command.getSecond()==0?"-":command.getSecond()+"");

				// Marked complete before the report is written, so any further callback returns
				// without redoing the views or the report.
				mIsFinish = true;
				saveReport();
			}
		});
	}

	private void saveReport() {
		// The five strings were filled by the preceding steps of the chain; mIsLightOn sets the
		// lamp state in the report.
		CreateReportUtil.createHtmlReportMIL(mContext, mTimeWithLightOn, mDistanceWithLightOn,
				mTimeSinceCodesCleared, mDistanceSinceCodesCleared, mTimeSinceEngineStart,
				mIsLightOn);
	}
}
