/*
 * Lets the user set speed, rpm and temperature alarm thresholds and a voltage range, and shows a
 * countdown through a four-hour driving window. Thresholds are kept in SPUtils in km/h and °C.
 * initView converts them to mph and °F when the unit type is 1, and onPause converts them back,
 * clamps them and saves them. The gauges follow the text fields when the user confirms with Done,
 * and the voltage range is saved from the range bar after a 500 ms pause. myhand runs three timed
 * jobs: it loads the stored voltage range, persists it, and refreshes the countdown every second.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.RangeSeekBar.OnTextViewListen;
import com.syriria.nl100.RangeSeekBar.RangeSeekBar;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.dashutils.InstrumentViewAlarmRpm;
import com.syriria.nl100.service.ConnecterService;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.SPUtils;
import com.syriria.nl100.utils.StringUtils;
import com.syriria.nl100.utils.ToastUtil;
import com.syriria.nl100.view.ThermometerView;

public class AlarmSetActivity extends BaseActivity implements OnTextViewListen {

    private EditText editText_speed_alarm, editText_temperture, editText_rpm_alarm;
    private InstrumentViewAlarmRpm instrumentView_speed, instrumentViewAlarmRpm;
    private LinearLayout llVoltageRange;
    private RangeSeekBar rangeBar;
    private TextView time_dao, low_v, high_v, tv_speed_alarm, tv_temperature;
    /**
     * 1 selects imperial display (mph, °F); any other value keeps km/h and °C.
     */
    private int unitswitch;


    /**
     * Latest values reported by the range bar's low and high thumbs; they are saved only while
     * high stays above low.
     */
    private int lowValue = 0;
    private int highValue = 16;
    private ThermometerView tv_thermometer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_set);
        initView();
        handler.sendMessage(handler.obtainMessage());
    }

    @Override
    protected void onResume() {
        // Raised before the base resume and lowered first thing in onPause, so it is true exactly
        // while this screen is resumed.
        ConnecterService.alarmForbid = true;
        super.onResume();
    }

    private void initView() {
        mTitle.tvTitle.setText(getString(R.string.alarm_set_text_view));
        unitswitch = CommCache.getUnitType(mContext);
        tv_speed_alarm = (TextView) findViewById(R.id.tv_speed_alarm);
        tv_temperature = (TextView) findViewById(R.id.tv_temperature);
        if (unitswitch == 1) {
            tv_speed_alarm.setText("mile/h");//英里每小时
            tv_temperature.setText("℉");//华氏温度
        }

        editText_speed_alarm = (EditText) findViewById(R.id.editText_speed_alarm);
        editText_temperture = (EditText) findViewById(R.id.editText_temperture);
        editText_rpm_alarm = (EditText) findViewById(R.id.editText_rpm_alarm);
        editText_speed_alarm.setOnEditorActionListener(EnterListenter);
        editText_temperture.setOnEditorActionListener(EnterListenter);
        editText_rpm_alarm.setOnEditorActionListener(EnterListenter);

        instrumentView_speed = (InstrumentViewAlarmRpm) findViewById(R.id.instrumentView_speed);
        llVoltageRange = (LinearLayout) findViewById(R.id.ll_voltage_range);
        low_v = (TextView) findViewById(R.id.low_v);
        high_v = (TextView) findViewById(R.id.high_v);
        rangeBar = (RangeSeekBar) findViewById(R.id.rangeBar);
        time_dao = (TextView) findViewById(R.id.time_dao);
        tv_thermometer = (ThermometerView) findViewById(R.id.tv_thermometer);

        instrumentView_speed.setScaleCanvas(300, 1);


        instrumentViewAlarmRpm = (InstrumentViewAlarmRpm) findViewById(R.id.instrumentView_alarm_rpm);
        //加载历史速度
        int speed_history = (int) SPUtils.getParam(this, "speed_alarm", 0);
        if (unitswitch == 1) { // 英里

            // The stored speed is in km/h; e.g. 100 km/h becomes 62.137 mph, truncated to 62.
            float s = speed_history * 0.62137F;

            speed_history = (int) s;
        }

        if (speed_history > 0) {
            editText_speed_alarm.setText(String.valueOf(speed_history));
            // The gauge takes a third of the speed, so the 300 limit maps to 100 and the mid
            // marker gets half of that; e.g. 120 gives progress 40 and marker 20.
            instrumentView_speed.setProgress(speed_history / 3);
            instrumentView_speed.setBiaoValue(speed_history + "");
            instrumentView_speed.setMidPan(speed_history / 3 / 2);

        } else {
            editText_speed_alarm.setText("0");
            instrumentView_speed.setProgress(0);
            instrumentView_speed.setBiaoValue("0");
            instrumentView_speed.setMidPan(0);
        }


        int rpm_alarm_history = (int) SPUtils.getParam(this, "rpm_alarm", 0);

        if (rpm_alarm_history > 0) {
            editText_rpm_alarm.setText(String.valueOf(rpm_alarm_history));
            // Rpm uses a divisor of 100, so 10000 maps to 100; e.g. 3000 gives progress 30 and
            // marker 15.
            instrumentViewAlarmRpm.setProgress(rpm_alarm_history / 100);
            instrumentViewAlarmRpm.setBiaoValue(rpm_alarm_history + "");
            instrumentViewAlarmRpm.setMidPan(rpm_alarm_history / 100 / 2);

        } else {
            editText_rpm_alarm.setText(String.valueOf(0));
            instrumentViewAlarmRpm.setProgress(0);
            instrumentViewAlarmRpm.setBiaoValue("0");
            instrumentViewAlarmRpm.setMidPan(0);
        }


        //加载历史温度
        int temperature_alarm_history = (int) SPUtils.getParam(this, "temperature_arm", 0);
        if (unitswitch == 1) { // 华氏

            // Converts the stored °C to °F and truncates it; e.g. 90 becomes 194. A stored 0
            // becomes 32, so the positive branch below is taken.
            double temperatureF = temperature_alarm_history * 1.8 + 32;

            temperature_alarm_history = (int) temperatureF;

        }

        if (temperature_alarm_history > 0) {
            editText_temperture.setText(String.valueOf(temperature_alarm_history));
            tv_thermometer.setMidPanKe(temperature_alarm_history);


        } else {
            editText_temperture.setText(String.valueOf(0));
            tv_thermometer.setMidPanKe(0);


        }


        rangeBar.setOnTextListener(this);
        // Both jobs start after one second: 66 loads the saved voltage range once, and 88 starts
        // the countdown, which then reposts itself.
        myhand.sendEmptyMessageDelayed(66, 1000);
        myhand.sendEmptyMessageDelayed(88, 1000);
    }

    @Override
    public void onBackPressed() {
        String speed = editText_speed_alarm.getText().toString();
        // Leaving is blocked while the speed entered is above 300.
        if (!speed.isEmpty() && Integer.parseInt(speed) > 300) {
            ToastUtil.showToast(this, getString(R.string.max_speed_no_more_than) + "300km/h");
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Cleared before saving, so the flag is false whenever this screen is not resumed.
        ConnecterService.alarmForbid = false;
        // 输入为空时保存 0
        if (!StringUtils.isEmpty(editText_speed_alarm.getText().toString())) {
            int speed = Integer.parseInt(editText_speed_alarm.getText().toString().trim());
            if (unitswitch == 1) { // shown in mph, stored in km/h
                // Example: 62 mph / 0.62137 = 99.78, rounded to 100 km/h; the clamp below then
                // keeps the value within 0 to 300.
                speed = Math.round(speed / 0.62137F);
            }

            if (speed >= 300) {
                speed = 300;
            } else if (speed < 0) {
                speed = 0;
            }

            SPUtils.setParam(this, "speed_alarm", speed);
        } else {
            SPUtils.setParam(this, "speed_alarm", 0);
        }

        if (!StringUtils.isEmpty(editText_rpm_alarm.getText().toString())) {
            int rpm = Integer.parseInt(editText_rpm_alarm.getText().toString().trim());

            // Clamped to 0..10000, the same limit the Done handler accepts for the gauge.
            if (rpm >= 10000) {
                rpm = 10000;
            } else if (rpm < 0) {
                rpm = 0;
            }
            SPUtils.setParam(this, "rpm_alarm", rpm);
        } else {
            SPUtils.setParam(this, "rpm_alarm", 0);
        }

        if (!StringUtils.isEmpty(editText_temperture.getText().toString())) {
            int temperture = Integer.parseInt(editText_temperture.getText().toString().trim());
            if (unitswitch == 1) { // shown in °F, stored in °C
                // Example: 194 °F gives (194 - 32) / 1.8 = 90 °C; the value is then clamped to
                // 0..120.
                temperture = Math.round((temperture - 32) / 1.8F);
            }

            if (temperture >= 120) {
                temperture = 120;
            } else if (temperture < 0) {
                temperture = 0;
            }

            SPUtils.setParam(this, "temperature_arm", temperture);
        } else {
            SPUtils.setParam(this, "temperature_arm", 0);
        }

        super.onPause();
    }

    /**
     * Called by the range bar; what 11 carries the low thumb and 22 the high thumb, each as whole
     * volts in text.
     */
    @Override
    public void OnDrawListener(int what, String tv) {

        if (what == 11) {
            low_v.setText(tv + "V");
            lowValue = Integer.parseInt(tv);

        }

        if (what == 22) {
            high_v.setText(tv + "V");
            highValue = Integer.parseInt(tv);
        }


        // Debounce: each change cancels the pending save and schedules a new one 500 ms later, so
        // a drag writes only the value where the thumb stops.
        myhand.removeMessages(77);
        myhand.sendEmptyMessageDelayed(77, 500);

    }

    @Override
    protected void onDestroy() {
        // Drops the self-reposting countdown message and any pending voltage save, which would
        // otherwise still run after the activity is gone.
        myhand.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    public Handler myhand = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 88:
                    // TIME_OF_DRIVER_START is compared in seconds against the clock value below;
                    // the countdown shows the time left in a 14400 s (4 h) window while connected.
                    if (RunEnvironmentSetting.bluetoothConnection && ConnecterService.TIME_OF_DRIVER_START > 0) {

                        long nowSeconds = System.currentTimeMillis() / 1000;
                        long pass_long = nowSeconds - ConnecterService.TIME_OF_DRIVER_START;

                        // Example: 3725 s elapsed leaves 10675 s, shown as 2:57:55, with minutes
                        // and seconds padded to two digits. Outside the window the text keeps its
                        // last value.
                        if (pass_long > 0 && pass_long < 4 * 60 * 60) {

                            long remaining_time = (4 * 60 * 60 - pass_long); // 剩余时间 秒

                            long remaining_h = remaining_time / 3600;  // 剩余小时
                            long remaining_m = (remaining_time % 3600) / 60; // 剩余m
                            long remaining_s = (remaining_time % 3600) % 60; // 剩余s

                            time_dao.setText(remaining_h + ":" + (remaining_m < 10 ? "0" : "") + remaining_m + ":" + (remaining_s >= 10 ? "" : "0") + remaining_s);
                        }

                    }
                    // Reposted on every pass, connected or not, so the countdown updates once per
                    // second until onDestroy removes it.
                    myhand.sendEmptyMessageDelayed(88, 1000);
                    break;

                case 66:

                    int HIGH_VOLTAGE_ALARM = (int) SPUtils.getParam(AlarmSetActivity.this, "high_voltage_alarm", 0);
                    int LOW_VOLTAGE_ALARM = (int) SPUtils.getParam(AlarmSetActivity.this, "low_voltage_alarm", 0);

                    LogUtil.dt("AlarmSetActivity", "SPUtils HIGH_VOLTAGE_ALARM: " + HIGH_VOLTAGE_ALARM + "LOW_VOLTAGE_ALARM: " + LOW_VOLTAGE_ALARM);
                    // Stored limits are applied only when high exceeds low; with nothing saved
                    // both read 0, and the bar keeps its own defaults.
                    if (HIGH_VOLTAGE_ALARM > LOW_VOLTAGE_ALARM) {
                        high_v.setText(String.valueOf(HIGH_VOLTAGE_ALARM) + "V");
                        low_v.setText(String.valueOf(LOW_VOLTAGE_ALARM) + "V");
                        rangeBar.setLeftAndRightLimit(LOW_VOLTAGE_ALARM, HIGH_VOLTAGE_ALARM);
                        rangeBar.invalidate();
                    }

                    break;

                case 77:

                    // Uses the same high-above-low rule as loading, so an inverted or equal range
                    // is never saved.
                    if (highValue > lowValue) {
                        SPUtils.setParam(AlarmSetActivity.this, "high_voltage_alarm", highValue);
                        SPUtils.setParam(AlarmSetActivity.this, "low_voltage_alarm", lowValue);
                    }

                    break;


            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });


    /**
     * Reacts only to the Done action: a value within the field's limit updates its gauge at once,
     * and a larger value leaves the gauge as it was.
     */
    private TextView.OnEditorActionListener EnterListenter = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            final int RPM = 10000;
            final int SPEED = 300;
            final int TEMPERTURE = 120;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                switch (v.getId()) {
                    case R.id.editText_speed_alarm:
                        if (editText_speed_alarm.getText() != null && !editText_speed_alarm.getText().toString().trim().equals("")) {
                            if (Integer.parseInt(editText_speed_alarm.getText().toString()) <= SPEED) {
                                instrumentView_speed.setProgress(Integer.parseInt(editText_speed_alarm.getText().toString()) / 3);
                                instrumentView_speed.setBiaoValue(Integer.parseInt(editText_speed_alarm.getText().toString()) + "");
                                instrumentView_speed.setMidPan(Integer.parseInt(editText_speed_alarm.getText().toString()) / 3 / 2);
                                String speed = editText_speed_alarm.getText().toString().trim();
                                // The speed is stored as typed, without unit conversion or
                                // clamping; onPause later overwrites it with the converted and
                                // clamped value.
                                SPUtils.setParam(AlarmSetActivity.this, "speed_alarm", Integer.parseInt(speed));
                            }
                        }
                        break;
                    case R.id.editText_rpm_alarm:
                        if (editText_rpm_alarm.getText() != null && !editText_rpm_alarm.getText().toString().trim().equals("")) {
                            if (Integer.parseInt(editText_rpm_alarm.getText().toString()) <= RPM) {
                                // Only the gauge changes here; the rpm value is saved in onPause.
                                instrumentViewAlarmRpm.setProgress(Integer.parseInt(editText_rpm_alarm.getText().toString()) / 100);
                                instrumentViewAlarmRpm.setBiaoValue(Integer.parseInt(editText_rpm_alarm.getText().toString()) + "");
                                instrumentViewAlarmRpm.setMidPan(Integer.parseInt(editText_rpm_alarm.getText().toString()) / 100 / 2);
                                String speed = editText_rpm_alarm.getText().toString().trim();
                            }
                        }
                        break;

                    case R.id.editText_temperture:
                        if (editText_temperture.getText() != null && !editText_temperture.getText().toString().trim().equals("")) {
                            if (Integer.parseInt(editText_temperture.getText().toString()) <= TEMPERTURE) {
                                // The thermometer animates to the new value and moves its marker;
                                // the value itself is saved in onPause.
                                tv_thermometer.setValueAndStartAnim(Integer.parseInt(editText_temperture.getText().toString()));
                                tv_thermometer.setMidPanKe(Integer.parseInt(editText_temperture.getText().toString()));
                                tv_thermometer.invalidate();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default Done handling
            // still runs.
            return false;
        }
    };

}
