/*
 * Runs a charging test. It polls the battery voltage with a chained OBD command loop, plots each
 * reading against elapsed seconds, and tracks the minimum and maximum readings seen so far. The
 * first reading becomes the start value, and only that value decides the low, normal or high
 * charging rating shown; a later reading that differs from it is kept as a second value. Each
 * reading is also broadcast and kept in mData. Polling stops once onDestroy clears mReading.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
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

public class BatteryCongDianTestActivity extends BaseActivity {
    private boolean mReading;
    private double mVoltage;
    /**
     * 0 below 11.5 V, 1 from 11.5 up to but not including 14.5 V, 2 otherwise; set on each
     * reading.
     */
    private int mState;
    private CmdDataUtil mUtil;
    private LineChart mLcv;
    private long startTime = 0;
    LiveDataTask waveTask;
    LiveDataBean dataBean;
    private List<String> mData;
    private boolean mModeFlag;
    private TextView tv_battery,tv_minBattery,tv_maxBattery,tv_battery_status;
    /**
     * minValue and maxValue are the extremes seen so far, seeded from the first reading.
     * startValue is that first reading, and twoValue is the first later reading that differs from
     * it.
     */
    private float minValue, maxValue, startValue, twoValue;
    //默认是0 ，第一次是1，第二次是2
    private int firstValue=0;
    private TextView tv_name1,tv_name2,tv_name3;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_battery_test);
        initView();
        initData();
    }

    private void initView() {
        mTitle.tvTitle.setText(getText(R.string.charging_test));
        mLcv = (LineChart) findViewById(R.id.lcv_battery_activity2);
        mUtil = new CmdDataUtil(this);
        tv_battery = findViewById(R.id.tv_battery2);
        tv_maxBattery = findViewById(R.id.tv_maxBattery);
        tv_minBattery = findViewById(R.id.tv_minBattery);
        tv_battery_status = findViewById(R.id.tv_battery_status);
        tv_name1 = findViewById(R.id.tv_name1);
        tv_name1.setText(getText(R.string.load_voltage)+"(V)");
        tv_name2 = findViewById(R.id.tv_name2);
        tv_name2.setText(getText(R.string.no_load_voltage)+"(V)");
        tv_name3 = findViewById(R.id.tv_name3);
        tv_name3.setText(getText(R.string.voltage_fluctuation)+"(V)");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once this is false, the next getVoltage call returns without sending a command, which
        // ends the polling loop.
        mReading = false;
    }

    private void initData() {
        mData = new ArrayList<>();
        // mData must exist before the first reading, since showWave appends to it.
        mReading = true;
        getVoltage();
    }

    /**
     * Any exception while parsing the reply, or thrown inside setData, sends a new request at
     * once. This keeps retrying while mReading is true.
     */
    private void getVoltage() {
        if (!mReading) {
            return;
        }
        final VoltageObdCommand command = new VoltageObdCommand();
        mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String state) {
                try {
                    command.setRawData(state);
                    final double voltage = Double.parseDouble(command.getFormattedResult());
                    setData(voltage);
                } catch (Exception e) {
                    getVoltage();
                }
            }
        });
    }

    /**
     * Example: readings 13.8, 13.8 and 14.1 set startValue to 13.8 on the first call. The repeated
     * 13.8 leaves firstValue at 1. Because 14.1 differs, twoValue becomes 14.1 and firstValue
     * becomes 2, after which neither changes again.
     */
    private void setData(double voltage) {
        mVoltage = voltage;
        if (voltage < 11.5) {
            mState = 0;
        } else if (voltage < 14.5) {
            mState = 1;
        } else {
            mState = 2;
        }
        // Seeding happens before showWave compares against minValue and maxValue. Without it, the
        // zero defaults would keep the minimum stuck at 0.
        if (firstValue==0){
            startValue = (float) voltage;
            firstValue =1;
            maxValue = (float) voltage;
            minValue = (float) voltage;

        }else if (firstValue==1){
            // A start value of exactly 0 never advances to the second stage.
            if (startValue!=0&&startValue!=(float) voltage ){
                twoValue = (float) voltage;
                firstValue = 2;
            }
        }
        showWave((float)voltage);

        Intent intent = new Intent("com.syriria.nl100.NexzScan.action.setVoltage");
        intent.putExtra("voltage", voltage);
        sendBroadcast(intent);
        // The next request goes out before this one's handling ends, which keeps the live loop
        // going. waveTask is non-null here because showWave has just created it if it was missing.
        getVoltage();
        waveTask.isDrawFilled(true);
    }

    public void showWave(float addValue) {
        mData.add(addValue + "");
        if (addValue>maxValue){
            maxValue = addValue;
        }
        if (addValue<minValue){
            minValue = addValue;
        }
        // tv_battery shows the minimum, tv_minBattery the maximum, and tv_maxBattery the spread.
        // Readings from 13.2 to 14.0 show 13.2V, 14.0V and about 0.8V. Values are floats
        // concatenated as text, not rounded.
        tv_battery.setText(minValue+"V");
        tv_maxBattery.setText(maxValue-minValue+"V");
        tv_minBattery.setText(maxValue+"V");

        // Rated from the start value only: below 13.5 is low, 13.5 up to but not including 15 is
        // normal, and 15 or above is high.
        if (startValue<13.5){
            tv_battery_status.setText(getText(R.string.low_charging_voltage));
            tv_battery_status.setBackgroundColor(getResources().getColor(R.color.c_yellow));
        }else if (startValue<15&&startValue>=13.5){
            tv_battery_status.setText(getText(R.string.normal_charging_voltage));
            tv_battery_status.setBackgroundColor(getResources().getColor(R.color.green_battery));
        }else if (startValue>=15){
            tv_battery_status.setText(getText(R.string.high_charging_voltage));
            tv_battery_status.setBackgroundColor(getResources().getColor(R.color.c_yellow));
        }

        if (dataBean == null) {
            dataBean = getLiveDataBean();
            if (mModeFlag) {
                dataBean.setValue((addValue - 1f) + "");
            }
        }

        if (waveTask == null) {
            // Time of the first plotted point; later points use the seconds elapsed since it as
            // their X value.
            startTime = System.currentTimeMillis();
            waveTask = new LiveDataTask(mLcv, dataBean);
            waveTask.addEntry(mLcv, 0f, addValue);
            return;
        } else {
            mLcv.setDrawBorders(true);
            mLcv.setVisibleYRange(0, mModeFlag ? 5 : 16, YAxis.AxisDependency.LEFT);

            XAxis xAxis = mLcv.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴底部
            xAxis.setGranularity(1f);   //设置x轴坐标间隔1个
            xAxis.setLabelCount(10, false);     //显示个数 Force是否强行限制个数

            xAxis.setGridColor(Color.GRAY);
            xAxis.setTextColor(getResources().getColor(R.color.dy_black));

            YAxis yAxisRight = mLcv.getAxisRight();
            yAxisRight.setEnabled(false);

            YAxis yAxisLeft = mLcv.getAxisLeft();

//      数字和轴的颜色
            yAxisLeft.setGridColor(Color.GRAY);
            yAxisLeft.setTextColor(getResources().getColor(R.color.dy_black));

            //关闭图例
            Legend legend = mLcv.getLegend();
            legend.setEnabled(false);
//      关闭描述
            Description description = mLcv.getDescription();
            description.setEnabled(false);
            long time = System.currentTimeMillis();
            // A reading 3.2 s after the first is plotted at X 3.2.
            float times = (float) (time - startTime) / 1000f;
            waveTask.addEntry(mLcv, times, addValue);
            mLcv.setData(waveTask.getLineData());
            mLcv.notifyDataSetChanged();
        }
    }

    /**
     * Builds the chart series description from the stored command info with id 111. A non-empty
     * custom minimum switches both bounds to the custom pair, and unitChoose 0 forces metric.
     * Imperial bounds are converted through the UnitBean and left unset if they don't parse. The
     * display name is the string resource named by cmdInfo.getName().
     */
    private LiveDataBean getLiveDataBean() {
        //根据id获取指令
        CmdInfo cmdInfo = CmdInfoService.instance().getCmdInfoById(111L);
        LiveDataBean liveBean = new LiveDataBean();
        String unit = cmdInfo.getUnit();
        boolean isMetric = CommUtils.isMetric(unit);
        int unitChoose = cmdInfo.getUnitChoose();
        String min = cmdInfo.getMin();
        String max;
        if (TextUtils.isEmpty(cmdInfo.getCustomMin())) {
            max = cmdInfo.getMax();
        } else {
            min = cmdInfo.getCustomMin();
            max = cmdInfo.getCustomMax();
        }
        if (unitChoose == 0) {//强制公制
            isMetric = true;
        }
        if (isMetric) {
            liveBean.setMin(min);
            liveBean.setMax(max);
        } else {
            UnitBean unitBean = CommUtils.getUnit(cmdInfo.getUnitChoose(), false, cmdInfo.getMetricDecimal(), cmdInfo.getImperialDecimal());
            try {
                liveBean.setMin(unitBean.getValue(Double.parseDouble(min)));
                liveBean.setMax(unitBean.getValue(Double.parseDouble(max)));
            } catch (Exception e) {
            }
            liveBean.setUnitBean(unitBean);
        }
        liveBean.setUnit(unit);
        liveBean.setColor(cmdInfo.getColor());
        liveBean.setId((int) cmdInfo.getId());
        liveBean.setType(cmdInfo.getType());
        liveBean.setMetric(isMetric);
        int resId = ResUtil.getResId(cmdInfo.getName(), R.string.class);
        liveBean.setName(getString(resId));
        return liveBean;
    }
}
