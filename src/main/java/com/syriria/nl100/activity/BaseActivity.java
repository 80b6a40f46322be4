/*
 * Shared base for the app's screens: it puts each subclass layout under a common title bar, binds
 * the connection service and, from Lollipop on, the screen record service, and turns broadcasts
 * into dialogs and title bar updates. One receiver, registered from onCreate to onDestroy, shows
 * alarm, hardware-check and monitor-state dialogs. A second, registered from onStart to onStop,
 * follows Bluetooth state, connect, disconnect and voltage, then calls the onConnected,
 * onDisConnected and onBleStateON hooks. mTitle is only looked up in initCommonView, which
 * setContentView calls, and the receivers, service callbacks and onResume all use it. The voltage
 * sBattery and the GPS state are static, so every instance shares them.
 */
package com.syriria.nl100.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.bluetooth.DeviceControlManager;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.dialog.EditDialog;
import com.syriria.nl100.dialog.IMDialog;
import com.syriria.nl100.dialog.LoadingDialog;
import com.syriria.nl100.dialog.TipDialog;
import com.syriria.nl100.service.ConnecterService;
import com.syriria.nl100.service.ScreenRecordService;
import com.syriria.nl100.utils.ActivityUtil;
import com.syriria.nl100.utils.AppLanguageUtils;
import com.syriria.nl100.utils.CheckRequestLocation;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.FileUtils;
import com.syriria.nl100.utils.FlashUtils;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.PermissionUtils;
import com.syriria.nl100.utils.PreferencesUtil;
import com.syriria.nl100.utils.ProtocolUtil;
import com.syriria.nl100.utils.ResUtil;
import com.syriria.nl100.utils.SPUtils;
import com.syriria.nl100.utils.ShareUtil;
import com.syriria.nl100.utils.StringUtils;
import com.syriria.nl100.utils.ToastUtil;
import com.syriria.nl100.view.TitleBar;

