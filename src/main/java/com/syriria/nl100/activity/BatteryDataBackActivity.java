/*
 * Shows recorded battery voltages passed in as a JSON array string extra named read_data. onCreate
 * binds the views, then getData parses the array and feeds the elements in order to setData.
 * setData classifies each value, formats it, plots it through showWave and broadcasts it. showWave
 * builds the chart series lazily on its first call, using limits from the stored command record
 * with id 111, so the views end up showing the last value applied.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.google.gson.Gson;
import com.syriria.nl100.R;
import com.syriria.nl100.bean.LiveDataBean;
import com.syriria.nl100.bean.UnitBean;
import com.syriria.nl100.db.bean.CmdInfo;
import com.syriria.nl100.db.service.CmdInfoService;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.LiveDataTask;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BatteryDataBackActivity extends BaseActivity {
    private TextView mTvVoltage;
    private TextView mTvState;
    private TextView mTvConsulting;
    private ImageView mIv;
    /**
     * Raw JSON text from the launching Intent; null or empty means no recording, and getData then
     * shows a single 0.0 V sample.
     */
    private String read_data;
    private JSONArray jsonArray;

    /**
     * 0 below 11.5 V, 1 from 11.5 up to below 14.5 V, 2 at 14.5 V and above; set on each sample by
     * setData.
     */
    private int mState;
    private LineChart mLcv;

    private boolean mModeFlag;

    LiveDataTask waveTask;
    LiveDataBean dataBean;

    /**
     * Wall-clock time of the first plotted sample; later points use seconds elapsed since then as
     * their x value.
     */
    private long startTime = 0;

    private TextView tv_power_25;
    private TextView tv_power_50;
    private TextView tv_power_75;
    private TextView tv_power_100;
    private TextView tv_help;


    private CmdDataUtil mUtil;
    private List<String> mData;
    private boolean mReading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_data_back2);
        initView();
        mUtil = new CmdDataUtil(this);
        mData = new ArrayList<>();
        mReading = true;
        tv_help = (TextView) findViewById(R.id.tv_help);
        tv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BatteryDataBackActivity.this,BatteryHelpActivity.class));
            }
        });
        // Called from onCreate on the main thread, so runOnUiThread runs getData at once, after
        // initView has bound every view setData touches.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });

    }


    private void initView() {
        mLcv = (LineChart) findViewById(R.id.lcv_battery_activity2);
        mTvVoltage = (TextView) findViewById(R.id.tv_voltage_battery_activity);
        mTvState = (TextView) findViewById(R.id.tv_state_battery_activity);
        mTvConsulting = (TextView) findViewById(R.id.tv_consulting_battery_activity);
        mIv = (ImageView) findViewById(R.id.iv_battery_activity);
        read_data = getIntent().getStringExtra("read_data");
        mTitle.tvTitle.setText(R.string.bdattery_data_playback);
        tv_power_25 = (TextView) findViewById(R.id.tv_power_25);
        tv_power_50 = (TextView) findViewById(R.id.tv_power_50);
        tv_power_75 = (TextView) findViewById(R.id.tv_power_75);
        tv_power_100 = (TextView) findViewById(R.id.tv_power_100);
        tv_power_25.setText(getString(R.string.bat_power)+"25%");
        tv_power_50.setText(getString(R.string.bat_power)+"50%");
        tv_power_75.setText(getString(R.string.bat_power)+"75%");
        tv_power_100.setText(getString(R.string.bat_power)+"100%");
    }

    /**
     * Each element is read as a double, so the array is expected to hold numbers such as 12.6 or
     * 12.
     */
    private void getData() {
        try {
            // An empty or missing extra is not an error: it is plotted as one 0.0 V reading, which
            // classifies as low.
            if (!TextUtils.isEmpty(read_data)) {
                jsonArray = new JSONArray(read_data);
                LogUtil.dt("FKFJ", "jsonArray:" + jsonArray);

                    // Elements are applied in order; a non-numeric element throws JSONException,
                    // which ends the loop while earlier samples stay on screen and in the chart.
                    for(int i=0; i<jsonArray.length(); i++){
                        setData(jsonArray.getDouble(i));
                        getVoltage(jsonArray.getDouble(i));
                    }

            } else {
                setData(0.0);
                getVoltage(0.0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: 12.6 takes the second branch and shows good in green; 11.4 shows poor with the low
     * advice; 14.5 shows poor with the high advice, since the middle test is strictly less than
     * 14.5.
     */
    private void setData(double data) {
        if (data < 11.5) {
            mState = 0;
            mTvState.setText(R.string.poor);
            mTvState.setTextColor(ContextCompat.getColor(this, R.color.red_battery));
            mTvState.setBackgroundResource(R.drawable.shape_battery_red);
            mTvVoltage.setTextColor(ContextCompat.getColor(this, R.color.red_battery));
            mIv.setImageResource(R.mipmap.battery_bad);
            mTvConsulting.setText(R.string.low_text);
        } else if (data < 14.5) {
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
        // One decimal place in the default locale, so 12.64 appears as 12.6V.
        mTvVoltage.setText(String.format("%.1f", data) + "V");

        // showWave must run before isDrawFilled below, because it is where waveTask is created on
        // the first sample.
        showWave((float) data);
        // Each sample is also broadcast, with its voltage as a double extra, to any receiver
        // registered for this action.
        Intent intent = new Intent("com.syriria.nl100.NexzScan.action.setVoltage");
        intent.putExtra("voltage", data);
        sendBroadcast(intent);

        waveTask.isDrawFilled(true);
    }

    private void getVoltage(double volt) {

    }

    public void showWave(float value) {
        // The display bean is loaded only once; mModeFlag, when set, also stores the first value
        // less one on it.
        if (dataBean == null) {
            dataBean = getLiveDataBean();
            if (mModeFlag)
                dataBean.setValue("" + (value - 1));
        }
        LogUtil.dt("FKFKL", "DATAbEAN:" + new Gson().toJson(dataBean));
        // On the first sample the task is created and the point placed at x = 0; later samples
        // configure the axes and replace the chart data with the task's accumulated line data.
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
            xAxis.setGridColor(getResources().getColor(R.color.dy_gray));
            xAxis.setTextColor(getResources().getColor(R.color.dy_black));
            mLcv.getAxisRight().setEnabled(false);
            YAxis yAxis = mLcv.getAxisLeft();
            yAxis.setGridColor(getResources().getColor(R.color.dy_gray));
            yAxis.setTextColor(getResources().getColor(R.color.dy_black));
            mLcv.getLegend().setEnabled(false);
            mLcv.getDescription().setEnabled(false);
            // Example: a sample arriving 2500 ms after the first is plotted at x = 2.5.
            float time = (System.currentTimeMillis() - startTime) / 1000f;
            waveTask.addEntry(mLcv, time, value);
            mLcv.setData(waveTask.getLineData());
            mLcv.notifyDataSetChanged();
        }
    }

    private LiveDataBean getLiveDataBean() {
        CmdInfo info = CmdInfoService.instance().getCmdInfoById((long) 111);

        LiveDataBean bean = new LiveDataBean();
        String unit = info.getUnit();
        boolean metric = CommUtils.isMetric(unit);
        int unitChoose = info.getUnitChoose();
        String minValue = info.getMin();
        String maxValue = info.getMax();
        // A non-empty custom minimum replaces both limits, taking the custom maximum with it even
        // if that one is empty.
        if (!TextUtils.isEmpty(info.getCustomMin())) {
            minValue = info.getCustomMin();
            maxValue = info.getCustomMax();
        }
        // Unit choice 0 forces metric display whatever the unit string says.
        if (unitChoose == 0) {
            metric = true;
        }

        if (metric) {
            bean.setMin(minValue);
            bean.setMax(maxValue);
        } else {
            UnitBean unitBean = CommUtils.getUnit(info.getUnitChoose(), false,
                    info.getMetricDecimal(), info.getImperialDecimal());
            // Limits that do not parse as numbers are left unset, while the unit bean is still
            // attached.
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
        // The record's name is treated as a string resource name and resolved to localized text.
        bean.setName(getString(ResUtil.getResId(info.getName(), R.string.class)));
        return bean;
    }
}
