/*
 * Runs a braking test from live speed and rpm readings. Readings arrive as local broadcasts, are
 * queued onto a main-thread Handler, and drive two gauges and a state machine in setSpeedUiData. A
 * start click arms the test, and once speed passes the user's target the driver is told to brake.
 * Each later sample is logged with its interval to derive deceleration, a MyThread stopwatch
 * starts when speed reaches the target, and a zero speed stops the stopwatch and shows maximum
 * speed, maximum rpm, peak deceleration and elapsed time. The target is kept through SPUtils under
 * "jian_su" in km/h, and the last sample time under "start_break".
 */
package com.syriria.nl100.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.dashutils.InstrumentViewTrip;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.SPUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BreakFragment extends Fragment implements View.OnClickListener {
    private InstrumentViewTrip instrumentView_speed;
    private InstrumentViewTrip instrumentView_rpm;
    Thread thread;
    BroadcastReceiver mSpeedRpmReceiver;
    LocalBroadcastManager mBroadcastManager;
    //系统单位切换    0.公制  1.英制
    private int unitswitch;
    /**
     * Set by the start click and cleared by stop or by the end of a run; while false, speed
     * samples only move the gauge and the maximum.
     */
    private boolean keyanxia = false;
    private EditText edit_text_end_break;
    private TextView test_start_time;
    private TextView textView_break_start;
    private TextView textViewZuidachesu_break;
    private TextView textViewZuidajiasudu_break;
    private TextView textViewZuidazhuansu_break;
    private TextView textView_break_tips;
    private LinearLayout resultBreak;
    /**
     * Both maxima are reset on each start click and hold values truncated to int, so a reading of
     * 3512.7 is stored as 3512.
     */
    private int maxrpmValue = 0;
    private int maxValue = 0;
    /**
     * listSpeed holds km/h samples logged after the brake prompt; listAcceleration holds the
     * integer m/s² value for each consecutive pair of them, as strings.
     */
    List<String> listAcceleration = new ArrayList<>();
    List<String> listSpeed = new ArrayList<>();
    private boolean resetkey = false;
    /**
     * firstkey is set once speed exceeds the target, and secondkey after the first logged sample;
     * both are cleared when speed reaches zero.
     */
    private boolean firstkey = false;
    private boolean secondkey = false;
    private boolean thirdkey = false;
    private boolean historyrecordkey = false;
    /**
     * Tracks whether the current myTask has been started, so that one Thread object is never
     * started twice.
     */
    Boolean started = false;
    private String protocoldata;
    private int mPosition;
    private int mFirst;
    private int mLast;
    private String endbreak;
    private CmdDataUtil mUtil;
    private TextView textView16;
    private boolean mReading;
    private boolean mIsReading;
    private TextView textView_acc_consume_time;

    // 更新UI
    private void setRpmUiData(String data) {
        // Progress is rpm divided by 100, so "3500" gives 35.
        instrumentView_rpm.setProgress((int) (CommUtils.stringToFloat(data) / 100));
        instrumentView_rpm.setBiaoValue("" + data);

        //获取当前最大转速数值
        if (CommUtils.stringToFloat(data) > maxrpmValue) {
            maxrpmValue = (int) CommUtils.stringToFloat(data);
        }
    }

    // 更新UI
    private void setSpeedUiData(String data) {
        // Progress is speed divided by 3, so "90" gives 30.
        instrumentView_speed.setProgress((int) (CommUtils.stringToFloat(data) / 3));
        instrumentView_speed.setBiaoValue("" + data);

        //获取当前最大速度数值
        if (CommUtils.stringToFloat(data) > maxValue) {
            maxValue = (int) CommUtils.stringToFloat(data);
        }

        if (keyanxia) {
            // 当车速超制动标准速度值时给出提示
            if (CommUtils.stringToFloat(data) > CommUtils.stringToFloat(edit_text_end_break.getText().toString())) {
                textView_break_tips.setText(FlApplication.sInstance.getString(R.string.please_break_speed));
                // Stays true after speed drops back below the target, so logging continues through
                // the whole deceleration.
                firstkey = true;
            }
            // 当已经达到提示速度后将快进下降后的速度刷进到集合中  车速为0时停止采集数据并计算
            if (firstkey) {
                Date date = new Date();
                long dateNumber = date.getTime();

                // Holds the time of the previous logged sample, or of the start click before the
                // first one.
                long starttime = (Long) SPUtils.getParam(getContext(), "start_break", (long) 0);
                long breakdata = dateNumber - starttime;
                // In imperial units the "speed" broadcast carries mile/h (AccelerateFragment converts
                // it); listSpeed keeps km/h, as in DistanceFragment.
                listSpeed.add(unitswitch == 1 ? String.valueOf(CommUtils.stringToFloat(data) / 0.62137f) : data);

                // Needs three entries, so the first pair (entries 0 and 1) never yields an
                // acceleration.
                if (listSpeed.size() > 2) {
                    // The km/h difference times 1000/3600 gives m/s, and times 1000 over the
                    // millisecond gap gives m/s²; from 60 to 50 km/h over 500 ms: -10*1000/3600 =
                    // -2.778, *1000 = -2777.8, /500 = -5.56, and the int cast truncates this to
                    // -5.
                    int acceleration = (int) ((CommUtils.stringToFloat(listSpeed.get(listSpeed.size() - 1)) - CommUtils.stringToFloat(listSpeed.get(listSpeed.size() - 2))) * 1000 / 3600f * 1000 / breakdata);
                    listAcceleration.add("" + acceleration);
                }
                // Stores this sample's time so the next sample measures its own interval.
                SPUtils.setParam(getActivity(), "start_break", dateNumber);

                //当前车速值的范围在不小于0且不大于用户设定值时创建计时对象并开启子线程
                if (CommUtils.stringToFloat(data) >= 0 && CommUtils.stringToFloat(data) <= CommUtils.stringToFloat(edit_text_end_break.getText().toString())) {
                    if (!started) {
                        // A new MyThread is needed because a Thread can be started only once, and
                        // the previous run's instance has already run.
                        myTask = new MyThread();
                        myTask.doStart();
                        started = true;
                        textView_break_tips.setText(getString(R.string.test_ing));
                    }
                }

                // Set in the same pass as the first logged sample, so the zero check below can end
                // the run on that sample.
                secondkey = true;
            }
            // 当车速为0时停止采集数据并计算
            if (secondkey) {
                // Only an exact zero ends the run; a reading such as 0.5 keeps it going.
                if (CommUtils.stringToFloat(data) == 0) {
                    textView_break_tips.setVisibility(View.GONE);

                    resultBreak.setVisibility(View.VISIBLE);

                    if (started) {
                        myTask.doStop();
                        started = false;
                    }
                    // Clearing the flags and keyanxia means later samples only update the gauges
                    // until the next start click.
                    firstkey = false;
                    secondkey = false;
                    textView_break_start.setText(getString(R.string.start_text_view));
                    textView_break_start.setSelected(false);
                    textView_break_start.setTextColor(Color.parseColor("#ffffff"));
                    keyanxia = false;
                    textView_break_tips.setText(test_start_time.getText().toString());

                    if (unitswitch == 0) {
                        textViewZuidachesu_break.setText(maxValue + "km/h");
                    } else {
                        textViewZuidachesu_break.setText(maxValue + "mile/h");
                    }

                    textViewZuidazhuansu_break.setText(maxrpmValue + "rpm");
                    // Seeded with the first entry, or 0 when the list is empty. Zero entries are
                    // skipped, and the loop keeps the most negative value (peak braking).
                    int zuidajiasudu = listAcceleration.isEmpty() ? 0 : (int) CommUtils.stringToFloat(listAcceleration.get(0));
                    for (int i = 0; i < listAcceleration.size(); i++) {
                        if (CommUtils.stringToFloat(listAcceleration.get(i)) == 0) {
                            continue;
                        } else {
                            if (zuidajiasudu > CommUtils.stringToFloat(listAcceleration.get(i))) {
                                zuidajiasudu = (int) CommUtils.stringToFloat(listAcceleration.get(i));
                            }
                        }
                    }

                    textViewZuidajiasudu_break.setText(zuidajiasudu + "m/s2");
                    textView_acc_consume_time.setText(test_start_time.getText());
                }
            }
        }
    }

    /**
     * Converts elapsed milliseconds to minutes, seconds and hundredths; 83456 gives mi 456, mi2
     * 45, 83 s, so s 23, m 1 and the text "01:23:45". Minutes are not wrapped: 3725000 gives
     * "62:05:00".
     */
    public void showTime(int time) {
        int mi = time % 1000;
        int mi2 = mi / 10;        //百分之一秒
        time /= 1000;                  //总秒数
        int s = time % 60;
        int m = (time / 60);

        String text = String.format("%02d:%02d:%02d", m, s, mi2);
        String digits = text.replace(":", "");
        digits = digits.toString().trim();
        String strMinitue = digits.substring(0, 2);
        String strSecond = digits.substring(2, 4);
        String strMillise = digits.substring(4, 6);

        test_start_time.setText(text);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initBroadcastListener, so no readings reach views that no
        // longer exist.
        mBroadcastManager.unregisterReceiver(mSpeedRpmReceiver);
        // Drops queued speed, rpm and timer messages, whose handling would otherwise touch the
        // destroyed views.
        handler.removeCallbacksAndMessages(null);
        mReading = true;
        mIsReading = false;
        if (thread != null) {
            thread.interrupt();
        }
        if (myTask != null) {
            // On the initial, never-started instance this just sets its quit flag.
            myTask.doStop();
        }
        started = false;

        String su = edit_text_end_break.getText().toString().trim();
        if (unitswitch == 1) {
            // onResume shows the saved km/h value in mile/h, so it is saved back in km/h.
            su = String.valueOf(CommUtils.stringToFloat(su) / 0.62137f);
        }
        SPUtils.setParam(getActivity(), "jian_su", su);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_breaking, container, false);

        // The receiver is registered before views are bound, but readings reach the views only
        // through the Handler, which cannot process them until this main-thread call returns.
        initBroadcastListener();
        initView(view);
        initData();

        return view;
    }

    private void initBroadcastListener() {
        mBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("speed");
        intentFilter.addAction("rpm");
        mSpeedRpmReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Speed readings become what 11 and rpm readings what 12, carrying the raw extra
                // string as obj.
                if (intent.getAction().equals("speed")) {
                    String c = intent.getStringExtra("cheSu");
                    Message message = handler.obtainMessage();
                    message.what = 11;
                    message.obj = c;
                    handler.sendMessage(message);
                }

                if (intent.getAction().equals("rpm")) {
                    String sz = intent.getStringExtra("zhuAnSu");
                    Message message = handler.obtainMessage();
                    message.what = 12;
                    message.obj = sz;
                    handler.sendMessage(message);
                }
            }
        };
        mBroadcastManager.registerReceiver(mSpeedRpmReceiver, intentFilter);
    }

    private void initData() {

        // The unit type is read again here, after initView, to pick the unit label for the target
        // field.
        unitswitch = CommCache.getUnitType(getContext());
        if (unitswitch == 0) {
            textView16.setText("km/h");
        } else {
            textView16.setText("mile/h");
        }
        mReading = true;
        mIsReading = true;
        mFirst = 0;
        mLast = 1;
    }

    private void initView(View view) {

        unitswitch = CommCache.getUnitType(getContext());

        instrumentView_speed = (InstrumentViewTrip) view.findViewById(R.id.instrumentView_speed);
        instrumentView_rpm = (InstrumentViewTrip) view.findViewById(R.id.instrumentView_rpm);

        instrumentView_speed.setBiaoValue("0");
        instrumentView_rpm.setBiaoValue("0");

        if (unitswitch == 0) {
            instrumentView_speed.setDanWei("km/h");
        } else {
            // In imperial mode the speed gauge is labelled in mile/h.
            instrumentView_speed.setDanWei("x0.62137mile/h");
        }

        instrumentView_rpm.setDanWei("x1000rpm");
        instrumentView_speed.setName(getString(R.string.vehicle_speed));
        instrumentView_rpm.setName(getString(R.string.rpm_text_view));

        instrumentView_speed.setScaleCanvas(300, 1);//更改画布
        instrumentView_rpm.setScaleCanvas(10, 1);
        //Acceleration
        textView_acc_consume_time = (TextView) view.findViewById(R.id.textView_acc_consume_time);

        //制动试验 & Acceleration 共用
        edit_text_end_break = (EditText) view.findViewById(R.id.edit_text_end_break);
        test_start_time = (TextView) view.findViewById(R.id.test_start_time);

        //制动试验
        textView_break_start = (TextView) view.findViewById(R.id.textView_break_start);
        textView_break_tips = (TextView) view.findViewById(R.id.textView_break_tips);
        resultBreak = (LinearLayout) view.findViewById(R.id.resultBreak);
        textViewZuidachesu_break = (TextView) view.findViewById(R.id.textViewZuidachesu_break);
        textViewZuidajiasudu_break = (TextView) view.findViewById(R.id.textViewZuidajiasudu_break);
        textViewZuidazhuansu_break = (TextView) view.findViewById(R.id.textViewZuidazhuansu_break);

        textView_break_start.setOnClickListener(this);
        textView16 = (TextView) view.findViewById(R.id.textView16);
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取用户上次保存的设置
        String su = (String) SPUtils.getParam(getActivity(), "jian_su", String.valueOf("60"));
        edit_text_end_break.setText(su);

        //当状态切换单位为英制的时候
        if (unitswitch == 1) {
            //设置减速标准
            float jianSuFloat = CommUtils.stringToFloat(su) * 0.62137f;
            edit_text_end_break.setText(String.valueOf(jianSuFloat));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textView_break_start) {
            // The button's label is the only record of whether a test is running; Start and Stop
            // are told apart by comparing it with the two strings.
            if (textView_break_start.getText().equals(getString(R.string.start_text_view))) //Start
            {
                resultBreak.setVisibility(View.GONE);
                textView_break_start.setText(getString(R.string.performance_stop));
                textView_break_start.setSelected(true);
                textView_break_tips.setVisibility(View.VISIBLE);
                // Captured only for the prompt text; setSpeedUiData reads the edit text again on
                // every sample.
                endbreak = edit_text_end_break.getText().toString();
                if (unitswitch == 0) {
                    textView_break_tips.setText(getString(R.string.please_adjust_the_speed_to) + " " + endbreak + " KM/H");
                } else {
                    textView_break_tips.setText(getString(R.string.please_adjust_the_speed_to) + " " + endbreak + " mils/H");
                }
                // Clears the previous run's samples, so the peak deceleration covers only this
                // run.
                if (listSpeed != null) {
                    listSpeed.clear();
                }
                if (listAcceleration != null) {
                    listAcceleration.clear();
                }
                resetkey = false;
                firstkey = false;
                secondkey = false;
                thirdkey = false;
                // Resets the stopwatch display to "00:00:00".
                showTime(0);
                keyanxia = true;
                Date date = new Date();
                long dateNumber = date.getTime();
                // The interval measured from this stamp belongs to the first logged sample, which
                // the size check keeps out of the accelerations.
                SPUtils.setParam(getContext(), "start_break", dateNumber);
                //最大值刷零
                maxValue = 0;
                maxrpmValue = 0;
            } else if (textView_break_start.getText().equals(getString(R.string.performance_stop))) //Stop
            {
                textView_break_start.setText(getString(R.string.start_text_view));
                textView_break_start.setSelected(false);
                textView_break_start.setTextColor(Color.parseColor("#ffffff"));
                // firstkey and secondkey are left as they are here; the next start click clears
                // them.
                textView_break_tips.setText(getString(R.string.stop_test));
                keyanxia = false;

                //计时线程停止计时
                if (myTask != null) {
                    myTask.doStop();
                }
                started = false;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new helper thread is spawned on every onStart.
        handlerExecuteTimerTask();
    }

    private void handlerExecuteTimerTask() {
        thread = new Thread() {
            @Override
            public void run() {
                // Sends from a background thread, but the message is queued on the Handler's own
                // looper and handled there.
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        };
        thread.start();
    }

    /**
     * This initial instance is replaced by a new one before each run is started.
     */
    MyThread myTask = new MyThread();

    class MyThread extends Thread {

        boolean quitflag = false;

        public void doStart() {
            start();
        }

        public void doStop() {
            // Setting the flag ends the loop at its next check, and the interrupt wakes a thread
            // sleeping in its 100 ms pause, whose catch then breaks out at once.
            quitflag = true;
            interrupt();
        }

        @Override
        public void run() {
            long n1 = System.currentTimeMillis();
            while (!quitflag) {
                // Elapsed time is measured from the moment the thread began running, not from the
                // start click.
                int t = (int) (System.currentTimeMillis() - n1);
                android.os.Message msg = new android.os.Message();
                // what 2 tells the Handler to redraw the stopwatch with arg1 milliseconds.
                msg.what = 2;
                msg.arg1 = t;
                handler.sendMessage(msg);
                try {
                    // The display shows hundredths but is refreshed only about ten times a second.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment, and every
     * message from the receiver and both threads is handled there.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String ret = (String) msg.obj;
            if (ret != null) {
                // Strips all whitespace from the payload before parsing, so " 45 \n" becomes "45";
                // the \s* branch also matches empty strings, which replaceAll replaces with
                // nothing.
                Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
                Matcher matcher = pattern.matcher(ret);
                ret = matcher.replaceAll("");
            }
            switch (msg.what) {
                case 2:
                    int n = msg.arg1;
                    showTime(n);
                    break;
                case 11:
                    setSpeedUiData(ret);
                    break;
                case 12:
                    setRpmUiData(ret);
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing for a
            // plain Handler.
            return false;
        }
    });

}
