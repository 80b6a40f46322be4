/*
 * Records a driving trip from live OBD readings and shows average speed, distance, fuel used,
 * average fuel use and a fuel chart. onStart starts a thread that picks the six wanted PIDs from
 * the stored command list and begins a request chain in getTravelData. In that chain each result
 * callback handles one reading and then requests the next, cycling mPosition from mFirst to mLast.
 * Readings are used only while a trip runs, which onClick starts and stops. Starting resets the
 * totals, the chart slots kept in SPUtils and the timers, and stopping saves a history row when
 * enough speed readings arrived. onDestroy clears mIsReading, which ends the chain.
 */
package com.syriria.nl100.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syriria.nl100.R;
import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.command.utils.ObdUtil;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.db.MySqlite;
import com.syriria.nl100.db.bean.CmdInfo;
import com.syriria.nl100.db.service.CmdInfoService;
import com.syriria.nl100.mychart.DoubleBarChart;
import com.syriria.nl100.mychart.DoubleBarEntity;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.LiveCommandOBD;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.SPUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TravelAnalysisActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "TravelAnalysisActivity";
    private LinearLayout save_history;
    private ImageView btn_tra_ana;
    /**
     * True while a trip runs; onClick reads it to choose between start and stop, and it always
     * changes together with keyStart.
     */
    private boolean keyImage = false;
    private TextView tip_tv, test_time_view, oil_consumption, avg_fuel_consumption, total_mile_value,
        avg_speed_value, tv_oil_consume, tv_avg_oil_consume, tv_total_mile_value_unit, tv_avg_speed_unit;
    private Chronometer consume_time_tv;
    private MySqlite mySqlite;
    private boolean mReading;
    /**
     * getTravelData returns at once when this is false, so clearing it in onDestroy ends the
     * request chain; while it is true, each callback moves mPosition on.
     */
    private boolean mIsReading;
    private CmdDataUtil mUtil;
    /**
     * mPosition indexes data2 for the next request and runs from mFirst to mLast, 0 to 5 after
     * initData, then wraps, so data2 is expected to hold at least six entries.
     */
    private int mPosition, mFirst, mLast;
    /**
     * Number of speed readings used during the current trip; onClick resets it at start and on
     * stop saves a history row only if it exceeds ten.
     */
    int count = 0;
    /**
     * Created by getProtocoldata, so that method must run before anything reads this list.
     */
    List<String> strsToList1;
    private String protocoldata;
    /**
     * Each entry is the litres for one interval between 0110 readings, kept as text; getOilData
     * prefers this list over foillist.
     */
    List<String> oillist = new ArrayList<String>();    //获取油耗
    /**
     * Millisecond time of the trip start or of the last 0110 reading, the start of the interval
     * the next 0110 entry covers.
     */
    private long oilTime;
    /**
     * Entries come from load, pressure and temperature; getOilData sums them only while oillist is
     * empty.
     */
    List<Double> foillist = new ArrayList<Double>(); //计算油耗
    /**
     * Set by a 010F reading and cleared once a foillist entry is added; 010B and 010C readings
     * leave it unchanged.
     */
    private boolean DataFlag = false;
    /**
     * Latest 010B and 010C readings, kept across callbacks so a 010F reading can be combined with
     * them.
     */
    private int lastIntakepressure, lastEngineload;
    /**
     * While false, callbacks drop each reading and only request the next one, so the chain keeps
     * running between trips.
     */
    private boolean keyStart = false;
    /**
     * Trip totals in metric units before any imperial conversion: litres, litres per 100 km, km/h
     * and km; onClick writes them to history on stop.
     */
    private double oilsunsume, avgoilconsume, avgspeed, zonglicheng;
    DoubleBarChart doubleBarChart;
    /**
     * Three groups of five bars, labelled 0-5min, 0-30min and 0-3hour; every redraw clears the
     * list and adds all three again.
     */
    List<DoubleBarEntity> listChatData = new ArrayList<>();
    /**
     * Fifteen chart slot values mirroring the SPUtils keys of the same names; getDataUpdateChart
     * writes the current slot and reloads the earlier ones.
     */
    private float save_first, save_second, save_three, save_four, save_five, save_six, save_seven, save_eight, save_nine, save_ten, save_eleven,
        save_twelve, save_thirth, save_fourtyth, save_fifty;
    /**
     * Whatever the message, the callback resets mPosition to mFirst; the thread sends one message
     * 100 ms after starting the chain, and returning false lets the Handler's own handleMessage
     * run too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mPosition = mFirst;
            if (msg.what == 1) {
                int currID = msg.arg1;
            }
            return false;
        }
    });
    /**
     * Integer running average of speed in km/h; zero means no reading yet, so the next speed seeds
     * it instead of being averaged.
     */
    private int average_speedFloat = 0;
    /**
     * Total trip distance in metres, the sum of the per-step values.
     */
    private float sumJiSuDistance = 0;
    /**
     * Counts every speed reading of the trip; its value modulo 2 picks which slot of listSpeed the
     * next speed overwrites, so listSpeed holds the two latest speeds.
     */
    private int listSpeedIndex = 0;
    private float[] listSpeed = new float[2];
    /**
     * The six PID entries chosen by the thread, in the order of the stored command list.
     */
    List<CmdInfo> data2 = new ArrayList<>();
    /**
     * A value of 1 selects imperial labels and converted display values; loaded in initView.
     */
    private int unitswitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travelanalysis);
        // getProtocoldata must come first: it creates strsToList1, which the next line reads.
        getProtocoldata();
        // Only the first extracted part is used; with none it is an empty string, as in
        // PerformanceActivity.
        protocoldata = strsToList1.isEmpty() ? "" : strsToList1.get(0);
        initView();
        doubleBarChart = findViewById(R.id.barchart);
        // The chart starts with three empty groups so it can draw before any reading arrives.
        listChatData.add(new DoubleBarEntity("0-5min", 0.0f, 0, 0, 0, 0));
        listChatData.add(new DoubleBarEntity("0-30min", 0.0f, 0, 0, 0, 0));
        listChatData.add(new DoubleBarEntity("0-3hour", 0.0f, 0, 0, 0, 0));
        doubleBarChart.setData(listChatData, Color.parseColor("#49E74D"), Color.parseColor("#E79F49"), Color.parseColor("#FF7A29"));
        // initData sets the position range before onStart starts the thread that uses it.
        initData();
    }

    /**
     * Cuts one two-character code from each subsystem header of CmdDataUtil.obj, at a position set
     * by CmdDataUtil.PROTOCOL_TYPE, and skips headers too short for the cut. Example: for a header
     * "ABCDEFGH", types 1 to 5 give "EF", types 7 and 9 give "GH", and any other type gives "BC".
     * With obj null the list stays empty.
     */
    private void getProtocoldata() {
        strsToList1 = new ArrayList<>();
        if (CmdDataUtil.obj != null) {
            String[] headerarray = CmdDataUtil.obj.getSubSystem();
            LogUtil.i(TAG, "headLen " + headerarray.length);
            for (String s : headerarray) {
                LogUtil.i(TAG, " " + s);
            }
            int ProtocolId = CmdDataUtil.PROTOCOL_TYPE;
            LogUtil.i(TAG, "ProtocolId" + ProtocolId);

            if (ProtocolId == 1 || ProtocolId == 2 || ProtocolId == 3 || ProtocolId == 4 || ProtocolId == 5) {
                for (String s : headerarray) {
                    if (s.length() >= 6) {
                        strsToList1.add(s.substring(4, 6));
                    }
                }
            } else if (ProtocolId == 7 || ProtocolId == 9) {
                for (String s : headerarray) {
                    if (s.length() >= 8) {
                        strsToList1.add(s.substring(6, 8));
                    }
                }
            } else {
                for (String s : headerarray) {
                    if (s.length() >= 3) {
                        strsToList1.add(s.substring(1, 3));
                    }
                }
            }
        }
    }

    private void initData() {
        // mReading is set here and in onDestroy; the chain is governed by mIsReading.
        mReading = true;
        mIsReading = true;
        mFirst = 0;
        // Positions 0 to 5 give six requests per cycle, one per PID in data2.
        mLast = 5;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check means one thread per activity instance, even when onStart runs again
        // after the activity was stopped.
        if (thread == null) handlerExecuteTimerTask();
    }

    Thread thread;

    /**
     * Loads the command list off the main thread, builds data2 and sends the first request of the
     * chain.
     */
    private void handlerExecuteTimerTask() {
        thread = new Thread() {
            public void run() {
                // A new CmdDataUtil replaces the one made in initView before getTravelData uses
                // it.
                mUtil = new CmdDataUtil(TravelAnalysisActivity.this);
                final List<CmdInfo> data = CmdInfoService.instance().getCmdInfoList();
                for (int i = 0; i < data.size(); i++) {
                    // Keeps entries whose pid, upper-cased, is 010C, 010D, 010B, 0110, 010F or
                    // 0105; duplicates would all be kept and shift which PIDs fall in positions 0
                    // to 5.
                    if (data.get(i).getPid().toUpperCase().equals("010C") || data.get(i).getPid().toUpperCase().equals("010D")||
                        data.get(i).getPid().toUpperCase().equals("010B") ||data.get(i).getPid().toUpperCase().equals("0110")||
                        data.get(i).getPid().toUpperCase().equals("010F") ||data.get(i).getPid().toUpperCase().equals("0105")) {
                        data2.add(data.get(i));
                    }
                }
                // Only this first request is sent from the thread; every later one is sent from a
                // result callback.
                getTravelData();
                // Copying the field lets the null check and the send see the same value even if
                // onDestroy sets the field to null in between.
                Handler h = handler;
                if (h != null) {
                    h.sendEmptyMessageDelayed(1, 100);
                }

            }
        };
        thread.start();
    }

    /**
     * Sends the command at mPosition through mUtil.getData; its callback decodes the answer,
     * applies it to the trip totals when a trip runs, advances mPosition and calls this method
     * again, so requests follow one after another. The chain ends only when mIsReading is false.
     */
    private void getTravelData() {
        if (!mIsReading) {
            return;
        }
        // A position past mLast wraps to 0, the same as mFirst after initData.
        if (mPosition > mLast) {
            mPosition = 0;
        }
        // The same cmd object is decoded and read inside the callback, so each request has its own
        // command object.
        final ObdCommand cmd = ObdUtil.getObdCommandById(data2.get(mPosition).getId());
        mUtil.getData(cmd.getCommand(), mPosition, new CmdDataUtil.OnResultListener1() {
            @Override
            public void onResult(int position, String data) {
                // Decodes the raw answer into cmd with the protocol code; any exception from
                // getFormattedResult is treated as the text NODATA.
                LiveCommandOBD.getAgreementData(data, protocoldata, cmd);
                String result;
                try {
                    result = cmd.getFormattedResult();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "NODATA";
                }
                // A reading is dropped while no trip runs, when it is NODATA, or when its text is
                // "0.0"; a zero speed therefore never lowers the average or adds distance. Either
                // way the position advances before the next request.
                if (!keyStart || result.contentEquals("NODATA") || result.contentEquals("0.0")) {
                    if (mIsReading) {
                        mPosition++;
                        if (mPosition > mLast) {
                            mPosition = mFirst;
                        }
                    }
                    getTravelData();
                } else {
                    if (cmd.getCommand().equals("010D")) {    //使用当前速度计算里程
                        // Speed is truncated to whole km/h before it is stored as a float.
                        final float speed = (int) CommUtils.stringToFloat(result);
                        // The totals and the views are updated on the main thread, as the views
                        // require.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Feeds the more-than-ten check that decides whether stop saves a
                                // history row.
                                count++;
                                listSpeed[listSpeedIndex % 2] = (speed);
                                listSpeedIndex++;
                                // The new speed is averaged with the previous average in integer
                                // arithmetic, so the latest reading always weighs one half.
                                // Example: average 61 and speed 40 give (int) 101.0 / 2 = 50.
                                if (average_speedFloat != 0)
                                    average_speedFloat = (int) (average_speedFloat + speed) / 2;
                                else
                                    average_speedFloat = (int) speed;
                                avgspeed = average_speedFloat;
                                int displaySpeed = average_speedFloat;
                                // Conversion to miles per hour is for display only; avgspeed stays
                                // in km/h.
                                if (unitswitch == 1) {
                                    displaySpeed = (int) (average_speedFloat * 0.62137f);
                                }
                                avg_speed_value.setText(displaySpeed + "");
                                // listSpeedIndex was already incremented, so distance starts with
                                // the third speed reading; start_time_trip is not moved before
                                // then, so that first step covers the time since the trip start.
                                if (listSpeedIndex > 2) {
                                    long nowTime = new Date().getTime();
                                    long tim = nowTime - (long) SPUtils.getParam(TravelAnalysisActivity.this, "start_time_trip", 0l);
                                    // Each step averages the two latest speeds (km/h) and
                                    // multiplies by the elapsed milliseconds. sum * ms * 10 /
                                    // 72000 equals (sum / 2) * ms / 3600, which gives metres.
                                    // Example: 60 and 40 km/h over 2000 ms give 100 * 2000 * 10 /
                                    // 72000 = 27.7 m.
                                    float jisuDistance = ((listSpeed[0] + listSpeed[1]) * tim * 10 / 72000f);
                                    sumJiSuDistance += jisuDistance;
                                    // Moves the interval start to now, so the next step measures
                                    // only from this reading.
                                    SPUtils.setParam(TravelAnalysisActivity.this, "start_time_trip", nowTime);
                                }
                                // Metres to kilometres, rounded half up to three decimals: 12345.6
                                // m gives 12.346 km.
                                double b = BigDecimal.valueOf(sumJiSuDistance * 0.001).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                                zonglicheng = b;
                                // Converts to miles for display; zonglicheng keeps the kilometre
                                // value.
                                if (unitswitch == 1) b *= 0.62137001752853394d;
                                total_mile_value.setText(b + "");

                                // Total litres from getOilData, rounded to three decimals into
                                // oilsunsume; with unitswitch 1 the shown value is multiplied by
                                // 0.21997, the litres to imperial gallons factor.
                                float oilDat = getOilData(oillist);
                                double d = BigDecimal.valueOf(oilDat).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                                oilsunsume = d;
                                if (unitswitch == 1) {
                                    d *= 0.219970002770423889d;
                                }
                                oil_consumption.setText(d + "");

                                // The chart gets the displayed value, already converted when
                                // unitswitch is 1.
                                getDataUpdateChart(d);  //历史数据

                                // Summed litres against distance, in litres per 100 km: oilDat * 10^8 /
                                // (metres * 1000). Example: 0.5 over 5000 m gives 5e7 / 5e6 = 10.0. With no
                                // distance yet, the float division yields Infinity or NaN.
                                // BigDecimal cannot parse those strings, so they are filtered out
                                // before the conversion.
                                String a = (oilDat * 100000000) / (sumJiSuDistance * 1000) + "";
                                if (!a.equals("Infinity") && !a.equals("NaN")) {
                                    // Rounded half up to two decimals into avgoilconsume; with
                                    // unitswitch 1 the shown value gets the same 0.21997 factor as
                                    // the fuel total.
                                    double c = new BigDecimal(a).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    avgoilconsume = c;
                                    if (unitswitch == 1) c *= 0.219970002770423889d;
                                    avg_fuel_consumption.setText(c + "");
                                }
                            }
                        });
                    }
                    if (cmd.getCommand().equals("0110")) {
                        // A 0110 result (g/s of air) is divided by 14.7 and then by 725, giving litres
                        // of fuel per second, and times the seconds since the previous reading, stored
                        // as text. Example: 10.0 one second later gives 10 / 14.7 / 725 ≈ 0.000938 L.
                        // getOilData parses these strings back and sums them.
                        long now = new Date().getTime();
                        // The first interval of a trip runs from the start time onClick stored in
                        // oilTime.
                        float a = (float) (CommUtils.stringToFloat(result) / 14.7 / 725.0 * (now - oilTime) / 1000.0);
                        oilTime = now;
                        oillist.add(a + "");
                    }

                    // Each callback carries the result of one command only. Intaketemp starts at
                    // zero on every callback, while pressure and load keep their latest readings
                    // across callbacks.
                    int Intakepressure = lastIntakepressure;
                    int Intaketemp = 0;
                    int Engineload = lastEngineload;
                    if (cmd.getCommand().equals("010F")) {
                        Intaketemp = (int) CommUtils.stringToFloat(result);
                        DataFlag = true;
                    }
                    if (cmd.getCommand().equals("010B")) {
                        Intakepressure = lastIntakepressure = (int) CommUtils.stringToFloat(result);
                        // AND with true leaves DataFlag as it was, so only a 010F reading enables
                        // a new foillist entry.
                        DataFlag = DataFlag & true;
                    }
                    if (cmd.getCommand().equals("010C")) {
                        Engineload = lastEngineload = (int) CommUtils.stringToFloat(result);
                        DataFlag = DataFlag & true;
                    }
                    // An entry is added once per 010F reading, from that temperature and the
                    // latest pressure and load. Example: load 50, pressure 100 and temperature 27
                    // give 50 * 3.31 * 100 / 300.5 / 14.64 / 725 ≈ 0.00519.
                    if (DataFlag) {
                        if (Intaketemp > 0) {
                            Double mm = (Engineload * 3.31 * Intakepressure) / (Intaketemp + 273.5) / 14.64 / 725.0;
                            LogUtil.dt("travel", "油耗：" + mm);
                            foillist.add(mm);
                            DataFlag = false;
                        } else {
                            // A temperature at or below zero, including fractions truncated to
                            // zero, adds a further 40 to the denominator.
                            Double mm = (Engineload * 3.31 * Intakepressure) / (Intaketemp + 273.5 + 40) / 14.64 / 725.0;
                            LogUtil.dt("travel", "油耗：" + mm);
                            foillist.add(mm);
                            DataFlag = false;
                        }
                    }
                    // The position advances after every handled reading, keeping the cycle through
                    // all six PIDs.
                    if (mIsReading) {
                        mPosition++;
                        if (mPosition > mLast) {
                            mPosition = mFirst;
                        }
                    }
                    // Each accepted reading leads to exactly one next request, as in the
                    // dropped-reading path above.
                    getTravelData();
                }
            }
        });
    }

    /**
     * Sums the 0110 amounts in list when it has any, otherwise the foillist values, so the two
     * sources are never mixed; both empty give 0. Example: entries "0.001" and "0.002" give 0.003
     * whatever foillist holds.
     */
    private float getOilData(List<String> list) {
        float a = 0;
        if (list == null || list.size() == 0) {
            if (foillist == null || foillist.size() == 0) {
                return a;
            } else {
                for (int i = 0; i < foillist.size(); i++) {
                    a += foillist.get(i);
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                a += CommUtils.stringToFloat(list.get(i));
            }
        }
        return a;
    }

    private void initView() {
        // The unit type is read first because the label choice at the end depends on it.
        unitswitch = CommCache.getUnitType(mContext);
        mySqlite = new MySqlite(this);
        mUtil = new CmdDataUtil(this);
        //初始化title部分
        mTitle.tvTitle.setText(getString(R.string.travel_analysis_text));
        consume_time_tv = (Chronometer) findViewById(R.id.consume_time_tv);
        btn_tra_ana = (ImageView) findViewById(R.id.btn_tra_ana);
        btn_tra_ana.setOnClickListener(this);
        tip_tv = (TextView) findViewById(R.id.tip_tv);
        test_time_view = (TextView) findViewById(R.id.test_time_view);
        oil_consumption = (TextView) findViewById(R.id.oil_consumption);
        avg_fuel_consumption = (TextView) findViewById(R.id.avg_fuel_consumption);
        total_mile_value = (TextView) findViewById(R.id.total_mile_value);
        avg_speed_value = (TextView) findViewById(R.id.avg_speed_value);
        save_history = (LinearLayout) findViewById(R.id.save_history);
        save_history.setOnClickListener(this);
        tv_oil_consume = (TextView) findViewById(R.id.tv_oil_consume);
        tv_avg_oil_consume = (TextView) findViewById(R.id.tv_avg_oil_consume);
        tv_total_mile_value_unit = (TextView) findViewById(R.id.tv_total_mile_value_unit);
        tv_avg_speed_unit = (TextView) findViewById(R.id.tv_avg_speed_unit);
        // Only the imperial case replaces the unit labels; otherwise the layout's own text stays.
        if (unitswitch == 1) {
            tv_oil_consume.setText(R.string.oil_consume_text_imperial);
            tv_avg_oil_consume.setText(R.string.avg_oil_consume_text_imperial);
            tv_total_mile_value_unit.setText("mile");
            tv_avg_speed_unit.setText("mile/h");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mReading = true;
        // Makes getTravelData return at once, so the next callback ends the chain.
        mIsReading = false;
        if (handler != null) {
            // With the field null, the thread skips its delayed message.
            handler = null;
        }
        if (thread != null)
            thread.interrupt();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tra_ana:

                // Without a Bluetooth connection the button does nothing and the trip state stays
                // as it was.
                if (RunEnvironmentSetting.bluetoothConnection) {
                    if (!keyImage) {
                        // All fifteen slots are zeroed so values from an earlier trip do not
                        // appear in slots this trip has not reached yet.
                        listChatData.clear();
                        SPUtils.setParam(this, "save_first", 0.0f);
                        SPUtils.setParam(TravelAnalysisActivity.this, "save_second", 0.0f);
                        SPUtils.setParam(TravelAnalysisActivity.this, "save_three", 0.0f);
                        SPUtils.setParam(TravelAnalysisActivity.this, "save_four", 0.0f);
                        SPUtils.setParam(TravelAnalysisActivity.this, "save_five", 0.0f);
                        SPUtils.setParam(TravelAnalysisActivity.this, "save_six", 0.0f);
                        SPUtils.setParam(TravelAnalysisActivity.this, "save_seven", 0.0f);
                        SPUtils.setParam(TravelAnalysisActivity.this, "save_eight", 0.0f);
                        SPUtils.setParam(TravelAnalysisActivity.this, "save_nine", 0.0f);
                        SPUtils.setParam(TravelAnalysisActivity.this, "save_ten", 0.0f);
                        SPUtils.setParam(TravelAnalysisActivity.this, "save_eleven", 0.0f);
                        SPUtils.setParam(TravelAnalysisActivity.this, "save_twelve", 0.0f);
                        SPUtils.setParam(TravelAnalysisActivity.this, "save_thirth", 0.0f);
                        SPUtils.setParam(TravelAnalysisActivity.this, "save_fourtyth", 0.0f);
                        SPUtils.setParam(TravelAnalysisActivity.this, "save_fifty", 0.0f);

                        listChatData.add(new DoubleBarEntity("0-5min", 0.0f, 0, 0, 0, 0));
                        listChatData.add(new DoubleBarEntity("0-30min", 0.0f, 0, 0, 0, 0));
                        listChatData.add(new DoubleBarEntity("0-3hour", 0.0f, 0, 0, 0, 0));
                        doubleBarChart.setData(listChatData, Color.parseColor("#49E74D"), Color.parseColor("#E79F49"), Color.parseColor("#FF7A29"));
                        // A new trip starts with no speed readings counted.
                        count = 0;
                        btn_tra_ana.setImageResource(R.mipmap.btn_stop_tra);
                        tip_tv.setText(getString(R.string.please_pay_attention_to_safety_during_driving));
                        keyImage = true;
                        Date start = new Date();
                        long startTime = start.getTime();
                        //将时间存进去,再取出吧
                        SPUtils.setParam(TravelAnalysisActivity.this, "start_time_trip", startTime);//这里是里程的
                        SPUtils.setParam(TravelAnalysisActivity.this, "start_time_haoshi", startTime);//这里是耗时的
                        // The first 0110 interval is measured from the trip start.
                        oilTime = startTime;
                        Date date = new Date();
                        // hh gives a 12-hour clock; the same text is shown and stored as the
                        // trip's start time.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm");
                        test_time_view.setText(dateFormat.format(date));
                        SPUtils.setParam(TravelAnalysisActivity.this, "start_save_history", dateFormat.format(date));
                        // From here on callbacks apply readings to the totals.
                        keyStart = true;
                        // Clearing the speed pair and the fuel lists makes the new trip's distance
                        // and fuel start from nothing.
                        if (listSpeed != null) {
                            listSpeed[0] = 0;
                            listSpeed[1] = 0;
                        }
                        listSpeedIndex = 0;
                        sumJiSuDistance = 0;
                        if (oillist != null)
                            oillist.clear();
                        if (foillist != null)
                            foillist.clear();

                        // The hour is computed right after the base is set, so it is 0 and the
                        // format becomes "00:%s"; the chronometer then shows "00:MM:SS", which
                        // getDataUpdateChart parses.
                        consume_time_tv.setBase(SystemClock.elapsedRealtime());//计时器清零
                        int hour = (int) ((SystemClock.elapsedRealtime() - consume_time_tv.getBase()) / 1000 / 60);
                        consume_time_tv.setFormat("0" + String.valueOf(hour) + ":%s");
                        consume_time_tv.start();
                    } else {
                        // Clearing keyStart makes callbacks drop readings; the request chain
                        // itself keeps running.
                        btn_tra_ana.setImageResource(R.mipmap.button_trv);
                        tip_tv.setText(getString(R.string.click_the_button_to_start_the_analysis));
                        keyImage = false;
                        keyStart = false;
                        consume_time_tv.stop();
                        // A history row is saved only after more than ten speed readings;
                        // otherwise a toast reports that nothing was recorded.
                        if (count > 10) {
                            Date end = new Date();
                            long endTime = end.getTime();
                            long startime = (long) SPUtils.getParam(this, "start_time_haoshi", 0l);
                            Date endDate = new Date();
                            SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss");

                            Date dates = new Date();//当前时间
                            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                            // Totals are stored as computed in metric units, whatever unitswitch
                            // is; hao_shi holds the chronometer text.
                            ContentValues values = new ContentValues();
                            values.put("data_nian_yue_ri", format1.format(dates));//年月日
                            values.put("data_stat", test_time_view.getText().toString());//开始收集时间
                            values.put("ce_shi_over_time", format.format(endDate));//结束收集时间
                            values.put("zong_li_cheng", zonglicheng);//总里程
                            values.put("hao_shi", consume_time_tv.getText().toString());//耗时
                            values.put("avg_speed", avgspeed);//平均速度
                            values.put("you_hao", oilsunsume);//油耗
                            values.put("avg_you_hao", avgoilconsume);//平均油耗
                            mySqlite.history_insert(values);
                        } else {
                            Toast.makeText(this, getString(R.string.no_data_recorded), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.save_history:
                Intent intent = new Intent(TravelAnalysisActivity.this, HistoryViewActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the axis maximum from value and writes value into the chart slot for the elapsed trip
     * time, then redraws all three groups. Slots cover five 60 s steps up to 5 min, five 300 s
     * steps up to 30 min and five 1800 s steps up to 3 h. The current slot is overwritten on each
     * call, so it ends holding the last value of its interval; earlier slots are read back from
     * SPUtils. Example: "00:07:30" gives 450 s, slot six, the first bar of the second group.
     */
    private void getDataUpdateChart(double oilDat) {

        // The double is turned into a float through its text form.
        float value = CommUtils.stringToFloat("" + oilDat);
        // Example: 0.7 sets a maximum of 1, 3.2 sets 5 and 12 sets 30; a negative value sets none.
        if (value >= 0 && value < 1) {
            doubleBarChart.setMaxSetChange(1.0f);
        }
        if (value >= 1 && value < 5) {
            doubleBarChart.setMaxSetChange(5.0f);
        }
        if (value >= 5) {
            doubleBarChart.setMaxSetChange(30.0f);
        }
        // The text is "00:MM:SS", or "00:H:MM:SS" from one hour on; the last three fields are
        // parsed. Shorter text skips the slot update, though the axis maximum above is still set.
        if (consume_time_tv.length() >= 8) {
            String contents = consume_time_tv.getText().toString();
            String[] strings = contents.split(":");
            int h = (int) CommUtils.stringToFloat(strings[strings.length - 3]);
            int m = (int) CommUtils.stringToFloat(strings[strings.length - 2]);
            int s = (int) CommUtils.stringToFloat(strings[strings.length - 1]);
            // An elapsed time of 0 s matches no range below, so nothing is redrawn on that call.
            int allSeconds = h * 60 * 60 + m * 60 + s;
            if (allSeconds > 0 && allSeconds <= 60) {
                listChatData.clear();
                listChatData.add(new DoubleBarEntity("0-5min", value, 0, 0, 0, 0));
                listChatData.add(new DoubleBarEntity("0-30min", 0f, 0, 0, 0, 0));
                listChatData.add(new DoubleBarEntity("0-3hour", 0f, 0, 0, 0, 0));
                save_first = value;
                SPUtils.setParam(this, "save_first", value);
                doubleBarChart.setData(listChatData, Color.parseColor("#49E74D"), Color.parseColor("#E79F49"), Color.parseColor("#FF7A29"));
            }

            if (allSeconds > 60 && allSeconds <= 120) {
                listChatData.clear();
                save_first = (float) SPUtils.getParam(this, "save_first", 0f);
                listChatData.add(new DoubleBarEntity("0-5min", save_first, value, 0, 0, 0));
                listChatData.add(new DoubleBarEntity("0-30min", 0f, 0, 0, 0, 0));
                listChatData.add(new DoubleBarEntity("0-3hour", 0f, 0, 0, 0, 0));
                save_second = value;
                SPUtils.setParam(this, "save_second", value);
                doubleBarChart.setData(listChatData, Color.parseColor("#49E74D"), Color.parseColor("#E79F49"), Color.parseColor("#FF7A29"));
            }

            if (allSeconds > 120 && allSeconds <= 180) {
                listChatData.clear();
                save_first = (float) SPUtils.getParam(this, "save_first", 0f);
                save_second = (float) SPUtils.getParam(this, "save_second", 0f);
                listChatData.add(new DoubleBarEntity("0-5min", save_first, save_second, value, 0, 0));
                listChatData.add(new DoubleBarEntity("0-30min", 0f, 0, 0, 0, 0));
                listChatData.add(new DoubleBarEntity("0-3hour", 0f, 0, 0, 0, 0));
                save_three = value;
                SPUtils.setParam(this, "save_three", value);
                doubleBarChart.setData(listChatData, Color.parseColor("#49E74D"), Color.parseColor("#E79F49"), Color.parseColor("#FF7A29"));
            }

            if (allSeconds > 180 && allSeconds <= 240) {
                listChatData.clear();
                save_first = (float) SPUtils.getParam(this, "save_first", 0f);
                save_second = (float) SPUtils.getParam(this, "save_second", 0f);
                save_three = (float) SPUtils.getParam(this, "save_three", 0f);
                listChatData.add(new DoubleBarEntity("0-5min", save_first, save_second, save_three, value, 0));
                listChatData.add(new DoubleBarEntity("0-30min", 0f, 0, 0, 0, 0));
                listChatData.add(new DoubleBarEntity("0-3hour", 0f, 0, 0, 0, 0));
                save_four = value;
                SPUtils.setParam(this, "save_four", value);
                doubleBarChart.setData(listChatData, Color.parseColor("#49E74D"), Color.parseColor("#E79F49"), Color.parseColor("#FF7A29"));
            }

            if (allSeconds > 240 && allSeconds <= 300) {
                listChatData.clear();
                save_first = (float) SPUtils.getParam(this, "save_first", 0f);
                save_second = (float) SPUtils.getParam(this, "save_second", 0f);
                save_three = (float) SPUtils.getParam(this, "save_three", 0f);
                save_four = (float) SPUtils.getParam(this, "save_four", 0f);
                listChatData.add(new DoubleBarEntity("0-5min", save_first, save_second, save_three, save_four, value));
                listChatData.add(new DoubleBarEntity("0-30min", 0f, 0, 0, 0, 0));
                listChatData.add(new DoubleBarEntity("0-3hour", 0f, 0, 0, 0, 0));
                save_five = value;
                SPUtils.setParam(this, "save_five", value);
                doubleBarChart.setData(listChatData, Color.parseColor("#49E74D"), Color.parseColor("#E79F49"), Color.parseColor("#FF7A29"));
            }

            // From here each slot spans 300 s, and the first group is shown only from stored
            // values.
            if (allSeconds > 300 && allSeconds <= 600) {
                listChatData.clear();
                save_first = (float) SPUtils.getParam(this, "save_first", 0f);
                save_second = (float) SPUtils.getParam(this, "save_second", 0f);
                save_three = (float) SPUtils.getParam(this, "save_three", 0f);
                save_four = (float) SPUtils.getParam(this, "save_four", 0f);
                save_five = (float) SPUtils.getParam(this, "save_five", 0f);
                listChatData.add(new DoubleBarEntity("0-5min", save_first, save_second, save_three, save_four, save_five));
                listChatData.add(new DoubleBarEntity("0-30min", value, 0f, 0f, 0f, 0f));
                listChatData.add(new DoubleBarEntity("0-3hour", 0f, 0, 0, 0, 0));
                save_six = value;
                SPUtils.setParam(this, "save_six", value);
                doubleBarChart.setData(listChatData, Color.parseColor("#49E74D"), Color.parseColor("#E79F49"), Color.parseColor("#FF7A29"));
            }
            if (allSeconds > 600 && allSeconds <= 900) {
                listChatData.clear();
                save_first = (float) SPUtils.getParam(this, "save_first", 0f);
                save_second = (float) SPUtils.getParam(this, "save_second", 0f);
                save_three = (float) SPUtils.getParam(this, "save_three", 0f);
                save_four = (float) SPUtils.getParam(this, "save_four", 0f);
                save_five = (float) SPUtils.getParam(this, "save_five", 0f);
                save_six = (float) SPUtils.getParam(this, "save_six", 0f);
                listChatData.add(new DoubleBarEntity("0-5min", save_first, save_second, save_three, save_four, save_five));
                listChatData.add(new DoubleBarEntity("0-30min", save_six, value, 0f, 0f, 0f));
                listChatData.add(new DoubleBarEntity("0-3hour", 0f, 0, 0, 0, 0));
                save_seven = value;
                SPUtils.setParam(this, "save_seven", value);
                doubleBarChart.setData(listChatData, Color.parseColor("#49E74D"), Color.parseColor("#E79F49"), Color.parseColor("#FF7A29"));
            }
            if (allSeconds > 900 && allSeconds <= 1200) {
                listChatData.clear();
                save_first = (float) SPUtils.getParam(this, "save_first", 0f);
                save_second = (float) SPUtils.getParam(this, "save_second", 0f);
                save_three = (float) SPUtils.getParam(this, "save_three", 0f);
                save_four = (float) SPUtils.getParam(this, "save_four", 0f);
                save_five = (float) SPUtils.getParam(this, "save_five", 0f);
                save_six = (float) SPUtils.getParam(this, "save_six", 0f);
                save_seven = (float) SPUtils.getParam(this, "save_seven", 0f);
                listChatData.add(new DoubleBarEntity("0-5min", save_first, save_second, save_three, save_four, save_five));
                listChatData.add(new DoubleBarEntity("0-30min", save_six, save_seven, value, 0f, 0f));
                listChatData.add(new DoubleBarEntity("0-3hour", 0f, 0, 0, 0, 0));
                save_eight = value;
                SPUtils.setParam(this, "save_eight", value);
                doubleBarChart.setData(listChatData, Color.parseColor("#49E74D"), Color.parseColor("#E79F49"), Color.parseColor("#FF7A29"));
            }

            if (allSeconds > 1200 && allSeconds <= 1500) {
                listChatData.clear();
                save_first = (float) SPUtils.getParam(this, "save_first", 0f);
                save_second = (float) SPUtils.getParam(this, "save_second", 0f);
                save_three = (float) SPUtils.getParam(this, "save_three", 0f);
                save_four = (float) SPUtils.getParam(this, "save_four", 0f);
                save_five = (float) SPUtils.getParam(this, "save_five", 0f);
                save_six = (float) SPUtils.getParam(this, "save_six", 0f);
                save_seven = (float) SPUtils.getParam(this, "save_seven", 0f);
                save_eight = (float) SPUtils.getParam(this, "save_eight", 0f);
                listChatData.add(new DoubleBarEntity("0-5min", save_first, save_second, save_three, save_four, save_five));
                listChatData.add(new DoubleBarEntity("0-30min", save_six, save_seven, save_eight, value, 0f));
                listChatData.add(new DoubleBarEntity("0-3hour", 0f, 0, 0, 0, 0));
                save_nine = value;
                SPUtils.setParam(this, "save_nine", value);
                doubleBarChart.setData(listChatData, Color.parseColor("#49E74D"), Color.parseColor("#E79F49"), Color.parseColor("#FF7A29"));
            }

            if (allSeconds > 1500 && allSeconds <= 1800) {
                listChatData.clear();
                save_first = (float) SPUtils.getParam(this, "save_first", 0f);
                save_second = (float) SPUtils.getParam(this, "save_second", 0f);
                save_three = (float) SPUtils.getParam(this, "save_three", 0f);
                save_four = (float) SPUtils.getParam(this, "save_four", 0f);
                save_five = (float) SPUtils.getParam(this, "save_five", 0f);
                save_six = (float) SPUtils.getParam(this, "save_six", 0f);
                save_seven = (float) SPUtils.getParam(this, "save_seven", 0f);
                save_eight = (float) SPUtils.getParam(this, "save_eight", 0f);
                save_nine = (float) SPUtils.getParam(this, "save_nine", 0f);
                listChatData.add(new DoubleBarEntity("0-5min", save_first, save_second, save_three, save_four, save_five));
                listChatData.add(new DoubleBarEntity("0-30min", save_six, save_seven, save_eight, save_nine, value));
                listChatData.add(new DoubleBarEntity("0-3hour", 0f, 0, 0, 0, 0));
                save_ten = value;
                SPUtils.setParam(this, "save_ten", value);
                doubleBarChart.setData(listChatData, Color.parseColor("#49E74D"), Color.parseColor("#E79F49"), Color.parseColor("#FF7A29"));
            }

            // From here each slot spans 1800 s, in the third group.
            if (allSeconds > 1800 && allSeconds <= 3600) {
                listChatData.clear();
                save_first = (float) SPUtils.getParam(this, "save_first", 0f);
                save_second = (float) SPUtils.getParam(this, "save_second", 0f);
                save_three = (float) SPUtils.getParam(this, "save_three", 0f);
                save_four = (float) SPUtils.getParam(this, "save_four", 0f);
                save_five = (float) SPUtils.getParam(this, "save_five", 0f);
                save_six = (float) SPUtils.getParam(this, "save_six", 0f);
                save_seven = (float) SPUtils.getParam(this, "save_seven", 0f);
                save_eight = (float) SPUtils.getParam(this, "save_eight", 0f);
                save_nine = (float) SPUtils.getParam(this, "save_nine", 0f);
                save_ten = (float) SPUtils.getParam(this, "save_ten", 0f);

                listChatData.add(new DoubleBarEntity("0-5min", save_first, save_second, save_three, save_four, save_five));
                listChatData.add(new DoubleBarEntity("0-30min", save_six, save_seven, save_eight, save_nine, save_ten));
                listChatData.add(new DoubleBarEntity("0-3hour", value, 0f, 0f, 0f, 0f));
                save_eleven = value;
                SPUtils.setParam(this, "save_eleven", value);
                doubleBarChart.setData(listChatData, Color.parseColor("#49E74D"), Color.parseColor("#E79F49"), Color.parseColor("#FF7A29"));
            }

            if (allSeconds > 3600 && allSeconds <= 5400) {
                listChatData.clear();
                save_first = (float) SPUtils.getParam(this, "save_first", 0f);
                save_second = (float) SPUtils.getParam(this, "save_second", 0f);
                save_three = (float) SPUtils.getParam(this, "save_three", 0f);
                save_four = (float) SPUtils.getParam(this, "save_four", 0f);
                save_five = (float) SPUtils.getParam(this, "save_five", 0f);
                save_six = (float) SPUtils.getParam(this, "save_six", 0f);
                save_seven = (float) SPUtils.getParam(this, "save_seven", 0f);
                save_eight = (float) SPUtils.getParam(this, "save_eight", 0f);
                save_nine = (float) SPUtils.getParam(this, "save_nine", 0f);
                save_ten = (float) SPUtils.getParam(this, "save_ten", 0f);
                save_eleven = (float) SPUtils.getParam(this, "save_eleven", 0f);
                listChatData.add(new DoubleBarEntity("0-5min", save_first, save_second, save_three, save_four, save_five));
                listChatData.add(new DoubleBarEntity("0-30min", save_six, save_seven, save_eight, save_nine, save_ten));
                listChatData.add(new DoubleBarEntity("0-3hour", save_eleven, value, 0f, 0f, 0f));
                save_twelve = value;
                SPUtils.setParam(this, "save_twelve", value);
                doubleBarChart.setData(listChatData, Color.parseColor("#49E74D"), Color.parseColor("#E79F49"), Color.parseColor("#FF7A29"));
            }

            if (allSeconds > 5400 && allSeconds <= 7200) {
                listChatData.clear();
                save_first = (float) SPUtils.getParam(this, "save_first", 0f);
                save_second = (float) SPUtils.getParam(this, "save_second", 0f);
                save_three = (float) SPUtils.getParam(this, "save_three", 0f);
                save_four = (float) SPUtils.getParam(this, "save_four", 0f);
                save_five = (float) SPUtils.getParam(this, "save_five", 0f);
                save_six = (float) SPUtils.getParam(this, "save_six", 0f);
                save_seven = (float) SPUtils.getParam(this, "save_seven", 0f);
                save_eight = (float) SPUtils.getParam(this, "save_eight", 0f);
                save_nine = (float) SPUtils.getParam(this, "save_nine", 0f);
                save_ten = (float) SPUtils.getParam(this, "save_ten", 0f);
                save_eleven = (float) SPUtils.getParam(this, "save_eleven", 0f);
                save_twelve = (float) SPUtils.getParam(this, "save_twelve", 0f);
                listChatData.add(new DoubleBarEntity("0-5min", save_first, save_second, save_three, save_four, save_five));
                listChatData.add(new DoubleBarEntity("0-30min", save_six, save_seven, save_eight, save_nine, save_ten));
                listChatData.add(new DoubleBarEntity("0-3hour", save_eleven, save_twelve, value, 0f, 0f));
                save_thirth = value;
                SPUtils.setParam(this, "save_thirth", value);
                doubleBarChart.setData(listChatData, Color.parseColor("#49E74D"), Color.parseColor("#E79F49"), Color.parseColor("#FF7A29"));
            }
            if (allSeconds > 7200 && allSeconds <= 9000) {
                listChatData.clear();
                save_first = (float) SPUtils.getParam(this, "save_first", 0f);
                save_second = (float) SPUtils.getParam(this, "save_second", 0f);
                save_three = (float) SPUtils.getParam(this, "save_three", 0f);
                save_four = (float) SPUtils.getParam(this, "save_four", 0f);
                save_five = (float) SPUtils.getParam(this, "save_five", 0f);
                save_six = (float) SPUtils.getParam(this, "save_six", 0f);
                save_seven = (float) SPUtils.getParam(this, "save_seven", 0f);
                save_eight = (float) SPUtils.getParam(this, "save_eight", 0f);
                save_nine = (float) SPUtils.getParam(this, "save_nine", 0f);
                save_ten = (float) SPUtils.getParam(this, "save_ten", 0f);
                save_eleven = (float) SPUtils.getParam(this, "save_eleven", 0f);
                save_twelve = (float) SPUtils.getParam(this, "save_twelve", 0f);
                save_thirth = (float) SPUtils.getParam(this, "save_thirth", 0f);
                listChatData.add(new DoubleBarEntity("0-5min", save_first, save_second, save_three, save_four, save_five));
                listChatData.add(new DoubleBarEntity("0-30min", save_six, save_seven, save_eight, save_nine, save_ten));
                listChatData.add(new DoubleBarEntity("0-3hour", save_eleven, save_twelve, save_thirth, value, 0f));
                save_fourtyth = value;
                SPUtils.setParam(this, "save_fourtyth", value);
                doubleBarChart.setData(listChatData, Color.parseColor("#49E74D"), Color.parseColor("#E79F49"), Color.parseColor("#FF7A29"));
            }

            if (allSeconds > 9000 && allSeconds <= 10800) {
                listChatData.clear();
                save_first = (float) SPUtils.getParam(this, "save_first", 0f);
                save_second = (float) SPUtils.getParam(this, "save_second", 0f);
                save_three = (float) SPUtils.getParam(this, "save_three", 0f);
                save_four = (float) SPUtils.getParam(this, "save_four", 0f);
                save_five = (float) SPUtils.getParam(this, "save_five", 0f);
                save_six = (float) SPUtils.getParam(this, "save_six", 0f);
                save_seven = (float) SPUtils.getParam(this, "save_seven", 0f);
                save_eight = (float) SPUtils.getParam(this, "save_eight", 0f);
                save_nine = (float) SPUtils.getParam(this, "save_nine", 0f);
                save_ten = (float) SPUtils.getParam(this, "save_ten", 0f);
                save_eleven = (float) SPUtils.getParam(this, "save_eleven", 0f);
                save_twelve = (float) SPUtils.getParam(this, "save_twelve", 0f);
                save_thirth = (float) SPUtils.getParam(this, "save_thirth", 0f);
                save_fourtyth = (float) SPUtils.getParam(this, "save_fourtyth", 0f);
                listChatData.add(new DoubleBarEntity("0-5min", save_first, save_second, save_three, save_four, save_five));
                listChatData.add(new DoubleBarEntity("0-30min", save_six, save_seven, save_eight, save_nine, save_ten));
                listChatData.add(new DoubleBarEntity("0-3hour", save_eleven, save_twelve, save_thirth, save_fourtyth, value));
                save_fifty = value;
                SPUtils.setParam(this, "save_fifty", value);
                doubleBarChart.setData(listChatData, Color.parseColor("#49E74D"), Color.parseColor("#E79F49"), Color.parseColor("#FF7A29"));
            }
            // After three hours all fifteen stored values are shown and value is no longer stored
            // in any slot.
            if (allSeconds > 10800) {
                listChatData.clear();
                save_first = (float) SPUtils.getParam(this, "save_first", 0f);
                save_second = (float) SPUtils.getParam(this, "save_second", 0f);
                save_three = (float) SPUtils.getParam(this, "save_three", 0f);
                save_four = (float) SPUtils.getParam(this, "save_four", 0f);
                save_five = (float) SPUtils.getParam(this, "save_five", 0f);
                save_six = (float) SPUtils.getParam(this, "save_six", 0f);
                save_seven = (float) SPUtils.getParam(this, "save_seven", 0f);
                save_eight = (float) SPUtils.getParam(this, "save_eight", 0f);
                save_nine = (float) SPUtils.getParam(this, "save_nine", 0f);
                save_ten = (float) SPUtils.getParam(this, "save_ten", 0f);
                save_eleven = (float) SPUtils.getParam(this, "save_eleven", 0f);
                save_twelve = (float) SPUtils.getParam(this, "save_twelve", 0f);
                save_thirth = (float) SPUtils.getParam(this, "save_thirth", 0f);
                save_fourtyth = (float) SPUtils.getParam(this, "save_fourtyth", 0f);
                save_fifty = (float) SPUtils.getParam(this, "save_fifty", 0f);
                listChatData.add(new DoubleBarEntity("0-5min", save_first, save_second, save_three, save_four, save_five));
                listChatData.add(new DoubleBarEntity("0-30min", save_six, save_seven, save_eight, save_nine, save_ten));
                listChatData.add(new DoubleBarEntity("0-3hour", save_eleven, save_twelve, save_thirth, save_fourtyth, save_fifty));
                doubleBarChart.setData(listChatData, Color.parseColor("#49E74D"), Color.parseColor("#E79F49"), Color.parseColor("#FF7A29"));
            }
        }
    }
}
