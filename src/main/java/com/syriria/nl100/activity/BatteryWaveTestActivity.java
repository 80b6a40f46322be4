/*
 * Polls the vehicle battery voltage in a continuous loop and plots it as a live line chart,
 * alongside the current, minimum and maximum readings. getVoltage sends the voltage command
 * through CmdDataUtil, and its callback parses the reply and hands the value to setData. setData
 * classifies the value, records the first and second distinct readings, draws it through showWave,
 * broadcasts it and then calls getVoltage again. The loop runs until onDestroy clears mReading.
 * The chart series settings come from a stored command record that getLiveDataBean turns into a
 * LiveDataBean.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.syriria.nl100.R;
import com.syriria.nl100.bean.LiveDataBean;
import com.syriria.nl100.bean.UnitBean;
import com.syriria.nl100.command.common.VoltageObdCommand;
import com.syriria.nl100.db.bean.CmdInfo;
import com.syriria.nl100.db.service.CmdInfoService;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.LiveDataTask;
import com.syriria.nl100.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 电池电压波形
 */

public class BatteryWaveTestActivity extends BaseActivity {

    private LineChart mLcv;
    /**
     * Checked at the start of each getVoltage call, so clearing it ends the chain of requests.
     */
    private boolean mReading;
    private double mVoltage;
    /**
     * Holds each reading shown, appended in string form by showWave.
     */
    private List<String> mData;
    /**
     * Created on the first reading from the stored command record and reused for the whole
     * session.
     */
    LiveDataBean dataBean;
    /**
     * Stays null until the first reading is plotted, so a null value tells showWave to start the
     * chart and the clock.
     */
    LiveDataTask waveTask;
    /**
     * Time of the first plotted reading, in milliseconds; later x values are the seconds elapsed
     * since it.
     */
    private long startTime = 0;
    /**
     * Capture progress: 0 means nothing seen yet, 1 means startValue is set, and 2 means a second,
     * different value is in twoValue.
     */
    private int firstValue = 0;
    private float startValue;
    private float twoValue;
    /**
     * maxValue and minValue are seeded from the first reading in setData before showWave compares
     * against them, so minValue does not stay at the float default of 0.
     */
    private float maxValue;
    private float minValue;
    /**
     * 0-欠电状态
     * 1-亏电不充电状态
     * 2-充电状态
     */
    private int mState;
    private CmdDataUtil mUtil;
    private TextView tv_battery;
    private TextView tv_battery_status;
    private TextView tv_maxBattery;
    private TextView tv_minBattery;
    private TextView tv_jian_result;
    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;
    /**
     * When true, the visible Y range narrows to 0–5 and the first value stored in dataBean is the
     * reading minus 1; otherwise the range is 0–16.
     */
    private boolean mModeFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_battery_test);
        initView();
        initData();
    }

    private void initView() {
        mTitle.tvTitle.setText(getText(R.string.waveform_display));
        // 初始化波形界面
        mLcv = findViewById(R.id.lcv_battery_activity2);
        mUtil = new CmdDataUtil(this);
        tv_battery = findViewById(R.id.tv_battery2);
        tv_maxBattery = findViewById(R.id.tv_maxBattery);
        tv_minBattery = findViewById(R.id.tv_minBattery);
        tv_jian_result = findViewById(R.id.tv_jian_result);
        tv_battery_status = findViewById(R.id.tv_battery_status);
        tv_jian_result.setVisibility(View.GONE);
        tv_battery_status.setVisibility(View.GONE);
        tv_name1 = findViewById(R.id.tv_name1);
        tv_name2 = findViewById(R.id.tv_name2);
        tv_name3 = findViewById(R.id.tv_name3);
        tv_name1.setText(getText(R.string.current_voltage)+"(V)");
        tv_name2.setText(getText(R.string.minimum_voltage)+"(V)");
        tv_name3.setText(getText(R.string.maximum_voltage)+"(V)");
    }

    private void initData() {
        mData = new ArrayList<>();
        mReading = true;
        // Issues only the first request; every later request is chained from setData or from the
        // parse-failure retry.
        getVoltage();
    }

    private void getVoltage() {
        if (!mReading) return;
        VoltageObdCommand voltageObdCommand = new VoltageObdCommand();
        mUtil.getData(voltageObdCommand.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                try {
                    voltageObdCommand.setRawData(data);
                    // The formatted result must parse as a number; otherwise the catch reissues
                    // the request so polling does not stop on a bad reply.
                    double voltage = Double.parseDouble(voltageObdCommand.getFormattedResult());
                    setData(voltage);
                } catch (Exception e) {
                    getVoltage();
                }
            }
        });
    }

    private void setData(double voltage) {
        mVoltage = voltage;
        // Example: 11.2 V gives state 0, 12.6 V gives 1 and 14.8 V gives 2.
        if (voltage < 11.5) mState = 0;
        else if (voltage < 14.5) mState = 1;
        else mState = 2;
        if (firstValue == 0) {
            startValue = (float) voltage;
            firstValue = 1;
            maxValue = (float) voltage;
            minValue = (float) voltage;
        } else if (firstValue == 1) {
            // A second value is taken only when it differs from a non-zero start. For readings
            // 12.4, 12.4, 12.5, twoValue becomes 12.5 on the third reading.
            if (startValue != 0 && (startValue != (float) voltage)) {
                twoValue = (float) voltage;
                firstValue = 2;
            }
        }
        showWave((float) voltage);
        // Other components receive the reading as the double extra "voltage".
        Intent intent = new Intent("com.syriria.nl100.NexzScan.action.setVoltage");
        intent.putExtra("voltage",voltage);
        sendBroadcast(intent);
        // The next request goes out only after this reply has been handled.
        getVoltage();
        // By this point showWave has created waveTask, so it is non-null.
        waveTask.isDrawFilled(true);
    }

    public void showWave(float value) {
        mData.add(value + "");
        if (value > maxValue) {
            maxValue = value;
        }
        if (value < minValue) {
            minValue = value;
        }
        tv_battery.setText(value + "V");
        tv_maxBattery.setText(maxValue + "V");
        tv_minBattery.setText(minValue + "V");
        // Runs once, on the first reading.
        if (dataBean == null) {
            dataBean = getLiveDataBean();
            if (mModeFlag) {
                dataBean.setValue(value - 1 + "");
            }
        }
        if (waveTask == null) {
            // The first point sits at x = 0, and chart styling and setData run only from the
            // second reading on.
            startTime = System.currentTimeMillis();
            waveTask = new LiveDataTask(mLcv, dataBean);
            waveTask.addEntry(mLcv, 0, value);
        } else {
            mLcv.setDrawBorders(true);
            mLcv.setVisibleYRange(0, mModeFlag ? 5 : 16, YAxis.AxisDependency.LEFT);
            XAxis xAxis = mLcv.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(10, false);
            xAxis.setGridColor(Color.GRAY);
            xAxis.setTextColor(getResources().getColor(R.color.dy_black));
            /*****************右边的Y轴***********************/
            mLcv.getAxisRight().setEnabled(false);

            /*****************左边的Y轴***********************/
            YAxis leftAxis = mLcv.getAxisLeft();
            leftAxis.setGridColor(Color.GRAY);
            leftAxis.setTextColor(getResources().getColor(R.color.dy_black));
            mLcv.getLegend().setEnabled(false);

            /*****************图表描述文字***********************/
            mLcv.getDescription().setEnabled(false);
            // Example: a reading 2500 ms after the first is plotted at x = 2.5.
            float l = (System.currentTimeMillis() - startTime) / (float) 1000;
            waveTask.addEntry(mLcv, l, value);
            // The line data is reassigned and the chart notified so that it redraws with the new
            // entry.
            mLcv.setData(waveTask.getLineData());
            mLcv.notifyDataSetChanged();
        }
    }

    private LiveDataBean getLiveDataBean() {
        CmdInfoService service = CmdInfoService.instance();
        // Series metadata is read from the command record with id 111.
        CmdInfo cmdInfo = service.getCmdInfoById(111L);
        LiveDataBean liveDataBean = new LiveDataBean();
        String unit = cmdInfo.getUnit();
        boolean metric = CommUtils.isMetric(unit);
        int unitChoose = cmdInfo.getUnitChoose();
        String min = cmdInfo.getMin();
        String max;
        // The custom range applies only when the custom minimum is non-empty, and the custom
        // maximum is then taken with it as is.
        if (TextUtils.isEmpty(cmdInfo.getCustomMin())) {
            max = cmdInfo.getMax();
        } else {
            min = cmdInfo.getCustomMin();
            max = cmdInfo.getCustomMax();
        }
        // 未选择单位时按公制处理
        if (unitChoose == 0) metric = true;
        if (metric) {
            liveDataBean.setMin(min);
            liveDataBean.setMax(max);
        } else {
            // Converts the stored bounds through UnitBean. Parsing stops at the first bound that
            // fails, leaving it and any later bound unset, while the unit bean is still attached.
            UnitBean ub = CommUtils.getUnit(cmdInfo.getUnitChoose(), false
                    , cmdInfo.getMetricDecimal(), cmdInfo.getImperialDecimal());
            try {
                liveDataBean.setMin(ub.getValue(Double.parseDouble(min)));
                liveDataBean.setMax(ub.getValue(Double.parseDouble(max)));
            } catch (Exception e) {
            }
            liveDataBean.setUnitBean(ub);
        }
        liveDataBean.setUnit(unit);
        liveDataBean.setColor(cmdInfo.getColor());
        liveDataBean.setId((int) cmdInfo.getId());
        liveDataBean.setType(cmdInfo.getType());
        liveDataBean.setMetric(metric);
        // The display name is the string resource whose name equals the record's name.
        liveDataBean.setName(getString(ResUtil.getResId(cmdInfo.getName(), R.string.class)));
        return liveDataBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling chain; a reply already in flight is still processed, but it issues no
        // further request.
        mReading = false;
    }
}
