/*
 * Runs a live battery voltage test. It repeatedly sends a voltage OBD command through CmdDataUtil,
 * parses each reply, rates the reading as low, good or high, and plots it against elapsed seconds
 * on a line chart. Each parsed reading is appended as text to mData, which saveReport turns into
 * an HTML battery report before finishing the activity. Polling is a chain: getVoltage asks for
 * one reading, and setData handles it and calls getVoltage again. The chain stops once onDestroy
 * sets mReading to false.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.syriria.nl100.dialog.CustomDialog2;
import com.syriria.nl100.service.ConnecterService;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.CreateReportUtil;
import com.syriria.nl100.utils.LiveDataTask;
import com.syriria.nl100.utils.ResUtil;
import com.syriria.nl100.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BatteryActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvVoltage, mTvState, mTvConsulting;
    private ImageView mIv;
    /**
     * mReading gates the polling chain in getVoltage. mModeFlag is toggled by the mode button and
     * picks a visible Y range of 0..5 instead of 0..16.
     */
    private boolean mReading, mModeFlag;
    private double mVoltage;
    /**
     * Rating of the latest reading: 0 below 11.5 V, 1 from 11.5 up to but not including 14.5 V,
     * and 2 at 14.5 V and above.
     */
    private int mState;
    private CmdDataUtil mUtil;
    private LineChart mLcv;
    /**
     * Wall-clock time of the first plotted point in the current series; later points use the
     * seconds elapsed since it as their X value.
     */
    private long startTime = 0;
    /**
     * waveTask and dataBean are created lazily by showWave. The mode button sets them back to
     * null, so the next reading starts a new chart series.
     */
    LiveDataTask waveTask;
    LiveDataBean dataBean;
    int  xLocation;
    /**
     * Every reading as a string, in arrival order. It is cleared on a mode change and becomes the
     * report content.
     */
    private List<String> mData;
    private TextView tv_help;
    private TextView tv_power_25, tv_power_50, tv_power_75, tv_power_100;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnecterService.alarmForbid = true;
        setContentView(R.layout.activity_battery);
        initView();
        // initData starts polling, so the views and mUtil set up by initView must already exist.
        initData();
    }

    private void initView() {
        mTitle.tvTitle.setText(R.string.battery_test);
        mTvVoltage = ((TextView) findViewById(R.id.tv_voltage_battery_activity));
        mTvState = ((TextView) findViewById(R.id.tv_state_battery_activity));
        mTvConsulting = ((TextView) findViewById(R.id.tv_consulting_battery_activity));
        mIv = ((ImageView) findViewById(R.id.iv_battery_activity));
        mLcv = ((LineChart) findViewById(R.id.lcv_battery_activity));
        findViewById(R.id.iv_save).setOnClickListener(this);
        findViewById(R.id.iv_mode).setOnClickListener(this);

        mUtil = new CmdDataUtil(this);
        // Back in the title bar goes through the same save prompt as the hardware back key instead
        // of finishing directly.
        mTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveReports();
            }
        });
        tv_help = findViewById(R.id.tv_help);
        tv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BatteryActivity.this,BatteryHelpActivity.class));
            }
        });

    }

    /**
     * Asks whether to keep the test result. The dialog can't be dismissed by touching outside it
     * or by back, so one of its two buttons must be chosen. Cancel finishes without saving, and OK
     * calls saveReport, which saves if there is data and then finishes.
     */
    private void saveReports() {
        CustomDialog2 dialog = new CustomDialog2(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setHintText(getString(R.string.bat_save_test_result));
        dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.setRightButton(R.string.dialog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveReport();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveReports();
            // super.onKeyDown is skipped for the back key, so pressing back only opens the save
            // prompt.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConnecterService.alarmForbid = false;
        // Once this is false, any later getVoltage call returns without sending a command, which
        // ends the polling loop.
        mReading = false;
    }

    private void initData() {
        mData = new ArrayList<>();
        // mData must exist before the first reading arrives, because showWave appends to it.
        mReading = true;
        getVoltage();
    }

    /**
     * Sends one voltage request and parses the reply through the command object. setData runs
     * inside the same try, so any exception from setRawData, getFormattedResult, parseDouble or
     * the view updates immediately sends a new request. This keeps retrying for as long as
     * mReading is true.
     */
    private void getVoltage() {
        if (!mReading) {
            return;
        }
        // A fresh command object is used for each request, because the listener stores that
        // request's raw reply into it.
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
     * Example: 12.6 V falls in the good band. 11.2 V is rated poor with the low-voltage advice,
     * and 14.8 V is rated poor with the high-voltage advice. Both outer bands share the red
     * styling and the poor label and differ only in the advice text.
     */
    private void setData(double voltage) {
        mVoltage = voltage;
        if (voltage < 11.5) {
            mState = 0;
            mTvState.setText(R.string.poor);
            mTvState.setTextColor(ContextCompat.getColor(this, R.color.red_battery));
            mTvState.setBackgroundResource(R.drawable.shape_battery_red);
            mTvVoltage.setTextColor(ContextCompat.getColor(this, R.color.red_battery));
            mIv.setImageResource(R.mipmap.battery_bad);
            mTvConsulting.setText(R.string.low_text);
        } else if (voltage < 14.5) {
            mState = 1;
            mTvState.setText(R.string.good);
            mTvState.setTextColor(ContextCompat.getColor(this, R.color.green_battery));
            mTvState.setBackgroundResource(R.drawable.shape_battery_green);
            mTvVoltage.setTextColor(ContextCompat.getColor(this, R.color.green_battery));
            mIv.setImageResource(R.mipmap.battery_good);
            mTvConsulting.setText(R.string.good_text);
        } else {
            mState = 2;
            mTvState.setText(R.string.poor);
            mTvState.setTextColor(ContextCompat.getColor(this, R.color.red_battery));
            mTvState.setBackgroundResource(R.drawable.shape_battery_red);
            mTvVoltage.setTextColor(ContextCompat.getColor(this, R.color.red_battery));
            mIv.setImageResource(R.mipmap.battery_bad);
            mTvConsulting.setText(R.string.high_text);

        }
        // Shown with one decimal place, so 12.64 becomes "12.6V". The format uses the default
        // locale.
        mTvVoltage.setText(String.format("%.1f", voltage) + "V");
        showWave((float)voltage);
        // Every reading is broadcast with the voltage as a double extra named "voltage" to any
        // receiver registered for this action.
        Intent intent = new Intent("com.syriria.nl100.NexzScan.action.setVoltage");
        intent.putExtra("voltage", voltage);
        sendBroadcast(intent);
        // The next reading is requested before this one's handling ends, which is what keeps the
        // live loop running.
        getVoltage();
        // showWave has just run, so waveTask is non-null here even right after a mode reset.
        waveTask.isDrawFilled(true);
    }

    /**
     * Builds the chart series description from the stored command info with id 111: its range,
     * unit, colour, type and display name. A non-empty custom minimum switches both bounds to the
     * custom pair, and unitChoose 0 forces metric. For imperial, the bounds are converted through
     * the UnitBean; if they don't parse as numbers, the bounds stay unset and the UnitBean is
     * still attached.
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


    /**
     * Appends a reading to the report data and to the chart. The first call after creation or a
     * mode reset only creates the series and plots the point at X 0. Later calls restyle the
     * chart, plot at the seconds elapsed since that first point, and hand the updated LineData to
     * the chart.
     */
    public void showWave(float addValue) {
        mData.add(addValue + "");

        if (dataBean == null) {
            dataBean = getLiveDataBean();
            if (mModeFlag) {
                // In the narrow mode the series is given a value 1 below the first reading, e.g.
                // 11.6 for a first reading of 12.6.
                dataBean.setValue((addValue - 1f) + "");
            }
        }

        if (waveTask == null) {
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
            xAxis.setGridColor(getResources().getColor(R.color.dy_gray));
            xAxis.setTextColor(getResources().getColor(R.color.dy_black));

            YAxis yAxisRight = mLcv.getAxisRight();
            yAxisRight.setEnabled(false);

            YAxis yAxisLeft = mLcv.getAxisLeft();

//      数字和轴的颜色
            yAxisLeft.setGridColor(getResources().getColor(R.color.dy_gray));
            yAxisLeft.setTextColor(getResources().getColor(R.color.dy_black));

            //关闭图例
            Legend legend = mLcv.getLegend();
            legend.setEnabled(false);
//      关闭描述
            Description description = mLcv.getDescription();
            description.setEnabled(false);
            long time = System.currentTimeMillis();
            // Milliseconds since the first point divided by 1000, so a reading 2.5 s later is
            // plotted at X 2.5.
            float times = (float) (time - startTime) / 1000f;
            waveTask.addEntry(mLcv, times, addValue);
            mLcv.setData(waveTask.getLineData());
            mLcv.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_save:
                saveReport();
                break;
            case R.id.iv_mode:
                // Toggling the mode drops the report data and the chart series, so the next
                // reading begins a fresh plot with the other Y range. Polling itself keeps
                // running.
                mModeFlag = !mModeFlag;
                mData.clear();
                dataBean = null;
                waveTask = null;
                break;
        }

    }


    /**
     * Writes the collected readings as an HTML battery report when there are any and shows a
     * success toast, or shows a failure toast when there are none. It finishes the activity in
     * every case, including when mData is null and no toast is shown.
     */
    private void saveReport() {
        if (mData != null) {
            if (mData.size() > 0) {
                CreateReportUtil.createHtmlReportBattery(mContext, mData);
                ToastUtil.showToast(mContext, R.string.save_suc);
            } else {
                ToastUtil.showToast(mContext, R.string.save_fail);
            }
        }
        finish();
    }
}
