/*
 * Runs as an Android Service that polls the vehicle through the shared CommData link and
 * broadcasts alarms when readings cross thresholds saved in preferences. Starting or binding the
 * service clears the handler queue and schedules four staggered polls: speed, voltage, coolant
 * temperature and RPM. Each handled message re-arms itself. Each poll sends one OBD command on a
 * new background thread, parses the reply in a callback, and fires a broadcast Intent when a limit
 * is exceeded. The static fields alarmForbid2, imAlarm and TIME_OF_DRIVER_START are shared with
 * other code and gate which polls run. A looping MediaPlayer lets bound clients start and pause an
 * alarm sound.
 */
package com.syriria.nl100.service;

import static android.content.ContentValues.TAG;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.ImBean;
import com.syriria.nl100.bluetooth.CommData;
import com.syriria.nl100.command.common.SpeedObdCommand;
import com.syriria.nl100.command.common.VoltageObdCommand;
import com.syriria.nl100.command.control.DtcNumberObdCommand;
import com.syriria.nl100.command.engine.EngineSpeedObdCommand;
import com.syriria.nl100.command.temperature.EngineCoolantTemperatureObdCommand;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.SPUtils;
import com.syriria.nl100.utils.StringUtils;

import java.util.List;
import java.util.regex.Pattern;

public class ConnecterService extends Service {

    private static final int MSG_GET_IM_STATE = 15;//获取IM状态
    private static final int MSG_VOLTAGE_ALARM = 13;//辅助功能--电压报警
    private static final int MSG_COOLANT_TEMP_ALARM = 12;//辅助功能--水温报警
    private static final int MSG_RPM_SPEED_ALARM = 11;//辅助功能--转速报警
    private static final int MSG_VEHICLE_SPEED_ALARM = 10;//辅助功能--车速报警
    private static final int MSG_FATIGUE_DRIVING_ALARM = 14;//辅助功能--疲劳驾驶报警
    /**
     * Start time in seconds since the epoch, to compare against the current time in seconds in the
     * fatigue check. -1 is the reset value written when no Bluetooth connection is present.
     */
    public static long TIME_OF_DRIVER_START = -1;//记录疲劳驾驶开始时间
    private boolean isPlaying;
    private MediaPlayer mediaPlayer = null;
    public static boolean alarmForbid = false;
    public static boolean alarmForbid2 = false;
    //协议
    public static final int ISO_15765_4_CAN = 6;
    public static final int ISO_15765_4_CAN_B = 7;
    public static final int ISO_15765_4_CAN_C = 8;
    public static final int ISO_15765_4_CAN_D = 9;
    public static final int SAE_J1939_CAN = 10;
    public static final int USER1_CAN = 11;
    public static final int USER2_CAN = 12;
    public static final int ISO_14230_4_KWP = 4;
    public static final int ISO_14230_4_KWP_FAST = 5;
    public static final int ISO_9141_2 = 3;
    public static final int SAE_J1850_PWM = 1;
    public static final int SAE_J1850_VPW = 2;
    private int[] mArray = new int[]{
            ISO_15765_4_CAN, ISO_15765_4_CAN_B, ISO_15765_4_CAN_C, ISO_15765_4_CAN_D,
            SAE_J1939_CAN, ISO_14230_4_KWP, ISO_14230_4_KWP_FAST, ISO_9141_2, SAE_J1850_PWM, SAE_J1850_VPW, USER1_CAN, USER2_CAN};