/**
 * Subclasses call setContentView with their own layout and override the three empty hooks at the
 * end to react to connection changes.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";

    /**
     * Set to this in onCreate; the lambdas and utility calls below use it as their Context.
     */
    protected Activity mContext;

    /**
     * Created lazily by showDialog and reused on later calls; dismissDialog and onDestroy close
     * it.
     */
    protected LoadingDialog mLoadingDialog;


    protected TitleBar mTitle;
    protected LinearLayout mLlContent;

    /**
     * The "protocoldata" string extra of the launching intent, read in onCreate; null when the
     * intent has no such extra. The monitor dialog below passes the same extra on to the screen it
     * opens.
     */
    protected String prodata;
    //手电筒开关
    boolean iv_flashlight;
    /**
     * Created in onCreate. The flashlight button flips iv_flashlight and calls open or close, so
     * the flag only tracks the torch as far as this instance did the toggling.
     */
    private FlashUtils utils;
    //录屏
    private static int RECORD_REQUEST_CODE = 5;
    /**
     * First a local instance sized to the display in onCreate. When the binding connects it is
     * replaced by the bound service's instance, so recording state is read from the running
     * service.
     */
    public ScreenRecordService recordService;
    /**
     * True between the record service's connect and disconnect callbacks; onDestroy unbinds only
     * while it is set.
     */
    private boolean isRecordServiceConnection = false;

    /**
     * Last battery voltage in volts, shared by all screens; 0 means unknown. The setVoltage
     * broadcast sets it, a disconnect or Bluetooth turning off resets it to 0, and onResume reads
     * it to pick the label colour.
     */
    public static double sBattery;
    private static boolean gpsEnabled;
    /**
     * The handler is built while the activity is constructed on the main thread, so its messages
     * run on the UI thread; mGpsMonitor relies on this to get its work there.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_CHECK_HARDWARE_VCI:
                    checkHardwareVCI();
                    break;
                // Sent by mGpsMonitor when location settings change; reads the GPS provider state
                // again and redraws the location icon.
                case 0X37:
                    lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    locationCheck();
                    LogUtil.dt("GGGR", "handle...");
                    break;

            }
            return false;
        }
    });
    /**
     * Static, so the manager and the GPS flag gpsEnabled are shared by every live activity of this
     * class.
     */
    private static LocationManager lm;

    /**
     * Handled by the handler above; protected so subclasses can post it.
     */
    protected static final int MSG_CHECK_HARDWARE_VCI = 0x101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app style saved in Me, night mode when none is saved.
        AppCompatDelegate.setDefaultNightMode(PreferencesUtil.getPrefer(this).getInt("app_style", AppCompatDelegate.MODE_NIGHT_YES));
        //初始化mContext
        mContext = this;
        //初始化资源文件
        ResUtil.init(this);
        //添加每个界面到list以便后期finsh
        FlApplication.sInstance.addActivity(this);
        //设置全局语言
        FlApplication.sInstance.setLanguage();
        // Binding is asynchronous, so connecterServiceInterface stays null until
        // onServiceConnected runs; the alarm code below checks for null before it plays audio.
        Intent intent = new Intent(this, ConnecterService.class);
        bindService(intent, mConnecterServiceConnection, BIND_AUTO_CREATE);
        // Screen capture through MediaProjection exists only from Lollipop, so on older systems
        // recordService stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recordService = new ScreenRecordService();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // 屏幕密度（dpi）
            int density = metrics.densityDpi;
            // 显示屏宽度（像素）
            int width = metrics.widthPixels;
            // 显示屏高度（像素）
            int height = metrics.heightPixels;
            // The record size is the full display in pixels with its density, e.g. 1080 by 2340 at
            // 440 dpi.
            recordService.setConfig(width, height, density);
            Intent recordIntent = new Intent(this, ScreenRecordService.class);
            bindService(recordIntent, mServiceConnection, BIND_AUTO_CREATE);
        }
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        prodata = getIntent().getStringExtra("protocoldata");
        utils = new FlashUtils(BaseActivity.this);
        // Register for alarm broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.syriria.nl100.NexzScan.action.speedAlarm");
        filter.addAction("com.syriria.nl100.NexzScan.action.rmpAlarm");
        filter.addAction("com.syriria.nl100.NexzScan.action.temperatureAlarm");
        filter.addAction("com.syriria.nl100.NexzScan.action.voltageAlarm");
        filter.addAction("com.syriria.nl100.NexzScan.action.fatigueAlarm");
        filter.addAction("com.syriria.nl100.NexzScan.action.checkHardwareEncrypt");
        filter.addAction("com.syriria.nl100.NexzScan.action.getIMstate");
        // Not exported, so only this app's own broadcasts arrive. Each live instance registers its
        // own receiver until onDestroy, so an alarm broadcast reaches every activity still in the
        // stack, not only the visible one.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Five alarm actions share one pattern and one alarmDialog; the remaining two show a hardware
     * warning or the monitor-state dialog.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //如果状态Action不合法，直接退出
            if (StringUtils.isEmpty(action)) return;
            //Speed alarm
            if (action.equals("com.syriria.nl100.NexzScan.action.speedAlarm") ) {
                //判断是否弹出对话
                if (alarmDialog != null && alarmDialog.isShowing()) {
                    // When a dialog is already showing, only its text is swapped, so a second
                    // alarm reuses the open dialog and no new audio is started.
                    alarmDialog.setContent(getString(R.string.alert_vehcile_speed), getResources().getColor(R.color.dy_red));
                } else {
                    alarmDialog = new TipDialog(BaseActivity.this);
                    // The remove button pauses the alarm sound, resets the stored speed_alarm
                    // value to 0 and closes the dialog.
                    alarmDialog.setData(getString(R.string.alarm), getString(R.string.alert_vehcile_speed), R.drawable.res_im_ico_lig, getString(R.string.remove_alarm), listener -> {
                        if (connecterServiceInterface != null) {
                            try {
                                connecterServiceInterface.pauseAlarmAudio();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        SPUtils.setParam(BaseActivity.this, "speed_alarm", 0);
                        alarmDialog.cancel();
                    });
                    alarmDialog.setContent(getString(R.string.alert_vehcile_speed), getResources().getColor(R.color.dy_red));
                    alarmDialog.setCancelable(true);
                    alarmDialog.setCanceledOnTouchOutside(true);
                    alarmDialog.show();
                    // Closing by back or an outside touch also pauses the sound. This listener has
                    // no null check; an exception from a missing service is caught and printed.
                    alarmDialog.setOnCancelListener(dialog -> {
                        try {
                            connecterServiceInterface.pauseAlarmAudio();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                    //播放报警声音
                    if (connecterServiceInterface != null) {
                        try {
                            // Audio is started only when a new dialog opens, never when an open
                            // one is reused.
                            connecterServiceInterface.playAlarmAudio("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else if(action.equals("com.syriria.nl100.NexzScan.action.rmpAlarm")){
                //判断是否弹出对话
                if (alarmDialog != null && alarmDialog.isShowing()) {
                    // Engine speed alarm: same pattern as the speed alarm, with rpm_alarm as the
                    // key reset on removal.
                    alarmDialog.setContent(getString(R.string.alarm_engine_rmp), getResources().getColor(R.color.dy_red));
                } else {
                    alarmDialog = new TipDialog(BaseActivity.this);
                    alarmDialog.setData(getString(R.string.alarm), getString(R.string.alarm_engine_rmp), R.drawable.res_im_ico_lig, getString(R.string.remove_alarm), listener -> {
                        try {
                            // No null check here; the catch absorbs the exception when the service
                            // is not yet bound.
                            connecterServiceInterface.pauseAlarmAudio();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SPUtils.setParam(BaseActivity.this, "rpm_alarm", 0);
                        alarmDialog.cancel();
                    });
                    alarmDialog.setContent(getString(R.string.alarm_engine_rmp), getResources().getColor(R.color.dy_red));
                    alarmDialog.setCancelable(true);
                    alarmDialog.setCanceledOnTouchOutside(true);
                    alarmDialog.show();
                    alarmDialog.setOnCancelListener(dialog -> {
                        try {
                            connecterServiceInterface.pauseAlarmAudio();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    //播放报警声音
                    if (connecterServiceInterface != null) {
                        try {
                            connecterServiceInterface.playAlarmAudio("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else if(action.equals("com.syriria.nl100.NexzScan.action.temperatureAlarm")){
                //判断是否弹出对话
                if (alarmDialog != null && alarmDialog.isShowing()) {
                    // Coolant temperature alarm: same pattern, resetting temperature_arm on
                    // removal.
                    alarmDialog.setContent(getString(R.string.coolant_tempetrue_too_high), getResources().getColor(R.color.dy_red));
                } else {
                    alarmDialog = new TipDialog(BaseActivity.this);
                    alarmDialog.setData(getString(R.string.alarm), getString(R.string.coolant_tempetrue_too_high), R.drawable.res_im_ico_lig, getString(R.string.remove_alarm), listener -> {
                        try {
                            connecterServiceInterface.pauseAlarmAudio();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SPUtils.setParam(BaseActivity.this, "temperature_arm", 0);
                        alarmDialog.cancel();
                    });
                    alarmDialog.setContent(getString(R.string.coolant_tempetrue_too_high), getResources().getColor(R.color.dy_red));
                    alarmDialog.setCancelable(true);
                    alarmDialog.setCanceledOnTouchOutside(true);
                    alarmDialog.show();
                    alarmDialog.setOnCancelListener(dialog -> {
                        try {
                            connecterServiceInterface.pauseAlarmAudio();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    //播放报警声音
                    if (connecterServiceInterface != null) {
                        try {
                            connecterServiceInterface.playAlarmAudio("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else if(action.equals("com.syriria.nl100.NexzScan.action.voltageAlarm")){
                //判断是否弹出对话
                if (alarmDialog != null && alarmDialog.isShowing()) {
                    // Battery voltage alarm: same pattern, but removal writes both
                    // high_voltage_alarm and low_voltage_alarm with the values shown.
                    alarmDialog.setContent(getString(R.string.battery_voltage_abnormal), getResources().getColor(R.color.dy_red));

                } else {
                    alarmDialog = new TipDialog(BaseActivity.this);
                    alarmDialog.setData(getString(R.string.alarm), getString(R.string.battery_voltage_abnormal), R.drawable.res_im_ico_lig, getString(R.string.remove_alarm), listener -> {
                        try {
                            connecterServiceInterface.pauseAlarmAudio();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SPUtils.setParam(BaseActivity.this, "high_voltage_alarm", 0x0010);
                        SPUtils.setParam(BaseActivity.this, "low_voltage_alarm", 0);
                        alarmDialog.cancel();;
                    });
                    alarmDialog.setContent(getString(R.string.battery_voltage_abnormal), getResources().getColor(R.color.dy_red));
                    alarmDialog.setCancelable(true);
                    alarmDialog.setCanceledOnTouchOutside(true);
                    alarmDialog.show();
                    alarmDialog.setOnCancelListener(dialog -> {
                        try {
                            connecterServiceInterface.pauseAlarmAudio();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    //播放报警声音
                    if (connecterServiceInterface != null) {
                        try {
                            connecterServiceInterface.playAlarmAudio("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else if(action.equals("com.syriria.nl100.NexzScan.action.fatigueAlarm")){
                //判断是否弹出对话
                if (alarmDialog != null && alarmDialog.isShowing()) {
                    // Fatigue alarm: the text is swapped when a dialog is already open, as with
                    // the other alarms.
                    alarmDialog.setContent(getString(R.string.tired_driving), getResources().getColor(R.color.dy_red));

                } else {
                    alarmDialog = new TipDialog(BaseActivity.this);
                    alarmDialog.setData(getString(R.string.alarm), getString(R.string.tired_driving), R.drawable.res_im_ico_lig, getString(R.string.remove_alarm), listener -> {
                        // Setting the drive start time to -1, as a Bluetooth disconnect does,
                        // restarts the driving-time count; the service is then told to remove the
                        // driving alarm before the sound pauses.
                        ConnecterService.TIME_OF_DRIVER_START=-1;
                        try {
                            connecterServiceInterface.removeDrivingAlarm();
                            connecterServiceInterface.pauseAlarmAudio();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        alarmDialog.cancel();;
                    });
                    alarmDialog.setContent(getString(R.string.tired_driving), getResources().getColor(R.color.dy_red));
                    alarmDialog.setCancelable(true);
                    alarmDialog.setCanceledOnTouchOutside(true);
                    alarmDialog.show();
                    alarmDialog.setOnCancelListener(dialog -> {
                        try {
                            connecterServiceInterface.pauseAlarmAudio();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    //播放报警声音
                    if (connecterServiceInterface != null) {
                        try {
                            connecterServiceInterface.playAlarmAudio("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else if(action.equals("com.syriria.nl100.NexzScan.action.checkHardwareEncrypt")){
                // The hardware warning cannot be cancelled and its only button ends the process.
                // The device is disconnected straight away, without waiting for the press.
                CustomDialog dialog = new CustomDialog(BaseActivity.this);
                dialog.setCancelable(false);
                dialog.show();
                dialog.setHintText(getString(R.string.illegal_hardware));
                dialog.setCenterButton(R.string.okay, v -> {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                });
                DeviceControlManager.instance().disconnectDevice();
            }else if(action.equals("com.syriria.nl100.NexzScan.action.getIMstate")){
                // Missing keys read as false or 0. The value under "action" picks the screen
                // opened by the OK button through ActivityUtil.getActivity.
                Bundle bundle = intent.getExtras();
                boolean mil_state = bundle.getBoolean("mil_state");
                int monitor_ok = bundle.getInt("monitor_ok");
                int monitor_na = bundle.getInt("monitor_na");
                int monitor_not_complete = bundle.getInt("monitor_not_complete");
                int faultCode = bundle.getInt("fault_code");
                int from = bundle.getInt("action");

                // Any earlier monitor dialog is closed first, so at most one stays open per
                // activity.
                if (imdialog != null) {
                    imdialog.cancel();
                }

                imdialog = new IMDialog(BaseActivity.this);
                imdialog.show();
                imdialog.setValue(mil_state, faultCode, monitor_na, monitor_ok, monitor_not_complete);
                // Share renders the clicked view to an image file and shares it; an empty path
                // means saving failed and a toast is shown instead.
                imdialog.setLeftButton(R.string.share, v -> {
                    ConnecterService.imAlarm = true;
                    String path = FileUtils.saveImage2(v, mContext);
                    if (!StringUtils.isEmpty(path)) {
                        ShareUtil.shareImage(mContext, path);
                    }else {
                        ToastUtil.showToast(mContext,R.string.save_image_fail);
                    }
                });
                imdialog.setRightButton(R.string.okay, v -> {
                    ConnecterService.imAlarm = true;
                    imdialog.cancel();
                    // For 2 or 3 the target depends on the current protocol: several subsystems
                    // with a matching id open SubsystemActivity; exactly one subsystem opens the
                    // target with that subsystem as protocoldata; otherwise nothing opens.
                    // Example: from 3, id equal to PROTOCOL_TYPE and 4 subsystems gives
                    // SubsystemActivity.actStart(mContext, 3).
                    if (from == 3 || from == 2) {
                        if (CmdDataUtil.obj != null && CmdDataUtil.obj.getId() == CmdDataUtil.PROTOCOL_TYPE && CmdDataUtil.obj.getSubSystem().length > 1) {
                            SubsystemActivity.actStart(mContext, from);
                        } else if (CmdDataUtil.obj != null && CmdDataUtil.obj.getSubSystem().length == 1) {
                            Intent intent1 = new Intent(mContext, ActivityUtil.getActivity(from));
                            intent1.putExtra("protocoldata", ProtocolUtil.getSubSystem(CmdDataUtil.obj.getSubSystem()[0]));
                            startActivity(intent1);
                        }
                    } else {
                        // Any other value opens its screen directly with no transition animation.
                        startActivity(new Intent(mContext, ActivityUtil.getActivity(from)));
                        overridePendingTransition(0, 0);
                    }
                });
                // The flag is set as soon as the dialog opens, and again by each button.
                ConnecterService.imAlarm = true;
            }
        }
    };

    private void checkHardwareVCI() {
    }

    /**
     * One dialog for all five alarms, so a new alarm replaces the text of one still showing.
     */
    private TipDialog alarmDialog;
    /**
     * The bound connection service, reached in-process through its LocalBinder. Null until the
     * bind completes; onServiceDisconnected leaves it as it was.
     */
    private ConnecterService connecterServiceInterface;
    private ServiceConnection mConnecterServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works because the service returns its LocalBinder and runs in the app's own
            // process.
            ConnecterService.LocalBinder localBinder = (ConnecterService.LocalBinder) service;
            connecterServiceInterface = localBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Keeps recordService and the record button in step with the bound record service.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        private ScreenRecordService.RecordBinder binder = null;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isRecordServiceConnection = true;
            binder = (ScreenRecordService.RecordBinder) service;

            recordService = binder.getRecordService();
            // The button shows whether a recording is already running, e.g. one started from
            // another screen.
            mTitle.ivRecord.setSelected(recordService.isRunning());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isRecordServiceConnection = false;
            // On an unexpected disconnect any recording is stopped, the binding dropped and the
            // button cleared; the flag was cleared first so onDestroy does not unbind again.
            recordService = binder.getRecordService();
            recordService.stopRecord();
            unbindService(mServiceConnection);
            mTitle.ivRecord.setSelected(false);

        }

    };

    /**
     * Obtained in onCreate; the GPS observer below queries it.
     */
    private LocationManager mLocationManager;
    private IMDialog imdialog;
    /**
     * With a null Handler, onChange is not posted to the main thread, so the work is passed to the
     * UI handler through message 0x37.
     */
    private final ContentObserver mGpsMonitor = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            handler.sendEmptyMessage(0x37);
        }
    };

    /**
     * Every subclass layout goes into the common frame: the frame is set first, the title bar and
     * content views are found, listeners are wired and then the subclass layout is added.
     * initListener needs mTitle, so it must come after initCommonView.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.common_main);
        initCommonView();
        initListener();
        setContentLayout(layoutResID);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Follows the location provider setting only while the screen is started; onStop removes
        // the observer.
        getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false,
                mGpsMonitor);
        // Paired with the unregisterReceiver call in onStop, so connection and voltage updates
        // reach only started screens.
        registerConnectedBroadcastReceiverBase();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(connectedReceiverBase);
        getContentResolver().unregisterContentObserver(mGpsMonitor);
    }

    /**
     * Wires the title bar buttons; each uses mTitle, so this runs only after initCommonView.
     */
    private void initListener() {
        mTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.ivBluetooth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without the Bluetooth permission an explanation dialog is shown; with it, the
                // location check must also pass before the connect screen opens.
                if (!PermissionUtils.hasPermission(mContext, PermissionUtils.BLUETOOTH)) {
                    getPermission();
                } else {
                    boolean b = CheckRequestLocation.mCheckRequestLocation(mContext);
                    if (!b) {
                        return;
                    } else {
                        gotoActivity(ConnectActivity.class);
                    }
                }
            }
        });
        //截屏监听
        mTitle.ivPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                // Pattern {400, 100} with repeat -1: wait 400 ms, vibrate for 100 ms, once.
                vibrator.vibrate(new long[]{400, 100}, -1);
                boolean isCapture = FileUtils.saveImage(v, mContext);
                if (isCapture) {
                    ToastUtil.showToast(mContext, R.string.save_suc);
                }else {
                    ToastUtil.showToast(mContext ,R.string.save_image_fail);
                }
            }
        });
        //录屏界面监听
        mTitle.ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a running recording, otherwise asks for capture consent first.
                isStartScreenRecordingService();
            }
        });
        mTitle.ivFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FeedbackActivity.class));
            }
        });
        // Same permission gate as the Bluetooth button, then runs the location check alone.
        mTitle.ivLocation.setOnClickListener(view -> {
            if (!PermissionUtils.hasPermission(mContext, PermissionUtils.BLUETOOTH)) {
                getPermission();
            } else {
                CheckRequestLocation.mCheckRequestLocation(mContext);
            }
        });
        // Each tap flips the torch and swaps the icon between the lit and normal images.
        mTitle.iv_flashlight.setOnClickListener(view -> {
            if (!iv_flashlight) {
                utils.open();
                iv_flashlight = true;
                mTitle.iv_flashlight.setImageDrawable(getResources().getDrawable(R.mipmap.nav_ico_light));
            } else {
                iv_flashlight = false;
                utils.close();
                mTitle.iv_flashlight.setImageDrawable(getResources().getDrawable(R.mipmap.nav_nor_light));
            }
        });
    }

    /**
     * Explains why the permission is needed; only the OK button goes on to request the Bluetooth
     * permissions again.
     */
    private void getPermission() {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.show();
        dialog.setTitleName(getString(R.string.check_permission_title));
        dialog.setHintText(getString(R.string.check_permission_tip2));
        dialog.setLeftButton(R.string.cancel, view -> dialog.cancel());
        dialog.setRightButton(R.string.dialog_ok, view -> {
            dialog.cancel();
            //重新获取权限
            PermissionUtils.CheckBlePermission(mContext);
        });
    }


    /**
     * 录屏授权回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The consent result goes to the record service, which is started in the foreground from O
        // onward, before the user is asked for a file name.
        super.onActivityResult(requestCode, resultCode, data);
        // The consent result is passed to a start of the record service (a foreground start on O
        // and above) before the file name is asked for.
        if (requestCode == RECORD_REQUEST_CODE && resultCode == RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent service = new Intent(this, ScreenRecordService.class);
            service.putExtra("code", resultCode);
            service.putExtra("data", data);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From O, a service started this way has to call startForeground soon after, or
                // the system stops it.
                startForegroundService(service);
            } else {
                startService(service);
            }
            onActivity(resultCode, data);
        }
    }

    /**
     * Asks for a file name and starts recording under it; if recordService is null a not-supported
     * toast is shown instead.
     */
    private void onActivity(int result, Intent data) {// 用户同意授权录制,resultCode即为onActivityResult()的resultCode//
        EditDialog dialog = new EditDialog(mContext, getString(R.string.file_name), "");
        dialog.setClickListener(input -> {
            if (recordService != null) {
                recordService.startRecord(input);
                mTitle.ivRecord.setSelected(true);
            } else {
                ToastUtil.showToast(BaseActivity.this, R.string.record_not_support_prompt);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Toggles recording: a running recording is stopped at once, while starting needs the consent
     * round trip through onActivityResult.
     */
    private void isStartScreenRecordingService() {
        if (recordService.isRunning()) {
            recordService.stopRecord();
            mTitle.ivRecord.setSelected(false);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                // The capture intent opens the system consent screen; its answer comes back to
                // onActivityResult with RECORD_REQUEST_CODE.
                Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
                startActivityForResult(captureIntent, RECORD_REQUEST_CODE);
            } else {
                ToastUtil.showToast(BaseActivity.this, R.string.record_not_support_prompt);
            }
        }
    }

    /**
     * Keeps the title bar's Bluetooth icon, battery label and shared connection state in step with
     * adapter and device events.
     */
    private BroadcastReceiver connectedReceiverBase = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The default of 0 matches none of the cases, so an intent without the extra
                // changes nothing.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    // Turning off does the full reset and calls onDisConnected; the later off
                    // state only clears the flag and disconnects the device.
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        LogUtil.i("onReceive---------STATE_TURNING_OFF");
                        RunEnvironmentSetting.bluetoothConnection = false;
                        mTitle.ivBluetooth.setSelected(false);
                        CmdDataUtil.PROTOCOL_TYPE = -1;
                        sBattery = 0;
                        mTitle.tvBattery.setText("―");
                        onDisConnected();
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        RunEnvironmentSetting.bluetoothConnection = false;
                        LogUtil.i("onReceive---------STATE_OFF");
                        DeviceControlManager.instance().disconnectDevice();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        LogUtil.i("onReceive---------STATE_ON");
                        PreferencesUtil.getAddressPreferences(mContext);
                        onBleStateON();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        LogUtil.i("onReceive---------STATE_TURNING_ON");
                        break;
                }
            } else if ("com.syriria.nl100.NexzScan.action.bluetoothConnected".equals(action)) {
                //蓝牙连接
                mTitle.ivBluetooth.setSelected(true);
                onConnected();
                // Records the drive start time in seconds since the epoch.
                ConnecterService.TIME_OF_DRIVER_START=System.currentTimeMillis()/1000;

            } else if ("com.syriria.nl100.NexzScan.action.bluetoothDisconnect".equals(action)) {
                //蓝牙断开
                ConnecterService.TIME_OF_DRIVER_START=-1;

                mTitle.ivBluetooth.setSelected(false);
                CmdDataUtil.PROTOCOL_TYPE = -1;
                sBattery = 0;
                mTitle.tvBattery.setText("―");
                onDisConnected();
            } else if ("com.syriria.nl100.NexzScan.action.setVoltage".equals(action)) {
                //设置电压
                sBattery = intent.getDoubleExtra("voltage", 0d);
                // Formatted with one decimal in the default locale, e.g. 12.46 becomes "12.5V";
                // the colour is only set again in onResume.
                mTitle.tvBattery.setText(String.format("%.1f", sBattery) + "V");
            }
        }
    };

    /**
     * Only four actions, including the platform's adapter state change; all others pass this
     * receiver by.
     */
    private void registerConnectedBroadcastReceiverBase() {
        IntentFilter filterConnect = new IntentFilter();
        filterConnect.addAction("com.syriria.nl100.NexzScan.action.bluetoothConnected");
        filterConnect.addAction("com.syriria.nl100.NexzScan.action.bluetoothDisconnect");
        filterConnect.addAction("com.syriria.nl100.NexzScan.action.setVoltage");
        filterConnect.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        ContextCompat.registerReceiver(this, connectedReceiverBase, filterConnect, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void setContentLayout(int layoutResID) {
        final LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the view has no layout params until it is added below.
        View view = mInflater.inflate(layoutResID, null);
        setContentLayout(view);
    }

    private void setContentLayout(View view) {
        // Adding the view gives it the LinearLayout's default params, which is why getLayoutParams
        // is read only afterwards; it is then stretched to fill the content area.
        mLlContent.addView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
    }

    //初始化TitleBar
    public void initCommonView() {
        // The ids come from the common_main frame set in setContentView; before that call both
        // fields stay null.
        mTitle = (TitleBar) findViewById(R.id.title);
        mLlContent = (LinearLayout) findViewById(R.id.ll_content);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化蓝牙状态
        if (RunEnvironmentSetting.bluetoothConnection) {
            mTitle.ivBluetooth.setSelected(true);
        } else {
            mTitle.ivBluetooth.setSelected(false);
        }
        //设置电压
        if (sBattery != 0) {
            mTitle.tvBattery.setText(String.format("%.1f", sBattery) + "V");
            // 11.2 V to 15 V inclusive is blue, anything else red: 12.6 is blue, 10.9 and 15.1 are
            // red.
            if (sBattery >= 11.2 && sBattery <= 15) {
                mTitle.tvBattery.setTextColor(ContextCompat.getColor(mContext, R.color.dy_blue));
            } else {
                mTitle.tvBattery.setTextColor(ContextCompat.getColor(mContext, R.color.dy_red));
            }
        } else {
            mTitle.tvBattery.setText("―");
            mTitle.tvBattery.setTextColor(ContextCompat.getColor(mContext, R.color.dy_blue));
        }
        // Any exception while reading the recording state is ignored, so resuming never fails on
        // it.
        try {
            //初始化录屏状态
            if (recordService != null) {
                mTitle.ivRecord.setSelected(recordService.isRunning());
            }
        } catch (Exception e) {
        }

    }

    /**
     * The location icon is shown without fine location permission (authority image) or when GPS is
     * off (location image), and hidden only when both are present.
     */
    void locationCheck() {

        lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (lm != null) {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mTitle.ivLocation.setVisibility(View.VISIBLE);
            mTitle.ivLocation.setImageDrawable(getResources().getDrawable(R.mipmap.location_authority_img));
        } else {
            if (gpsEnabled) {
                mTitle.ivLocation.setVisibility(View.GONE);
            } else {
                mTitle.ivLocation.setVisibility(View.VISIBLE);
                mTitle.ivLocation.setImageDrawable(getResources().getDrawable(R.mipmap.location_img));

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 页面跳转
     */
    protected void gotoActivity(Class<?> clazz) {
        // Opens the given screen from mContext with no extras.
        startActivity(new Intent(mContext, clazz));
    }


    @Override
    public void finish() {
        // The closing animation is set after finish so it applies to this exit, including the back
        // button in the title bar.
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    /**
     * Shows the shared loading dialog, creating it on first use.
     */
    public void showDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved language before any resources load, so strings
        // come in that language from the start.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, PreferencesUtil.getLanguagePreferences(newBase)));
    }

    public void dismissDialog() {
        // Safe before showDialog was ever called, since it does nothing while the dialog is null.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears what onCreate set up: the application's activity list, open dialogs, the alarm
        // receiver and both service bindings.
        super.onDestroy();
        // 关闭Activity移除List中的Activity
        FlApplication.sInstance.removeActivity(this);
        if (alarmDialog != null) {
            alarmDialog.cancel();
        }
        if (imdialog != null) {
            imdialog.cancel();
        }
        dismissDialog();
        unregisterReceiver(receiver);
        //关闭服务
        try {
            // The unbind sits in a try so a failing unbind does not stop the record service
            // cleanup below.
            unbindService(mConnecterServiceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //解绑录屏服务
        if (isRecordServiceConnection) {
            unbindService(mServiceConnection);
        }
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 1006 checks the needed permissions in turn and asks for the first one missing,
        // one per round. On S and later that is scan, connect, advertise; before S Bluetooth,
        // coarse and fine location. A denial of the first result ends the chain, so a full grant
        // on S takes up to three rounds.
        if (requestCode == 1006) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Android 12权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!PermissionUtils.hasPermission(mContext, Manifest.permission.BLUETOOTH_SCAN)) {
                        PermissionUtils.requestPermission(mContext, new String[]{Manifest.permission.BLUETOOTH_SCAN}, 1006);
                        return;
                    }
                    if (!PermissionUtils.hasPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT)) {
                        PermissionUtils.requestPermission(mContext, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 1006);
                        return;
                    }
                    if (!PermissionUtils.hasPermission(mContext, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        PermissionUtils.requestPermission(mContext, new String[]{Manifest.permission.BLUETOOTH_ADVERTISE}, 1006);
                        return;
                    }
                } else {
                    if (!PermissionUtils.hasPermission(mContext, Manifest.permission.BLUETOOTH)) {
                        PermissionUtils.requestPermission(mContext, new String[]{Manifest.permission.BLUETOOTH}, 1006);
                        return;
                    }
                    if (!PermissionUtils.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        PermissionUtils.requestPermission(mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1006);
                        return;
                    }
                    if (!PermissionUtils.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        PermissionUtils.requestPermission(mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1006);
                        return;
                    }
                }
            }
        }
    }


    /**
     * Called after the title bar shows the device as connected; subclasses override it to react.
     */
    protected void onConnected() {

    }

    /**
     * Called when the Bluetooth adapter reaches the on state.
     */
    protected void onBleStateON() {

    }

    /**
     * Called after the Bluetooth icon, protocol type and battery label have been reset.
     */
    protected void onDisConnected() {

    }
}
