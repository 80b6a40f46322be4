/*
 * Runs a cranking voltage test: it repeatedly reads battery voltage through a voltage command,
 * charts each reading and tracks the lowest and highest values. getVoltage sends the command, and
 * its callback parses the reply into setData. setData records the value, updates chart and labels
 * through showWave, broadcasts it and then asks for the next reading, so polling loops until
 * onDestroy clears mReading. The lowest reading decides whether the cranking status shows as low
 * or normal.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

public class BatteryStartTestActivity extends BaseActivity {
    private TextView tv_battery;
    private TextView tv_battery_status;
    private TextView tv_maxBattery;
    private TextView tv_minBattery;
    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;

    private LineChart mLcv;

    private boolean mModeFlag;

    LiveDataTask waveTask;
    LiveDataBean dataBean;

    private long startTime = 0;


    private CmdDataUtil mUtil;
    private List<String> mData;
    /**
     * Polling flag: true from initData, cleared in onDestroy; getVoltage stops the loop when it is
     * false.
     */
    private boolean mReading;
    private int mState;
    private double mVoltage;

    /**
     * startValue holds the first reading and twoValue the first later reading different from it,
     * shown as the cranking voltage; firstValue moves from 0 (none yet) to 1 (waiting for a
     * change) to 2 (done).
     */
    private float startValue;
    private float twoValue;
    private int firstValue = 0;

    /**
     * Running extremes in volts, seeded from the first reading in setData before showWave compares
     * against them.
     */
    private float maxValue;
    private float minValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_battery_test);
        initView();
        initData();
    }

    private void initView() {
        mTitle.tvTitle.setText(getText(R.string.cranking_test));
        mLcv = (LineChart) findViewById(R.id.lcv_battery_activity2);
        mUtil = new CmdDataUtil(this);
        tv_battery = (TextView) findViewById(R.id.tv_battery2);
        tv_maxBattery = (TextView) findViewById(R.id.tv_maxBattery);
        tv_minBattery = (TextView) findViewById(R.id.tv_minBattery);
        tv_battery_status = (TextView) findViewById(R.id.tv_battery_status);

        tv_name1 = (TextView) findViewById(R.id.tv_name1);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        tv_name3 = (TextView) findViewById(R.id.tv_name3);

        tv_name1.setText(getText(R.string.cranking_voltage)+"(V)");
        tv_name2.setText(getText(R.string.minimum_voltage)+"(V)");
        tv_name3.setText(getText(R.string.maximum_voltage)+"(V)");
    }

    private void initData() {
        mData = new ArrayList<>();
        mReading = true;
        getVoltage();
    }

    /**
     * Count of successfully parsed readings.
     */
    private int num;

    private void getVoltage() {
        if (!mReading) {
            return;
        }
        VoltageObdCommand command = new VoltageObdCommand();
        // The command is sent and the reply arrives in onResult; any failure to parse it,
        // including a non-numeric formatted result, sends the command again straight away instead
        // of calling setData.
        mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String result) {
                try {
                    command.setRawData(result);
                    double data = Double.parseDouble(command.getFormattedResult());

                    num++;
                    setData(data);
                } catch (Exception e) {
                    getVoltage();
                }
            }
        });
    }


    private void setData(double data) {
        mVoltage = data;
        // Same bands as the playback screen: below 11.5 V is 0, below 14.5 V is 1, otherwise 2.
        if (data < 11.5) {
            mState = 0;
        } else if (data < 14.5) {
            mState = 1;
        } else {
            mState = 2;
        }
        // keep the first reading, then the first reading that differs from it
        if (firstValue == 0) {
            startValue = (float) data;
            firstValue = 1;
            maxValue = (float) data;
            minValue = (float) data;
        } else if (firstValue == 1){
            // Example: readings 12.6, 12.6, 10.2 give startValue 12.6 and twoValue 10.2; if the
            // first reading is 0.0, twoValue is never set and stays 0.
            if (startValue != 0 && startValue != (float) data) {
                twoValue = (float) data;
                firstValue = 2;
            }
        }
        showWave((float) data);
        Intent intent = new Intent("com.syriria.nl100.NexzScan.action.setVoltage");
        intent.putExtra("voltage", data);
        sendBroadcast(intent);

            // Requests the next reading, keeping the poll loop going; it returns without sending
            // once mReading is false.
            getVoltage();


        // waveTask is non-null here because showWave above creates it on the first reading.
        waveTask.isDrawFilled(true);
    }

    public void showWave(float value) {
        // Every reading is kept as text in mData.
        mData.add(value + "");
        if (value > maxValue) {
            maxValue = value;
        }
        if (value < minValue) {
            minValue = value;
        }
        // Until a reading differs from the first, twoValue is still 0 and the label shows 0.0V.
        tv_battery.setText(twoValue + "V");

        tv_maxBattery.setText(maxValue + "V");
        tv_minBattery.setText(minValue + "V");

        // The status follows the lowest reading so far, the dip while cranking. Below 9.5 V reads
        // as low, so 9.4 gives low and 9.5 gives normal.
        if (minValue < 9.5) {
            tv_battery_status.setText(getText(R.string.low_cranking_voltage));
            tv_battery_status.setBackgroundColor(getResources().getColor(R.color.c_yellow));
        } else {
            tv_battery_status.setText(getText(R.string.normal_cranking_voltage));
            tv_battery_status.setBackgroundColor(getResources().getColor(R.color.green_battery));
        }

        if (dataBean == null) {
            dataBean = getLiveDataBean();
            if (mModeFlag)
                dataBean.setValue("" + (value - 1));
        }

        // The first reading goes at x = 0; later ones sit at seconds elapsed since it, so 1200 ms
        // later gives x = 1.2, and the chart data is replaced with the task's accumulated line
        // data.
        if (waveTask == null) {
            startTime = System.currentTimeMillis();
            waveTask = new LiveDataTask(mLcv, dataBean);
            waveTask.addEntry(mLcv, 0, value);
        } else {
            mLcv.setDrawBorders(true);

            // The visible left-axis range is 0 to 16 V, or 0 to 5 when mModeFlag is set.
            mLcv.setVisibleYRange(0, mModeFlag ? 5 : 16, YAxis.AxisDependency.LEFT);

            XAxis xAxis = mLcv.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(10, false);
            xAxis.setGridColor(Color.GRAY);
            xAxis.setTextColor(getResources().getColor(R.color.dy_black));

            mLcv.getAxisRight().setEnabled(false);

            YAxis yAxis = mLcv.getAxisLeft();
            yAxis.setGridColor(Color.GRAY);
            yAxis.setTextColor(getResources().getColor(R.color.dy_black));

            mLcv.getLegend().setEnabled(false);
            mLcv.getDescription().setEnabled(false);
            float time = (System.currentTimeMillis() - startTime) / 1000f;
            waveTask.addEntry(mLcv, time, value);
            mLcv.setData(waveTask.getLineData());
            mLcv.notifyDataSetChanged();
        }
    }

    private LiveDataBean getLiveDataBean() {
        // Loads chart limits and unit from the command record with id 111; a non-empty custom
        // minimum overrides both limits, and unit choice 0 forces metric display.
        CmdInfo info = CmdInfoService.instance().getCmdInfoById((long) 111);
        LiveDataBean bean = new LiveDataBean();
        String unit = info.getUnit();
        boolean metric = CommUtils.isMetric(unit);
        int unitChoose = info.getUnitChoose();
        String minValue = info.getMin();
        String maxValue = info.getMax();
        if (!TextUtils.isEmpty(info.getCustomMin())) {
            minValue = info.getCustomMin();
            maxValue = info.getCustomMax();
        }
        if (unitChoose == 0) {
            metric = true;
        }
        if (metric) {
            bean.setMin(minValue);
            bean.setMax(maxValue);
        } else {
            UnitBean unitBean = CommUtils.getUnit(info.getUnitChoose(), false,
                    info.getMetricDecimal(), info.getImperialDecimal());
            // Limits that fail to parse are left unset while the unit bean is still attached.
            try {
                bean.setMin(unitBean.getValue(Double.parseDouble(minValue)));
                bean.setMax(unitBean.getValue(Double.parseDouble(maxValue)));
            } catch (Exception e) {

            }
            bean.setUnitBean(unitBean);
        }
        bean.setUnit(unit);
        bean.setColor(info.getColor());
        bean.setId((int) info.getId());
        bean.setType(info.getType());
        bean.setMetric(metric);
        bean.setName(getString(ResUtil.getResId(info.getName(), R.string.class)));
        return bean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the poll loop: the next getVoltage call, including one from a reply still pending,
        // returns without sending.
        mReading = false;
    }
}