    /**
     * Returned from onBind, so in-process clients can call getService() and then call the public
     * methods directly, such as playAlarmAudio or removeDrivingAlarm.
     */
    public class LocalBinder extends Binder {
        public ConnecterService getService() {
            return ConnecterService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The completion listener restarts playback each time the sound ends. Once started, the
        // alarm loops until pauseAlarmAudio is called or the player is released.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getBaseContext(), R.raw.alarm);
            // 播放结束通知事件
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    arg0.start();
                }
            });
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Clearing every pending message first keeps repeated start commands from stacking
        // duplicate poll loops. It also drops any pending fatigue and IM messages.
        mhandler.removeCallbacksAndMessages(null);
        // The first polls are staggered at 1, 3, 5 and 7 seconds. Each one re-arms with the same
        // 10-second delay, so they stay about 2 seconds apart and do not all hit the link at once.
        mhandler.sendEmptyMessageDelayed(MSG_VEHICLE_SPEED_ALARM, 1000);
        mhandler.sendEmptyMessageDelayed(MSG_VOLTAGE_ALARM, 3000);
        mhandler.sendEmptyMessageDelayed(MSG_COOLANT_TEMP_ALARM, 5000);
        mhandler.sendEmptyMessageDelayed(MSG_RPM_SPEED_ALARM, 7000);
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and restarts the poll loop.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // 释放播放器
        if (mediaPlayer != null) {
            try {
                // The catch keeps a failing release from stopping onDestroy before the handler
                // queue is cleared below.
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private LocalBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        // Binding restarts the same staggered schedule as onStartCommand. Whichever comes first,
        // the second one replaces the first one's pending messages, so there is still one loop per
        // alarm.
        mhandler.removeCallbacksAndMessages(null);
        mhandler.sendEmptyMessageDelayed(MSG_VEHICLE_SPEED_ALARM, 1000);
        mhandler.sendEmptyMessageDelayed(MSG_VOLTAGE_ALARM, 3000);
        mhandler.sendEmptyMessageDelayed(MSG_COOLANT_TEMP_ALARM, 5000);
        mhandler.sendEmptyMessageDelayed(MSG_RPM_SPEED_ALARM, 7000);
        return mBinder;
    }

    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that creates the
     * service. Every poll decision and every re-arm happens there, while the OBD exchanges
     * themselves run on threads started in getData.
     */
    private Handler mhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FATIGUE_DRIVING_ALARM:// 疲劳驾驶
                    if (!RunEnvironmentSetting.bluetoothConnection) {//若未连接蓝牙可直接取消静修提醒
                        TIME_OF_DRIVER_START = -1;
                    } else {
                        long time = System.currentTimeMillis() / 1000;
                        // Example: with TIME_OF_DRIVER_START at 1000 and time at 15401, the
                        // difference is 14401, which is over 14400 seconds (4 hours), so the
                        // fatigue broadcast is sent. It repeats on every later 20-second tick
                        // until the start time is reset.
                        if (time > 0 && time - TIME_OF_DRIVER_START > 14400) {// 超过4小时提醒
                            sendBroadcast(new Intent("com.syriria.nl100.NexzScan.action.fatigueAlarm"));
                        }
                        LogUtil.dt(TAG, TIME_OF_DRIVER_START + "----" + time);
                    }
                    // Re-armed even when Bluetooth is off, so the check keeps running until
                    // removeDrivingAlarm removes it.
                    mhandler.sendEmptyMessageDelayed(MSG_FATIGUE_DRIVING_ALARM, 20000);
                    break;
                case MSG_VEHICLE_SPEED_ALARM:
                    // A stored threshold of 0, the default, disables the speed poll. The loop is
                    // still re-armed, so setting a threshold later takes effect within 10 seconds.
                    if ((int) SPUtils.getParam(ConnecterService.this, "speed_alarm", 0) > 0) {
                        if (alarmForbid2) {
                            getVehicleSpeed();
                        }
                    }
                    mhandler.sendEmptyMessageDelayed(MSG_VEHICLE_SPEED_ALARM, 10000);
                    break;
                case MSG_RPM_SPEED_ALARM:
                    if ((int) SPUtils.getParam(ConnecterService.this, "rpm_alarm", 0) > 0) {
                        if (alarmForbid2) {
                            getVehicleRPM();
                        }
                    }
                    mhandler.sendEmptyMessageDelayed(MSG_RPM_SPEED_ALARM, 10000);
                    break;
                case MSG_COOLANT_TEMP_ALARM:// 冷却液温度
                    if ((int) SPUtils.getParam(ConnecterService.this, "temperature_arm", 0) > 0) {
                        if (alarmForbid2) {
                            getCoolantTemperature();
                        }
                    }
                    mhandler.sendEmptyMessageDelayed(MSG_COOLANT_TEMP_ALARM, 10000);
                    break;
                case MSG_VOLTAGE_ALARM:
                    // Unlike the other polls, voltage has no threshold check here. The reply also
                    // feeds the voltage-reading broadcast, so it is polled whenever alarmForbid2
                    // is true.
                    if (alarmForbid2) {
                        getBatteryVoltage();
                    }
                    mhandler.sendEmptyMessageDelayed(MSG_VOLTAGE_ALARM, 10000);
                    break;

                case MSG_GET_IM_STATE:
                    // IM state is polled only while imAlarm is false, so it pauses while imAlarm
                    // is true.
                    if (alarmForbid2 && !imAlarm) {
                        getIMState();
                    }
                    mhandler.sendEmptyMessageDelayed(MSG_GET_IM_STATE, 5000);
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing for a
            // plain Handler.
            return false;
        }
    });

    /**
     * Removes only the pending fatigue message. The other poll loops keep running.
     */
    public void removeDrivingAlarm() {
        mhandler.removeMessages(MSG_FATIGUE_DRIVING_ALARM);
    }

    /**
     * 播放报警声音
     */
    public void playAlarmAudio(String alarmRemark) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }


    /**
     * 暂停声音
     */
    public void pauseAlarmAudio() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 在后台线程发送命令并读取返回结果
    private void getData(final String cmd, final CmdDataUtil.OnResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommData commData = CommData.getInstance();
                commData.Write(cmd);
                listener.onResult(commData.Read());
            }
        }).start();
    }

    //获取车速
    private void getVehicleSpeed() {
        // Skipped when there is no Bluetooth link or no protocol has been set (PROTOCOL_TYPE at or
        // below 0), so no command is sent to an unready adapter.
        if (!RunEnvironmentSetting.bluetoothConnection || CmdDataUtil.PROTOCOL_TYPE <= 0) return;

        final SpeedObdCommand speedObdCommand = new SpeedObdCommand();

        getData(speedObdCommand.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String v) {
                LogUtil.it(TAG, "result:" + v);
                speedObdCommand.setRawData(v);
                // getFormattedResult is called before reading the typed value, and its returned
                // string is discarded.
                speedObdCommand.getFormattedResult();
                // The threshold is read again when the reply arrives, so a change made while the
                // command was in flight is used.
                int speed_alarm_data = (int) SPUtils.getParam(ConnecterService.this, "speed_alarm", 0);
                if (speed_alarm_data > 0) {
                    int return_speed = speedObdCommand.getMetricSpeed();
                    // Example: with a threshold of 120 and a reply of 130, the broadcast fires. A
                    // reading of 0 never fires, whatever the threshold.
                    if (return_speed > 0 && return_speed > speed_alarm_data) {
                        sendBroadcast(new Intent("com.syriria.nl100.NexzScan.action.speedAlarm"));
                        LogUtil.it(TAG, "######触发车速报警#######" + return_speed + "--" + speed_alarm_data);
                    }
                }
            }
        });
    }

    //获取转速
    private void getVehicleRPM() {
        if (!RunEnvironmentSetting.bluetoothConnection || CmdDataUtil.PROTOCOL_TYPE <= 0) return;
        final EngineSpeedObdCommand speedObdCommand = new EngineSpeedObdCommand();

        getData(speedObdCommand.getCommand(), new CmdDataUtil.OnResultListener() {

            @Override
            public void onResult(String v) {
                LogUtil.it(TAG, "result:" + v);
                speedObdCommand.setRawData(v);
                speedObdCommand.getFormattedResult();
                int rpm_alarm_data = (int) SPUtils.getParam(ConnecterService.this, "rpm_alarm", 0);
                if (rpm_alarm_data > 0) {
                    int return_rpm = speedObdCommand.getRpmSpeed();
                    if (return_rpm > 0 && return_rpm > rpm_alarm_data) {
                        // alarmForbid2 is checked again here because it can change between
                        // scheduling and the reply arriving on the background thread.
                        if (alarmForbid2) {
                            sendBroadcast(new Intent("com.syriria.nl100.NexzScan.action.rmpAlarm"));
                            LogUtil.it(TAG, "######触发转速报警#######" + return_rpm + "--" + rpm_alarm_data);
                        }
                    }
                }
            }
        });
    }

    //获取水温
    private void getCoolantTemperature() {
        if (!RunEnvironmentSetting.bluetoothConnection || CmdDataUtil.PROTOCOL_TYPE <= 0) return;

        final EngineCoolantTemperatureObdCommand command = new EngineCoolantTemperatureObdCommand();

        getData(command.getCommand(), new CmdDataUtil.OnResultListener() {

            @Override
            public void onResult(String v) {
                LogUtil.it(TAG, "result:" + v);
                command.setRawData(v);
                command.getFormattedResult();
                int temperature_arm_data = (int) SPUtils.getParam(ConnecterService.this, "temperature_arm", 0);
                if (temperature_arm_data > 0) {
                    // The cast truncates the reading, so 104.7 becomes 104 before it is compared
                    // with the threshold.
                    int return_temperature = (int) command.getTemperature();
                    LogUtil.it(TAG, "######水温#######" + return_temperature + "--" + temperature_arm_data);
                    // The alarm needs a reading above both 0 and the threshold, with alarmForbid2
                    // still true when the reply arrives.
                    if (return_temperature > 0 && return_temperature > temperature_arm_data && alarmForbid2) {
                        if (return_temperature == 255) {// 255 不触发报警
                            return;
                        }
                        LogUtil.it(TAG, "######触发水温报警#######" + return_temperature + "--" + temperature_arm_data);
                        sendBroadcast(new Intent("com.syriria.nl100.NexzScan.action.temperatureAlarm"));
                    }
                }
            }
        });
    }


    /**
     * Static flag shared with other code. While it is true, the IM poll in the handler sends no
     * command.
     */
    public static boolean imAlarm;//true  正在IM检测中

    //获取IM状态
    private void getIMState() {

        if (!RunEnvironmentSetting.bluetoothConnection || CmdDataUtil.PROTOCOL_TYPE <= 0) return;
        final DtcNumberObdCommand cmd = new DtcNumberObdCommand();
        getData(cmd.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String v) {
                // An empty reply produces no broadcast at all, not a broadcast with zero counts.
                if (!TextUtils.isEmpty(v)) {
                    cmd.setRawData(v);
                    // A parse failure is only logged. The counters and the MIL flag are still read
                    // afterwards from whatever state the command holds.
                    try {
                        cmd.getFormattedResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.dt(TAG, "得到故障码个数：" + cmd.getTotalAvailableCodes());
                    LogUtil.dt(TAG, "故障灯状态：" + cmd.getMilOn());
                    int fault_code = cmd.getTotalAvailableCodes();
                    //故障灯亮
                    boolean mil_state = cmd.getMilOn();
                    int monitor_ok = 0, monitor_na = 0, monitor_not_complete = 0;
                    List<ImBean> mMList = cmd.getList();
                    if (mMList != null) {
                        // Counts monitors by status: 0 goes to monitor_na, 1 to monitor_ok and 2
                        // to monitor_not_complete. Any other status is not counted.
                        for (ImBean bean : mMList) {
                            int state = bean.getStatus();
                            switch (state) {
                                case 0:
                                    monitor_na++;
                                    break;
                                case 1:
                                    monitor_ok++;
                                    break;
                                case 2:
                                    monitor_not_complete++;
                                    break;
                            }
                        }
                    }
                    LogUtil.dt(TAG, "监测器OK：" + monitor_ok);
                    LogUtil.dt(TAG, "监测器不支持：" + monitor_na);
                    LogUtil.dt(TAG, "监测器未完成：" + monitor_not_complete);
                    // The Bundle carries the three counts, the MIL flag and the fault-code count,
                    // under keys that receivers must use exactly as written here.
                    Bundle bundle = new Bundle();
                    bundle.putInt("monitor_ok", monitor_ok);
                    bundle.putInt("monitor_na", monitor_na);
                    bundle.putInt("monitor_not_complete", monitor_not_complete);
                    bundle.putBoolean("mil_state", mil_state);
                    bundle.putInt("fault_code", fault_code);
                    Intent bindIntent = new Intent("com.syriria.nl100.NexzScan.action.getIMstate");
                    bindIntent.putExtras(bundle);
                    sendBroadcast(bindIntent);
                }
            }
        });
    }

    //获取电池电压
    private void getBatteryVoltage() {

        // Only Bluetooth is checked here, so a voltage command is sent even when PROTOCOL_TYPE is
        // not set.
        if (!RunEnvironmentSetting.bluetoothConnection) return;

        final VoltageObdCommand command = new VoltageObdCommand();

        getData(command.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String v) {
                LogUtil.it(TAG, "result:" + v);
                command.setRawData(v);
                String result = command.getFormattedResult();
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                // Removes every "V" from the formatted string. For example, "12.6V" becomes "12.6"
                // and then passes the numeric check below.
                String rsult = result.replaceAll("V", "");
                int high_voltage_alarm = (int) SPUtils.getParam(ConnecterService.this, "high_voltage_alarm", 0);
                int low_voltage_alarm = (int) SPUtils.getParam(ConnecterService.this, "low_voltage_alarm", 0);
                // Accepts an optional sign, digits and an optional decimal part. Anything else
                // is ignored, with no alarm check and no broadcast.
                Pattern pattern = Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?$");
                if (!pattern.matcher(rsult.trim()).matches()) {
                    return;
                }
                double number = Double.parseDouble(rsult.trim());

                // Both thresholds default to 0, so no voltage alarm fires until the high limit is
                // set above the low one. Example: with high 15 and low 11, a reading of 10.8 is
                // below 11 and fires the alarm.
                if (high_voltage_alarm > low_voltage_alarm) {
                    if ((number > high_voltage_alarm || number < low_voltage_alarm) && alarmForbid2) {
                        sendBroadcast(new Intent("com.syriria.nl100.NexzScan.action.voltageAlarm"));
                        LogUtil.it(TAG, "######触发电压报警#######");
                    }
                }
                // Sent for every numeric reply, whether or not an alarm fired.
                Intent bindIntent = new Intent("com.syriria.nl100.NexzScan.action.setVoltage");
                bindIntent.putExtra("voltage", number);
                sendBroadcast(bindIntent);
            }
        });
    }
}
