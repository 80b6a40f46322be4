/*
 * Runs a distance test: after the start button is pressed, it adds up incoming speed samples until
 * the distance driven is greater than the target typed into the edit field, then shows the elapsed
 * time, peak speed, peak rpm and peak acceleration. Speed and rpm arrive as local broadcasts, are
 * passed to the handler as messages 221 and 222, and drive the two gauges, while a MyThread timer
 * posts message 3 every 50 ms to refresh the clock. The click handler resets all per-run state and
 * stores the start timestamp under "start_distance" in SPUtils, which setSpeedUiData then reads
 * and overwrites to measure each sample interval. The target distance is saved as "distance_m" in
 * onDestroyView and restored in onResume.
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

import com.syriria.nl100.R;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.dashutils.InstrumentViewTrip;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.SPUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DistanceFragment extends Fragment implements View.OnClickListener {
    private InstrumentViewTrip instrumentView_rpm;
    private InstrumentViewTrip instrumentView_speed;
    private int maxValue = 0;            //最大车速
    private int maxrpmValue = 0;            //最大转速
    private TextView test_distance_time;

    private String protocoldata;
    private int unitswitch;                 //单位切换 获取单位值
    private boolean resetkey = false;     //复位
    private boolean firstkey = false;           //第一次获取值
    private boolean secondkey = false;          //第二次获取值
    private boolean historyrecordkey = false;//历史记录
    /**
     * Gates sampling in setSpeedUiData: the start button sets it true, and it is cleared when the
     * target is reached or the view is destroyed.
     */
    private boolean keyanxia = false;

    private EditText edit_text_end_distance;
    private TextView textView_distance_tips;

    LocalBroadcastManager mBroadcastManager;
    BroadcastReceiver mSpeedRpmReceiver;
    /**
     * Speed samples of the current run, always stored in km/h even when the gauge shows mile/h, so
     * the distance and acceleration formulas stay metric.
     */
    private List<String> listSpeed = new ArrayList<>();
    private LinearLayout resuleDistance;
    /**
     * Becomes true on the first speed sample after a start press, switching the tip text once; it
     * also guards the single doStop when the target is reached.
     */
    Boolean started = false;
    MyThread myTask = new MyThread();        //计时线程

    private TextView textViewKaishidistance;//开始按钮
    private TextView textView_distance_consume_time;        //消耗时间
    private TextView textViewZuidachesu_distance;           //最大车速显示
    private TextView textViewZuidajiasudu_distance;         //最大加速度
    private TextView textViewZuidazhuansu_distance;         //最大转速
    /**
     * Per-interval distances in metres and accelerations in whole m/s², stored as strings, one
     * entry for each speed sample from the third one on.
     */
    List<String> listDistance = new ArrayList<>();
    List<String> listAcceleration = new ArrayList<>();
    private boolean mReading;
    private boolean mIsReading;
    private int mFirst;
    private int mLast;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distance, container, false);
        initView(view);
        initBroadcastListener();
        initData();
        return view;
    }

    private void initData() {
        mReading = true;
        mIsReading = true;
        mFirst = 0;
        mLast = 1;
    }

    private void initBroadcastListener() {
        mBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("speed");
        intentFilter.addAction("rpm");
        mSpeedRpmReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only these two actions, so each intent takes one branch, and
                // its value is posted to the handler as a message rather than applied to views
                // here.
                if (intent.getAction().equals("speed")) {
                    String cheSu = intent.getStringExtra("cheSu");
                    Message message = handler.obtainMessage();
                    message.what = 221;
                    message.obj = cheSu;
                    handler.sendMessage(message);

                } else if (intent.getAction().equals("rpm")) {
                    String zhuAnSu = intent.getStringExtra("zhuAnSu");
                    Message message = handler.obtainMessage();
                    message.what = 222;
                    message.obj = zhuAnSu;
                    handler.sendMessage(message);
                }

            }
        };

        mBroadcastManager.registerReceiver(mSpeedRpmReceiver, intentFilter);
    }


    private void initView(View view) {
        // A value of 0 selects km/h; any other value switches the gauge label and the peak-speed
        // result to mile/h.
        unitswitch = CommCache.getUnitType(getContext());
        test_distance_time = view.findViewById(R.id.test_distance_time);
        instrumentView_rpm =  view.findViewById(R.id.instrumentView_rpm);
        instrumentView_speed =  view.findViewById(R.id.instrumentView_speed);
        instrumentView_speed.setBiaoValue("0");
        instrumentView_rpm.setBiaoValue("0");
        if (unitswitch == 0) {
            instrumentView_speed.setDanWei("km/h");
        } else {
            instrumentView_speed.setDanWei("x0.62137mile/h");
        }

        instrumentView_rpm.setDanWei("x1000rpm");
        instrumentView_speed.setName(getString(R.string.vehicle_speed));
        instrumentView_rpm.setName(getString(R.string.rpm_text_view));
        // Raw readings are mapped onto gauge progress in setSpeedUiData and setRpmUiData by
        // dividing by 3 and by 100.
        instrumentView_speed.setScaleCanvas(300, 1);
        instrumentView_rpm.setScaleCanvas(10, 1);           //分别传进速度和转速变化值
        edit_text_end_distance =  view.findViewById(R.id.edit_text_end_distance);
        textView_distance_tips =  view.findViewById(R.id.textView_distance_tips);
        resuleDistance = view.findViewById(R.id.resuleDistance);
        // Results stay hidden until a run passes its target distance.
        resuleDistance.setVisibility(View.GONE);

        textViewKaishidistance = (TextView) view.findViewById(R.id.textViewKaishidistance);
        textViewKaishidistance.setOnClickListener(this);

        textView_distance_consume_time = (TextView) view.findViewById(R.id.textView_distance_consume_time);
        textViewZuidachesu_distance = (TextView) view.findViewById(R.id.textViewZuidachesu_distance);       //最大车速显示
        textViewZuidajiasudu_distance = (TextView) view.findViewById(R.id.textViewZuidajiasudu_distance);
        textViewZuidazhuansu_distance = (TextView) view.findViewById(R.id.textViewZuidazhuansu_distance);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the target distance saved in onDestroyView, defaulting to 100 m.
        String distance_m = (String) SPUtils.getParam(getActivity(), "distance_m", "100");
        edit_text_end_distance.setText(distance_m);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textViewKaishidistance) {
            showTime(0);              //重置计时显示
            // Stops any earlier timer and creates a new one, because a Thread instance can be
            // started only once.
            if (myTask != null) {
                myTask.doStop();
            }
            myTask = new MyThread();
            myTask.doStart();

            started = false;          //每次开始前默认不开始
            resuleDistance.setVisibility(View.GONE);
            textViewKaishidistance.setText(getString(R.string.test_ing));
            textViewKaishidistance.setSelected(false);
            textViewKaishidistance.setTextColor(Color.parseColor("#ffffff"));
            textView_distance_tips.setVisibility(View.VISIBLE);
            textView_distance_tips.setText(getString(R.string.please_drive) + " " + edit_text_end_distance.getText() + " m");

            if (listSpeed != null) {
                listSpeed.clear();
            }
            if (listDistance != null) {
                listDistance.clear();
            }
            if (listAcceleration != null) {
                listAcceleration.clear();
            }
            maxValue = 0;
            maxrpmValue = 0;
            this.resetkey = false;
            this.firstkey = false;
            this.secondkey = false;
            // From here on, every speed broadcast also feeds the distance calculation.
            this.keyanxia = true;

            //获取当前系统时间戳
            Date now = new Date();

            //输出时间戳（毫秒）
            long ms = now.getTime();

            // This timestamp is the left end of the first measured interval; setSpeedUiData
            // overwrites it after each computed interval.
            SPUtils.setParam(getContext(), "start_distance", ms);
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String msgdata = (String) msg.obj;
            if (msgdata != null) {
                // 将"\s"替换为""
                Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                Matcher m = p.matcher(msgdata);
                msgdata = m.replaceAll("");
            }
            switch (msg.what) {
                case 221:    //速度
                    setSpeedUiData(msgdata);
                    break;

                case 222:    //转速
                    setRpmUiData(msgdata);
                    break;
                // Timer tick from MyThread, with arg1 holding the milliseconds since the timer
                // started; this message carries no obj, so msgdata is null and unused.
                case 3:
                    int time = msg.arg1;
                    showTime(time);
                    break;

            }

            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing for this Handler.
            return false;
        }
    });

    private void setRpmUiData(String msgdata) {
        // Gauge progress is rpm/100, so 3000 rpm gives 30, while the label shows the raw string.
        int chByLiCheng = (int) (CommUtils.stringToFloat(msgdata) / 100);//转速
        this.instrumentView_rpm.setProgress(chByLiCheng);
        this.instrumentView_rpm.setBiaoValue("" + msgdata);
        // The peak keeps the integer part of the largest raw reading.
        if (CommUtils.stringToFloat(msgdata) > maxrpmValue) {
            maxrpmValue = (int) CommUtils.stringToFloat(msgdata);
        }
    }

    private void setSpeedUiData(String msgdata) {
        // Progress is speed/3 in whichever unit the reading arrives in, so 120 gives 40.
        int cheSuByJindu = (int) (CommUtils.stringToFloat(msgdata) / 3);//车速
        this.instrumentView_speed.setProgress(cheSuByJindu);
        String kmhdata = msgdata;
        if (unitswitch == 0) {

            this.instrumentView_speed.setBiaoValue("" + msgdata);       //速度显示刻度
        } else {

            // The "speed" broadcast already carries mile/h (AccelerateFragment converts it), e.g.
            // 62.137 for 100 km/h. The peak therefore holds mile/h values, while listSpeed keeps
            // km/h values.
            kmhdata = String.valueOf(CommUtils.stringToFloat(msgdata) / 0.62137F);
            this.instrumentView_speed.setBiaoValue("" + msgdata);
        }

        // The peak is truncated to int, so a reading of 99.9 is recorded as 99.
        if (CommUtils.stringToFloat(msgdata) > maxValue) {
            maxValue = (int) CommUtils.stringToFloat(msgdata);
        }

        if (keyanxia) {
            //获取当前系统时间戳
            Date now = new Date();
            //输出时间戳（毫秒）
            long ms1 = now.getTime();
            // Holds the timestamp written by onClick or by the previous computed interval; ms is
            // the time elapsed since then.
            Object start_time = SPUtils.getParam(getContext(),"start_distance",0L);
            if(start_time==null){
                // With no stored timestamp, the sample is dropped before it reaches listSpeed.
                return;
            }
            long ms = ms1-(long)start_time;

            listSpeed.add("" + kmhdata);
            // The first sample after a start press switches the tip from the drive prompt to the
            // testing text.
            if (!started) {
                started = true;
                textView_distance_tips.setText(getString(R.string.test_ing));
            }
            // Intervals are computed only once three samples exist, and start_distance is not
            // refreshed for the first two. The first interval therefore runs from the start press
            // to the third sample, while pairing the third sample's speed with the second's.
            if (listSpeed.size() > 2) {
                // Average of two km/h samples times the interval, in metres: (v1+v2)/2/3.6 m/s *
                // ms/1000 s. For example, 36 and 36 km/h over 1000 ms give 10 m.
                float distanceM = ((CommUtils.stringToFloat(listSpeed.get(listSpeed.size()-1))+ CommUtils.stringToFloat(listSpeed.get(listSpeed.size()-2)))*ms*10/(72*1000));
                listDistance.add("" + distanceM);
                // Acceleration in m/s² from the last two samples: the km/h difference divided by
                // 3.6 over ms/1000, truncated to int. For example, 0 to 36 km/h in 1000 ms gives
                // 10. If ms is 0, the float division gives infinity or NaN, which the cast turns
                // into an extreme int or 0.
                int acceleration = (int)((CommUtils.stringToFloat(listSpeed.get(listSpeed.size()-1))- CommUtils.stringToFloat(listSpeed.get(listSpeed.size()-2)))*10000/36/ms);
                listAcceleration.add("" + acceleration);
                // Moves the interval start to this sample, so the next interval covers only the
                // time from now on.
                SPUtils.setParam(getActivity(), "start_distance",ms1);
                //判断是否达到目标距离
                float totalDistance = 0;
                for (int i = 0; i < listDistance.size(); i++) {
                    totalDistance += CommUtils.stringToFloat(listDistance.get(i));
                }
                //计算最大加速度
                int max_acceleration = (int) CommUtils.stringToFloat(listAcceleration.get(0));
                for (int i = 0; i < listAcceleration.size(); i++) {
                    if (max_acceleration < CommUtils.stringToFloat(listAcceleration.get(i))) {
                        max_acceleration = (int) CommUtils.stringToFloat(listAcceleration.get(i));
                    }
                }
                // The target is read from the edit field again on every sample, so editing it
                // mid-run moves the stop point; the run ends only when the total is strictly
                // greater.
                if ( totalDistance > CommUtils.stringToFloat(edit_text_end_distance.getText().toString()) ) {
                    textView_distance_tips.setVisibility(View.GONE);
                    resuleDistance.setVisibility(View.VISIBLE);
                    if (started) {
                        myTask.doStop();
                        started = false;
                    }
                    textViewKaishidistance.setText(getString(R.string.start_text_view));
                    textViewKaishidistance.setSelected(false);
                    textViewKaishidistance.setTextColor(Color.parseColor("#ffffff"));

                    // The consumed time is copied from the clock text as the timer last showed it,
                    // in mm:ss:hh form.
                    textView_distance_consume_time.setText(test_distance_time.getText().toString());
                    if (unitswitch == 0) {
                        textViewZuidachesu_distance.setText(maxValue + "km/h");
                    } else {
                        textViewZuidachesu_distance.setText(maxValue + "mile/h");
                    }
                    textViewZuidazhuansu_distance.setText(maxrpmValue + "rpm");
                    textViewZuidajiasudu_distance.setText(max_acceleration + "m/s2");
                    // Stops sampling; later broadcasts still move the gauges and raise the peaks
                    // but add no distance.
                    this.keyanxia = false;
                    //停止获取速度
                }
            }
        }
    }

    //显示时间
    public void showTime(int time) {
        // Formats milliseconds as mm:ss:hh, where hh is hundredths. For example, 65432 ms gives
        // hundred 43, sec 5 and min 1, shown as 01:05:43. Minutes are not wrapped, so 100 minutes
        // or more widen the first field.
        int min = 0;
        int sec = 0;
        int hundred = 0;
        int time_1 = time;

        hundred = (time_1 % 1000) / 10;
        time_1 /= 1000;
        sec = time_1 % 60;
        time_1 /= 60;
        min = time_1;

        String sMin = String.format("%02d", min);
        String sSec = String.format("%02d", sec);
        String sHun = String.format("%02d", hundred);
        String st = sMin + ":" + sSec + ":" + sHun;
        String str = st.replace(":", "");
        str = str.toString().trim();
        String hour_out = str.substring(0, 2);
        String minute_out = str.substring(2, 4);
        String seconds_out = str.substring(4, 6);
        test_distance_time.setText(st);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the target distance for onResume, then unregisters the receiver and stops the
        // timer, so no ticks or samples reach views that are gone.
        mReading = true;
        mIsReading = false;
        SPUtils.setParam(getActivity(), "distance_m",edit_text_end_distance.getText().toString().trim());
        if (mBroadcastManager != null && mSpeedRpmReceiver != null) {
            mBroadcastManager.unregisterReceiver(mSpeedRpmReceiver);
        }
        if (myTask != null) {
            myTask.doStop();
        }
        keyanxia = false;
    }

    /**
     * Clock thread that posts the elapsed milliseconds as message 3 every 50 ms until doStop sets
     * quitflag. The interrupt in doStop cuts the sleep short, so the loop leaves at once through
     * the InterruptedException return.
     */
    class MyThread extends Thread {
        boolean quitflag = false;

        public void doStart() {
            start();
        }

        public void doStop() {
            quitflag = true;
            interrupt();
        }

        public void run() {
            // Elapsed time is measured from when run begins, not from the click timestamp kept in
            // SPUtils.
            long initTime = System.currentTimeMillis();
            while (!quitflag) {
                int time = (int) (System.currentTimeMillis() - initTime);
                Message msg = new Message();
                msg.what = 3;
                msg.arg1 = time;
                handler.sendMessage(msg);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
