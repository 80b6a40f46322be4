/*
 * Runs a timed acceleration test from live OBD readings of engine speed and vehicle speed. A
 * background thread loads the stored command list, keeps the 010C and 010D entries, and sends one
 * of them through CmdDataUtil. Each reply callback updates a gauge, broadcasts the value locally,
 * feeds the peak and acceleration analysis, then starts a new thread for the next command. The
 * start button arms the test; calculation_speed_data waits for the speed to be at or below the
 * start speed, starts the MyThread timer once it rises above it, and stops the timer and shows
 * results at the end speed. Start and end speeds are saved through SPUtils in km/h and shown in
 * mile/h when unitswitch is 1.
 */
package com.syriria.nl100.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.BaseActivity;
import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.command.utils.ObdUtil;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.dashutils.InstrumentViewTrip;
import com.syriria.nl100.db.bean.CmdInfo;
import com.syriria.nl100.db.service.CmdInfoService;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.LiveCommandOBD;
import com.syriria.nl100.utils.SPUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class AccelerateFragment extends Fragment implements View.OnClickListener {

    private BaseActivity activity;
    private CmdDataUtil mUtil;
    private boolean mIsReading;
    /**
     * Set in onDestroyView so that a getSpeedData call waiting for mIsReading can return instead
     * of sleeping forever.
     */
    private boolean mIsDestroyView;
    /**
     * mPosition moves between mFirst and mLast (0 and 1 after initData) and indexes the filtered
     * list of rpm and speed commands.
     */
    private int mFirst;
    private int mLast;
    private int mPosition;
    /**
     * Passed with every raw reply to LiveCommandOBD.getAgreementData, which fills the command's
     * result.
     */
    private String communication;


    private InstrumentViewTrip instrumentView_speed, instrumentView_rpm;
    private TextView textView_acc_start, test_start_time, textViewTishi,
            textViewZuidajiasudu, textViewZuidachesu, textViewZuidazhuansu,textView16;
    private boolean keyImage = false;
    private EditText edit_text_start_su, edit_text_end_su;

    private Chronometer textView_acc_consume_time;
    private String startSu, endSu;
    /**
     * True while the start button has armed a test. Without it, calculation_speed_data only tracks
     * the peak speed.
     */
    private boolean keyanxia = false;
    /**
     * Peak rpm and peak speed for the results panel. onClick zeroes both at each start.
     */
    private int maxrpmValue = 0;
    private int maxValue = 0;
    private LinearLayout resultAccelerate;
    /**
     * listSpeed holds km/h samples taken while firstkey is set, and listAcceleration holds one
     * m/s² value for each new pair of samples.
     */
    List<String> listAcceleration = new ArrayList<>();
    List<String> listSpeed = new ArrayList<>();
    /**
     * resetkey and firstkey are set while the speed is at or below the start speed, and secondkey
     * once it goes above it. All three must be set for the timer to start and for the end speed to
     * be checked.
     */
    private boolean resetkey = false;
    private boolean firstkey = false;
    private boolean secondkey = false;
    private boolean historyrecordkey = false;
    /**
     * 0 means km/h and 1 means mile/h. It is read once in initView and drives every unit
     * conversion and label.
     */
    private int unitswitch;
    /**
     * Whether the MyThread timer is running. It stops a second start and limits doStop to a
     * started timer on the result path.
     */
    Boolean started = false;
    /**
     * Handles what == 1 messages from MyThread, whose arg1 holds elapsed milliseconds, and shows
     * them as the test time.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message resets mPosition to mFirst, including the delayed one from
            // handlerExecuteTimerTask.
            mPosition = mFirst;
            if (msg.what == 1) {
                int second = msg.arg1;
                showTime(second);
            }
            // Returning false lets Handler.handleMessage run after this callback.
            return false;
        }
    });
    /**
     * A Thread can be started only once, so a fresh MyThread is built for each run. This first
     * instance gives doStop an object even before any run.
     */
    MyThread myTask = new MyThread();
    Thread thread;


    public AccelerateFragment(String communication) {
        this.communication = communication;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accelerate, container, false);
        // initView runs first because the reading thread started by initData writes into these
        // views.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept for the SPUtils write in onClick.
        activity =(BaseActivity) getActivity();
    }

    private void initData() {

        // Set here so that the first getSpeedData call does not wait.
        mIsReading = true;
        mFirst = 0;
        mLast = 1;
        handlerExecuteTimerTask();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Starts the first reader thread. After its first getSpeedData call returns, it posts an empty
     * what 1 message delayed by 1 s. Its arg1 is 0, so the handler shows 00:00:00 and resets
     * mPosition.
     */
    private void handlerExecuteTimerTask() {
        thread = new Thread() {
            public void run() {
                // Replaces the CmdDataUtil made in initView with one built on this thread.
                mUtil = new CmdDataUtil(getActivity());
                getSpeedData();
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        };
        thread.start();
    }

    /**
     * Sends one command and returns. The reply callback keeps the cycle going by starting a new
     * thread that calls this method again, so the reading continues until a pause or destroy stops
     * it.
     */
    private void getSpeedData() {
        // While paused by onPause, waits in 10 ms steps, and returns at once if the view has been
        // destroyed.
        while (!mIsReading) {
            if (mIsDestroyView) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Keeps only the entries for pids 010C and 010D, ignoring case, in the order the stored
        // list gives.
        List<CmdInfo> cmdInfoList = CmdInfoService.instance().getCmdInfoList();
        List<CmdInfo> cmdInfoList_cache = new ArrayList<>();//仪表盘详情数据
        for (int i = 0; i < cmdInfoList.size(); i++) {
            if (cmdInfoList.get(i).getPid().toUpperCase().equals("010C") ||
                    cmdInfoList.get(i).getPid().toUpperCase().equals("010D")) {
                cmdInfoList_cache.add(cmdInfoList.get(i));
            }
        }
        // Wraps an index past mLast back to 0 before the lookup.
        if (mPosition > mLast) {
            mPosition = 0;
        }
        CmdInfo data = cmdInfoList_cache.get(mPosition);
        // Finds the OBD command object by the stored entry's id. The callback below reads its
        // formatted result.
        ObdCommand cmd = ObdUtil.getObdCommandById(data.getId());
        mUtil.getData(cmd.getCommand(), mPosition, new CmdDataUtil.OnResultListener1() {
            @Override
            public void onResult(int i, String s) {
                // Parses the raw reply s into cmd according to the communication type.
                LiveCommandOBD.getAgreementData(s,communication,cmd);
                String value = "NODATA";
                try {
                    value = cmd.getFormattedResult();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A result of "NODATA", or of exactly "0.0", is skipped: nothing is drawn or
                // analysed, and the next command is queued.
                if (value.contentEquals("NODATA") || value.contentEquals("0.0")) {
                    mPosition++;
                    if (mPosition > mLast) {
                        mPosition = mFirst;
                    }
                    thread = new Thread() {
                        public void run() {
                            getSpeedData();
                        }
                    };
                    thread.start();
                    return;
                }

                if(cmd.getCommand().equals("010C")){
                    // The gauge progress is rpm / 100, so 3000 rpm gives 30 on its 10-step x1000
                    // scale.
                    instrumentView_rpm.setProgress((int) (CommUtils.stringToFloat(value) / 100));
                    instrumentView_rpm.setBiaoValue(""+value);
                    calculation_rpm_data(value);//转速数据分析
                    if (value!=null && value!="") {
                        // Broadcasts the rpm locally with action "rpm" and extra "zhuAnSu" for
                        // other screens.
                        Intent intent_zhuan = new Intent("rpm");
                        intent_zhuan.putExtra("zhuAnSu", value);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent_zhuan);
                    }
                }
                if(cmd.getCommand().equals("010D")){
                    //汽车速度的显示
                    instrumentView_speed.setProgress((int) (CommUtils.stringToFloat(value) / 3));
                    if(unitswitch == 1){
                        // Converts km/h to mile/h, so 100 becomes 62.137. The converted string is
                        // then used for the label, the analysis and the broadcast.
                        value = String.valueOf(CommUtils.stringToFloat(value) * 0.62137f);

                        instrumentView_speed.setBiaoValue(""+value);
                    }else{
                        instrumentView_speed.setBiaoValue(""+value);
                    }
                    // Receives the speed in the unit that is displayed.
                    calculation_speed_data(value);//加减速数据分析
                    if (value!=null && value!="") {
                        // Broadcasts the speed locally with action "speed" and extra "cheSu".
                        Intent intent_cheSu = new Intent("speed");
                        intent_cheSu.putExtra("cheSu", value);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent_cheSu);
                    }
                }

                // Moves to the next command and wraps, so the indices go 0, 1, 0, 1 and rpm and
                // speed are read in turn.
                mPosition++;
                if (mPosition > mLast) {
                    mPosition = mFirst;
                }
                thread = new Thread() {
                    public void run() {
                        getSpeedData();
                    }
                };
                thread.start();
            }
        });

    }

    /**
     * 转速数据分析
     * **/
    private void calculation_rpm_data(String rpmValue) {
        // Peak rpm is truncated to int, e.g. 3456.7 gives 3456. onClick resets it at each start.
        if(CommUtils.stringToFloat(rpmValue) > maxrpmValue){
            maxrpmValue = (int) CommUtils.stringToFloat(rpmValue);
        }
    }

    /**
     * 加减速数值分析
     **/
    private void calculation_speed_data(String speedValue) {
        // Accepts an optional sign, digits and an optional fraction, so "12.5" passes while
        // "NODATA" or "1e3" makes the method return early.
        Pattern pattern = Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?$");
        if (!pattern.matcher(speedValue.trim()).matches()) {
            return;
        }
        try {
            float s = CommUtils.stringToFloat(speedValue);
            // Peak speed is kept whether or not a test is armed, truncated to int and in the
            // displayed unit.
            if (s > maxValue) {
                maxValue = (int) s;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (keyanxia) {
            // A start speed of 0 means the car must stand still, and only a reading of 0 arms
            // sampling.
            if (CommUtils.stringToFloat(edit_text_start_su.getText().toString()) == 0) {
                if (CommUtils.stringToFloat(speedValue) == 0) {
                    textViewTishi.setText(getString(R.string.please_step_on_the_accelerator)+" " + edit_text_end_su.getText() + " KM/H");
                    if (unitswitch == 1) {
                        textViewTishi.setText(getString(R.string.please_step_on_the_accelerator)+" " + edit_text_end_su.getText() + " MILE/H");
                    }
                    // These flags are set again on each sample while the speed stays at or below
                    // the start speed.
                    resetkey = true;
                    firstkey = true;
                    historyrecordkey = false;
                }
            } else if (CommUtils.stringToFloat(edit_text_start_su.getText().toString()) > 0 && CommUtils.stringToFloat(speedValue) <= CommUtils.stringToFloat(edit_text_start_su.getText().toString())) {

                // With a nonzero start speed, any reading at or below it counts as ready: a start
                // of 20 and a reading of 18 qualify.
                if (unitswitch == 0) {
                    textViewTishi.setText(getString(R.string.please_step_on_the_accelerator) +" "+ edit_text_end_su.getText() + " KM/H");
                } else {
                    textViewTishi.setText(getString(R.string.please_step_on_the_accelerator) +" "+  edit_text_end_su.getText() + " MILE/H");
                }
                resetkey = true;
                firstkey = true;
                historyrecordkey = false;
            }

            if (firstkey) {
                long currentTime = (new Date()).getTime();
                // Milliseconds since the previous sample, or since the start click for the first
                // one.
                long timeDiff = currentTime - (long) SPUtils.getParam(getContext(), "start_accelerate", 0L);
                // In imperial units speedValue is in mile/h; listSpeed keeps km/h, as in
                // BreakFragment and DistanceFragment.
                listSpeed.add(unitswitch == 1 ? String.valueOf(CommUtils.stringToFloat(speedValue) / 0.62137f) : speedValue);
                // The first acceleration is computed at the third sample, from the last two
                // speeds.
                if (listSpeed.size() > 2) {
                    if (listSpeed != null) {
                        float cha = CommUtils.stringToFloat(listSpeed.get(listSpeed.size() - 1)) - CommUtils.stringToFloat(listSpeed.get(listSpeed.size() - 2));
                        // The change in km/h times 1000/3600 gives m/s; times 1000 and divided by
                        // the gap in ms gives m/s². For 5 km/h over 500 ms: 1000 × 1.389 / 500 =
                        // 2.78, stored as 2. A gap of 0 makes the float quotient infinite, and the
                        // int cast turns it into Integer.MAX_VALUE.
                        int result = (int) (1000 * (cha * 1000 / 3600) / timeDiff);
                        listAcceleration.add(result + "");
                    }
                }
                // Stores this sample's time as the base for the next difference.
                SPUtils.setParam(getActivity(), "start_accelerate", currentTime);
                // Passing the start speed sets secondkey, which together with firstkey starts the
                // timer below.
                if (CommUtils.stringToFloat(speedValue) > CommUtils.stringToFloat(edit_text_start_su.getText().toString())) {
                    secondkey = true;
                }
            }

            // Starts the timer only once per run, when the car moves off from the start speed.
            if (firstkey && secondkey && !started) {
                myTask = new MyThread();
                myTask.doStart();
                started = true;
                //操作开始
                textViewTishi.setText(getString(R.string.test_ing));
            }
            if (resetkey) {
                //达到结束速度后显示测试结果
                if (CommUtils.stringToFloat(speedValue) >= CommUtils.stringToFloat(edit_text_end_su.getText().toString())) {

                    // The end speed has been reached: the hint is swapped for the results panel,
                    // the timer stops and the test is disarmed.
                    textViewTishi.setVisibility(View.GONE);
                    resultAccelerate.setVisibility(View.VISIBLE);
                    if (started) {
                        myTask.doStop();
                        started = false;
                    }
                    firstkey = false;
                    secondkey = false;
                    textView_acc_start.setText(getString(R.string.start_text_view));
                    textView_acc_start.setSelected(false);
                    textView_acc_start.setTextColor(Color.parseColor("#ffffff"));
                    keyanxia = false;
                    // The elapsed time shown is copied from the running timer text.
                    textView_acc_consume_time.setText(test_start_time.getText().toString());
                    if (unitswitch == 0) {
                        textViewZuidachesu.setText(maxValue + "km/h");
                    } else {
                        textViewZuidachesu.setText(maxValue + "mile/h");
                    }
                    textViewZuidazhuansu.setText(maxrpmValue + "rpm");
                    // Takes the largest listAcceleration value, truncated to int, or 0 if no
                    // acceleration was computed.
                    int acc = listAcceleration.isEmpty() ? 0 : (int) CommUtils.stringToFloat(listAcceleration.get(0));
                    for (int i = 0; i < listAcceleration.size(); i++) {
                        if (acc < CommUtils.stringToFloat(listAcceleration.get(i))) {
                            acc = (int) CommUtils.stringToFloat(listAcceleration.get(i));
                        }
                    }
                    textViewZuidajiasudu.setText(acc + "m/s2");
                    return;
                }
            }

        }
    }

    private void initView(View view) {
        // Replaced later by the reader thread's own CmdDataUtil.
        mUtil = new CmdDataUtil(getActivity());
        unitswitch = CommCache.getUnitType(getContext());
        instrumentView_speed = (InstrumentViewTrip) view.findViewById(R.id.instrumentView_speed);
        instrumentView_rpm = (InstrumentViewTrip) view.findViewById(R.id.instrumentView_rpm);
        instrumentView_speed.setBiaoValue("0");
        instrumentView_rpm.setBiaoValue("0");
        if(unitswitch==0){
            instrumentView_speed.setDanWei("km/h");
        }else{
            // In mile/h the label carries the factor, since the dial scale is not changed.
            instrumentView_speed.setDanWei("x0.62137mile/h");
        }
        instrumentView_rpm.setDanWei("x1000rpm");
        instrumentView_speed.setName(getString(R.string.vehicle_speed));
        instrumentView_rpm.setName(getString(R.string.rpm_text_view));
        // The speed dial spans 300 and the rpm dial spans 10, matching its x1000 label.
        instrumentView_speed.setScaleCanvas(300, 1);
        instrumentView_rpm.setScaleCanvas(10, 1);

        textView_acc_start = view.findViewById(R.id.textView_acc_start);
        textView_acc_consume_time = view.findViewById(R.id.textView_acc_consume_time);
        test_start_time = view.findViewById(R.id.test_start_time);
        textView_acc_start.setOnClickListener(this);
        edit_text_start_su = (EditText) view.findViewById(R.id.edit_text_start_su);
        edit_text_end_su = (EditText) view.findViewById(R.id.edit_text_end_su);
        resultAccelerate = (LinearLayout) view.findViewById(R.id.resultAccelerate);
        textViewTishi = (TextView) view.findViewById(R.id.textView_Ti_shi);
        textViewZuidajiasudu = (TextView) view.findViewById(R.id.textViewZuidajiasudu);
        textViewZuidachesu = (TextView) view.findViewById(R.id.textViewZuidachesu);
        textViewZuidazhuansu = (TextView) view.findViewById(R.id.textViewZuidazhuansu);
        textView16 = (TextView) view.findViewById(R.id.textView16);
        if (unitswitch == 0) {
            textView16.setText("km/h");
        } else {
            textView16.setText("mile/h");
        }
        startSu = edit_text_start_su.toString();
        endSu = edit_text_end_su.toString();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The reader loop waits at its next getSpeedData call until onResume sets this again.
        mIsReading = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsReading = true;
        // Stored speeds are km/h, with defaults 0 and 60. In mile/h they are shown converted, so
        // 60 becomes 37.2822.
        String jiasu_min = (String) SPUtils.getParam(getActivity(), "jiasu_min", "0");
        edit_text_start_su.setText(jiasu_min);
        String jiasu_max = (String) SPUtils.getParam(getActivity(), "jiasu_max", "60");
        edit_text_end_su.setText(jiasu_max);
        if (unitswitch == 1) {
            float f_jiasu_min = CommUtils.stringToFloat(jiasu_min);
            f_jiasu_min = f_jiasu_min * 0.62137f;
            edit_text_start_su.setText( String.valueOf(f_jiasu_min));
            float f_jiasu_max = CommUtils.stringToFloat(jiasu_max);
            f_jiasu_max = f_jiasu_max * 0.62137f;
            edit_text_end_su.setText(String.valueOf( f_jiasu_max));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textView_acc_start) {
            // The button's own text is the toggle state: the start text begins a run and the stop
            // text ends it.
            if (textView_acc_start.getText().equals(getString(R.string.start_text_view))) {
                resultAccelerate.setVisibility(View.GONE);
                textView_acc_start.setText(getString(R.string.performance_stop));
                textView_acc_start.setSelected(true);
                textViewTishi.setVisibility(View.VISIBLE);
                startSu = edit_text_start_su.getText().toString();
                if (unitswitch == 0) {
                    textViewTishi.setText(getString(R.string.please_adjust_the_speed_to)+" " + startSu + " KM/H");
                } else {
                    textViewTishi.setText(getString(R.string.please_adjust_the_speed_to) +" "+   startSu + " mils/H");
                }
                // Clears the samples and flags from any earlier run so that the new run starts
                // from the start-speed check.
                if (listSpeed != null) {
                    listSpeed.clear();
                }
                if (listAcceleration != null) {
                    listAcceleration.clear();
                }
                resetkey = false;
                firstkey = false;
                secondkey = false;
                // Shows the timer as 00:00:00 before the new run.
                showTime(0);
                keyanxia = true;
                long startTime = System.currentTimeMillis();
                // The reference time for the first timeDiff in calculation_speed_data.
                SPUtils.setParam(activity, "start_accelerate", startTime);
                maxValue = 0;
                maxrpmValue = 0;
            } else if (textView_acc_start.getText().equals(getString(R.string.performance_stop))) {
                // Stopping disarms the test and ends the timer, and leaves the results panel as it
                // is.
                textView_acc_start.setText(getString(R.string.start_text_view));
                textView_acc_start.setSelected(false);
                textViewTishi.setText(getString(R.string.stop_test));
                keyanxia = false;
                if (myTask != null) {
                    // doStop on a MyThread that was never started only sets its flag, since
                    // interrupting a thread that is not alive need not have any effect.
                    myTask.doStop();
                }
                started = false;
            }
        }
    }

    /**
     * Splits milliseconds into minutes, seconds and hundredths, so 75430 gives "01:15:43". Minutes
     * are not capped at 59.
     */
    public void showTime(int second) {
        int mm, ss, ms;
        ms = second % 1000;
        second = second / 1000;
        ss = second % 60;
        second = second / 60;
        mm = second;
        String strTemp = String.format("%02d:%02d:%02d", mm, ss, ms / 10);
        test_start_time.setText(strTemp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With both flags set, a getSpeedData call that is waiting returns instead of reading
        // again.
        mIsDestroyView = true;
        mIsReading = false;
        if (myTask != null) {
            myTask.doStop();
        }
        started = false;
        if (handler != null) {
            // Drops any pending timer messages and the delayed message from
            // handlerExecuteTimerTask.
            handler.removeCallbacksAndMessages(null);
        }
        if (thread != null) {
            // Interrupts only the latest reader thread. An interrupted sleep in the wait loop is
            // caught and printed, and the loop then returns on mIsDestroyView.
            thread.interrupt();
        }
        // These texts are read back in onResume as the start and end speeds. onResume shows the
        // saved km/h values in mile/h, so they are saved back in km/h.
        String min = edit_text_start_su.getText().toString().trim();
        String max = edit_text_end_su.getText().toString().trim();
        if (unitswitch == 1) {
            min = String.valueOf(CommUtils.stringToFloat(min) / 0.62137f);
            max = String.valueOf(CommUtils.stringToFloat(max) / 0.62137f);
        }
        SPUtils.setParam(getActivity(), "jiasu_min", min);
        SPUtils.setParam(getActivity(), "jiasu_max", max);
    }

    /**
     * Timer thread that posts the elapsed milliseconds to handler every 100 ms until doStop is
     * called.
     */
    class MyThread extends Thread {
        boolean quitflag;

        MyThread() {
            quitflag = false;
        }

        public void doStart() {
            start();
        }

        public void doStop() {
            // The flag ends the loop, and the interrupt wakes the 100 ms sleep at once.
            quitflag = true;
            this.interrupt();
        }

        public void run() {
            long starttime = System.currentTimeMillis();
            while (!quitflag) {
                long diff = System.currentTimeMillis() - starttime;
                int nowtime = (int) (diff);
                Message m = new Message();
                m.what = 1;
                m.arg1 = nowtime;
                handler.sendMessage(m);
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt from doStop ends the loop without another post.
                    break;
                }
            }
        }
    }


}
