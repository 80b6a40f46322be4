/*
 * Runs the home screen: a bottom menu of four entries, each tied to a fragment in one shared
 * container, with only the selected fragment visible. onCreate builds the menu data, inflates one
 * menu view per entry in initView, then adds every fragment and shows page 0 in initFragments. Tab
 * taps go from onClick to setWhichFragmentShow, and setIndicator keeps mViews and mCurrentPage in
 * step. A receiver registered in onCreate and unregistered in onDestroy follows Bluetooth adapter
 * state and in-app actions, reconnecting to the saved device address through DeviceControlManager.
 * The activity also runs a twelve-hour update check, a first-launch privacy dialog,
 * battery-voltage colouring with alarm sounds, and a double-back exit that ends the process.
 */
package com.syriria.nl100.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.bean.MenuBean;
import com.syriria.nl100.bluetooth.DeviceControlManager;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.fragment.LiveDataFragment;
import com.syriria.nl100.fragment.MeFragment;
import com.syriria.nl100.fragment.OBDFragment;
import com.syriria.nl100.fragment.PerformanceTestFragment;
import com.syriria.nl100.net.HttpCallBack;
import com.syriria.nl100.net.HttpClient;
import com.syriria.nl100.net.SdkConstants;
import com.syriria.nl100.net.response.UserInfoResponse;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.DensityUtil;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.PreferencesUtil;
import com.syriria.nl100.utils.ToastUtil;
import com.syriria.nl100.utils.UpdateHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 首页.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each menu entry carries one of these tags. initFragments maps the tag to a fragment class
     * and also passes it to the fragment manager as that fragment's tag, so the four values must
     * stay distinct.
     */
    public static final String TYPE_OBD = "OBD";
    public static final String TYPE_PERFORMANCE = "performance";
    public static final String TYPE_TOOL = "TOOL";
    public static final String TYPE_ME = "ME";

    /**
     * Index into both mViews and mFragments of the page on screen. After initFragments, only
     * setIndicator changes it.
     */
    private int mCurrentPage;

    private List<Fragment> mFragments = null;//存放fragment


    private FragmentManager fragmentManager;
    private List<MenuBean> mMenuData;

    private List<View> mViews;

    private CmdDataUtil mUtil;

    /**
     * Set only by a second back press within 3 s; onDestroy then kills the process. onResume
     * clears it again.
     */
    private boolean exitFlag = false;  //明确退出标志

    /**
     * True between onResume and onPause; the getVoltage broadcast is ignored while it is false.
     */
    private boolean isFront;

    private CustomDialog dialog;

    private boolean mReadingVoltage;  //正在读取电瓶电压值

    private AlertDialog dialog_tishi;
    private AlertDialog dialog_next;
    private static final String SHARE_APP_TAG = "is_or_first";
    private BroadcastReceiver connectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra gives 0, which matches no case below, so nothing happens.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            //蓝牙正在关闭
                            LogUtil.i("onReceive---------STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            //蓝牙已关闭
                            LogUtil.i("onReceive---------STATE_OFF");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            //蓝牙已打开
                            LogUtil.i("onReceive---------STATE_ON");
                            // Reconnects only when an address was saved earlier; setBluetooth
                            // repeats the same check.
                            if (!TextUtils.isEmpty(PreferencesUtil.getAddressPreferences(mContext))) {
                                setBluetooth();
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            //蓝牙正在打开
                            LogUtil.i("onReceive---------STATE_TURNING_ON");
                            break;
                    }
                    break;
                case "com.syriria.nl100.NexzScan.action.getVoltage":
                    if (isFront) {
                        getVoltage();
                    }
                    break;
                case "com.syriria.nl100.NexzScan.action.stopVoltage":
                    stopVoltage();
                    break;
                case "com.syriria.nl100.NexzScan.action.bluetoothRegister":
                    setBluetooth();
                    break;
            }
        }
    };


    private void initSound() {
        // Allows at most two sounds playing at once on the system stream. Each load returns a
        // sound ID, and playSound passes its argument straight to play as that ID.
        mSoundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
        mSoundPool.load(mContext, R.raw.alarm, 1);
        mSoundPool.load(mContext, R.raw.alarm, 1);
    }

    /**
     * Static so playSound can be called without an instance, but it stays null until initSound has
     * run in onCreate.
     */
    public static SoundPool mSoundPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Kept in a field so onDestroy can cancel it if it is still showing.
        dialog = new CustomDialog(MainActivity.this);

        DeviceControlManager.instance();


        // The saved value is a time in seconds, and a value of 0 or below means no check has been
        // recorded. For example, a saved 1000 and a current 44200 give a difference of 43200 s,
        // which is exactly 12 h, so the check runs.
        int exit = PreferencesUtil.getAppUpdateChek(MainActivity.this);  //获取更新时间标识
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        if (exit <= 0 || (currentTime - exit) >= 43200) {  //超过12小时，再执行更新检测
            UpdateHelper.checkUpdate(mContext, false);  //更新检测
        }
        isFirst();
        mTitle.showLogo(true);
        // The order of this list sets both the menu position and the fragment index, because
        // initView and initFragments walk it in the same order.
        mMenuData = new ArrayList<>();
        mMenuData.add(new MenuBean(R.string.diagnosis, R.drawable.selector_obd, TYPE_OBD));
        mMenuData.add(new MenuBean(R.string.service, R.drawable.selector_service, TYPE_PERFORMANCE));
        mMenuData.add(new MenuBean(R.string.other, R.drawable.selector_other, TYPE_TOOL));
        mMenuData.add(new MenuBean(R.string.me, R.drawable.selector_me, TYPE_ME));
        mUtil = new CmdDataUtil(mContext);
        // initView must run before initFragments, because initFragments selects mViews.get(page).
        initView();
        initFragments(0);
        registerConnectedBroadcastReceiver();
        initSettingUnit();
        if (!TextUtils.isEmpty(PreferencesUtil.getAddressPreferences(mContext))) {
            setBluetooth();
        }

        initSound();


    }


    /**
     * Posts an empty parameter map with the stored token. On response code 200 the data is kept on
     * the application instance; any other code, and any failure, leaves the user info unchanged.
     */
    private void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        HttpClient userClient = new HttpClient.Builder().setUrl(SdkConstants.URL_CUSTOMER_INFORMATION).create();
        userClient.requestPost(map, FlApplication.sToken);
        userClient.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                UserInfoResponse response = gson.fromJson(json, UserInfoResponse.class);
                if (response.getCode() == 200) {
                    UserInfoResponse.DataBean data = response.getData();
                    FlApplication.sInstance.setUserInfo(data);
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }


    /**
     * A voltage above 15 plays sound 0 and turns the title text red; one below 11.2 plays sound 1
     * and turns it red; anything else turns it blue with no sound. The bounds themselves count as
     * normal: 15.0 and 11.2 both give blue, and 12.6 gives blue.
     */
    private void setVoice(double voltage) {
        if (voltage > 15) {

            playSound(0);
            mTitle.tvBattery.setTextColor( ContextCompat.getColor(mContext, R.color.dy_red));


        } else if (voltage < 11.2) {

            playSound(1);
            mTitle.tvBattery.setTextColor(ContextCompat.getColor(mContext, R.color.dy_red));
        } else {
            mTitle.tvBattery.setTextColor(ContextCompat.getColor(mContext, R.color.dy_blue));

        }
    }

    /**
     * 播放提示音
     *
     * @param item 声音id
     */
    public static void playSound(int item) {
        // Plays at full left and right volume, priority 0, no loop (played once), normal rate.
        mSoundPool.play(item, 1, 1, 0, 0, 1);

    }

    //蓝牙连接
    private void setBluetooth() {
        // With no saved address, nothing is registered, bound or connected.
        String address = PreferencesUtil.getAddressPreferences(mContext);
        if (TextUtils.isEmpty(address)) {
            return;
        }
        //蓝牙连接设备匹配
        DeviceControlManager.instance().registerReceiver(this)
                .bindBleService(this).setBleStateListener(new DeviceControlManager.BletoothStateListener() {

            @Override
            public void connected() {
                // Tells other screens through a broadcast that the device is connected.
                sendBroadcast(new Intent("com.syriria.nl100.NexzScan.action.bluetoothConnected"));
                // Drops any pending MSG_CHECK_HARDWARE_VCI before re-posting, so repeated connected
                // callbacks within 2 s leave only one message.
                handler.removeMessages(MSG_CHECK_HARDWARE_VCI);
                handler.sendEmptyMessageDelayed(MSG_CHECK_HARDWARE_VCI, 2000);
            }

            @Override
            public void disconnect() {
                // Tells other screens through a broadcast that the device is disconnected.
                sendBroadcast(new Intent("com.syriria.nl100.NexzScan.action.bluetoothDisconnect"));
            }
        });
        // The state listener is attached in the chain above before connecting, so the connected
        // and disconnect callbacks for this attempt reach it.
        DeviceControlManager.instance().connectDevice(address);

    }

    public void onBackPressed() {
        // mTime starts at 0, so the first press always shows the toast. Example: a press at 10000
        // ms shows the toast and stores 10000; a press at 12500 gives a gap of 2500 < 3000 and
        // exits. A press at 14000 instead shows the toast again and restarts the window.
        long mUpTime = System.currentTimeMillis();
        if ((mUpTime - mTime < 3000)) {

            exitFlag = true;
            super.onBackPressed();
        } else {
            mTime = mUpTime;
            ToastUtil.showToast(mContext, getString(R.string.click_again_to_exit));
        }
    }

    long mTime;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.dt("MainActivity", "onDestroy");
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }

        // Pairs with the registration done in onCreate.
        unregisterReceiver(connectedReceiver);
        // Resets static values shared with other classes so the next instance starts from a
        // disconnected state.
        RunEnvironmentSetting.bluetoothConnection = false;
        CmdDataUtil.PROTOCOL_TYPE = -1;
        sBattery = 0;
        // Tears down the Bluetooth link only when a saved address exists, the same condition under
        // which setBluetooth set it up.
        if (!TextUtils.isEmpty(PreferencesUtil.getAddressPreferences(mContext))) {
            DeviceControlManager
                    .instance().unregisterReceiver(this)
                    .disconnectDevice()
                    .unbindBleService(this);
        }

        if (exitFlag) {
            // The process is killed after a 300 ms delay on a separate thread, so onDestroy can
            // return first.
            new Thread(new Runnable() {

                public void run() {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    android.os.Process.killProcess(android.os.Process.myPid());

                }
            }).start();
        }
    }

    /**
     * 初始化布局（上侧标题栏是公共布局，无需添加）
     */
    private void initView() {

        // Each item is screen width / item count wide. With 4 items on a 1080 px screen, each is
        // 270 px. More than 5 items are capped at width / 5, so 6 items get 216 px each, 1296 px
        // in total, wider than the screen.
        LinearLayout mLlMenu = (LinearLayout) findViewById(R.id.ll_menu);
        mViews = new ArrayList<>();

        int size = mMenuData.size();
        int screenWidth = DensityUtil.getScreenWidth(mContext);
        int width = screenWidth / size;

        if (size > 5) {
            width = screenWidth / 5;
        }

        for (int i = 0; i < size; i++) {

            MenuBean item = mMenuData.get(i);

            //通过布局文件添加
            View menuView = getLayoutInflater().inflate(R.layout.layout_item_main, null);

            //菜单文字
            TextView title = (TextView) menuView.findViewById(R.id.tv_item_main);
            title.setText(item.getName());

            //菜单图标
            ImageView bg = (ImageView) menuView.findViewById(R.id.iv_item_main);
            bg.setImageResource(item.getImg());

            //设置点击事件
            menuView.setOnClickListener(this);

            //添加到父布局
            mLlMenu.addView(menuView);
            //设置布局宽度
            menuView.getLayoutParams().width = width;
            // The view was inflated without a parent, so it only has layout params after addView.
            // That is why width and height are set after adding it.
            menuView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;

            //添加到集合中
            mViews.add(menuView);
        }

    }

    /**
     * 初始化底部菜单对应的fragment，并显示指定页面
     */
    private void initFragments(int page) {

        //设置默认选中的页面
        mCurrentPage = page;
        // page must be a valid index into mViews, which requires initView to have run.
        mViews.get(mCurrentPage).setSelected(true);

        //添加页面
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mFragments = new ArrayList<>();

        //添加fragment
        for (int i = 0; i < mMenuData.size(); i++) {

            String tag = mMenuData.get(i).getTag();
            // Every tag in mMenuData matches one branch below, so f is not null for the current
            // menu data.
            Fragment f = null;
            if (tag.equals(TYPE_OBD)) {
                f = new OBDFragment();
            } else if (tag.equals(TYPE_PERFORMANCE)) {
                f = new PerformanceTestFragment();
            } else if (tag.equals(TYPE_TOOL)) {
                f = new LiveDataFragment();
            } else if (tag.equals(TYPE_ME)) {
                f = new MeFragment();
            }

            mFragments.add(f);

            // All fragments are added to the same container at once. Switching pages only shows
            // and hides them, so each one stays added and keeps its state.
            transaction.add(R.id.fl_main_activity, f, tag);
        }

        //设置默认显示的页面
        for (int i = 0; i < mFragments.size(); i++) {
            // Exactly one fragment is shown and the rest are hidden; the transaction is then
            // committed even if the state was already saved.
            if (i == mCurrentPage) {
                transaction.show(mFragments.get(i));
            } else {
                transaction.hide(mFragments.get(i));
            }
        }

        //提交事务
        transaction.commitAllowingStateLoss();

    }

    private void initSettingUnit() {
        // A unit type of 0 sets false and 1 sets true; any other value leaves bUnitModel
        // unchanged. Because onResume calls this too, a change made on another screen applies on
        // return.
        switch (CommCache.getUnitType(mContext)) {
            case 0:
                RunEnvironmentSetting.bUnitModel = false;
                break;
            case 1:
                RunEnvironmentSetting.bUnitModel = true;
                break;
        }
    }

    /**
     * 设置页面蓝牙状态
     */
    private void initBlueToothStatus() {
        // Mirrors the static connection flag onto the selected state of the title Bluetooth icon;
        // it is refreshed on each onResume.
        if (RunEnvironmentSetting.bluetoothConnection) {
            mTitle.ivBluetooth.setSelected(true);
        } else {
            mTitle.ivBluetooth.setSelected(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
        // Clears any exit request so that a return to the foreground cancels the pending process
        // kill.
        exitFlag = false;
        initSettingUnit();
        initBlueToothStatus();
        getVoltage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
        // Together with isFront, stops voltage reading while another screen is in front.
        stopVoltage();
    }

    /**
     * 注册广播接收
     */
    private void registerConnectedBroadcastReceiver() {
        // The receiver handles exactly these four actions; the switch in onReceive has no branch
        // for any other.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.syriria.nl100.NexzScan.action.bluetoothRegister"); //监听蓝牙注册
        filter.addAction("com.syriria.nl100.NexzScan.action.getVoltage");
        filter.addAction("com.syriria.nl100.NexzScan.action.stopVoltage");
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//蓝牙状态

        registerReceiver(connectedReceiver, filter);
    }

    /**
     * 设备匹配成功
     */
    protected void onConnected() {
        // Blocks the calling thread for 1 s, then asks for the voltage only if the activity is in
        // the foreground.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (isFront) {
            getVoltage();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void getVoltage() {

    }

    private void stopVoltage() {
    }

    /**
     * 首次启动且语言为中文时显示隐私协议
     */
    private void isFirst() {
        // "FIRST" defaults to true and is set false only by the OK button, so closing the dialog
        // any other way shows it again on the next launch. It appears only when the saved language
        // equals "CN", ignoring case.
        SharedPreferences sharedPreferences = getSharedPreferences(SHARE_APP_TAG, Activity.MODE_PRIVATE);
        Boolean isFirstIn = sharedPreferences.getBoolean("FIRST", true);
        String language = PreferencesUtil.getLanguagePreferences(FlApplication.sInstance);
        if (isFirstIn && language.equalsIgnoreCase("CN")) {
            ShowYinshiDialog();
        }

    }

    /**
     * 隐私协议
     */
    private void ShowYinshiDialog() {

        dialog_tishi = new AlertDialog.Builder(this)
                .setView(LayoutInflater.from(this).inflate(R.layout.dialog_tishi, null)).show();
        // The dialog's views are looked up after show(), because the dialog content is created
        // only when it is first shown.
        Button btn_tishi_ok = (Button) dialog_tishi.findViewById(R.id.btn_tishi_ok);
        Button btn_tishi_cancel = (Button) dialog_tishi.findViewById(R.id.btn_tishi_cancel);
        TextView et_edit_dialog = (TextView) dialog_tishi.findViewById(R.id.et_edit_dialog);
        String text = "温馨提示 \n欢迎使用 NexzScan APP。我们非常重视您的用户权益与个人信息，在您使用 NexzScan APP服务前，请认真阅读《用户服务协议和隐私政策》全部条款。当您的手机系统高于Android 5.0时请打开您的定位权限，否则无法接收到蓝牙数据，我们将通过上述协议向您说明我们如何为您提供服务并保障您的用户权益，如何收集、使用、保存、共享和保护您的相关信息，以及我们为您提供的访问、更正、删除和申述您信息相关问题的方式。我们会严格按照您的授权，在上述协议约定的范围内收集、存储和使用您的设备信息、位置信息、其他经您授权的信息。您点击“同意并继续”视为您已同意上述协议的全部内容。\n NexzScan APP的业务功能包括蓝牙通讯服务，界面的截取和视频的录制播放。我们可能会用到下述信息/权限：\n当您开始使用NexzScan APP时，为了保证您能正常使用APP，我们会申请访问SD卡获取存储权限，请点击“始终允许”按钮，否则您将无法正常使用NexzScan APP。为了保证您购买的NexzScan APP 配套设备能正常与手机进行蓝牙通讯，我们会申请获取您的位置信息、定位权限和开启蓝牙功能；当您需要截取图片或录制视频时，需要申请访问您手机上的照片、媒体内容和文件，以确保图片视频等文件的正常显示播放和保存。\n更多详细信息，请您阅读上述用户服务协议和隐私政策的完整条款。使用本服务需要接入数据网络或WLAN网络，可能产生流量费用，具体详情需请您咨询当地运营商。";
        SpannableString ss = new SpannableString(text);
        // Characters 68 to 81 of the text become a link, excluding text typed at either end.
        // Editing the text before that range shifts which characters become the link.
        ss.setSpan(new URLSpan("https://www.vendor-site.example/cn/Privacy.html"), 68, 81, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the URLSpan would not open the link.
        et_edit_dialog.setMovementMethod(LinkMovementMethod.getInstance());
        et_edit_dialog.setText(ss);

        btn_tishi_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences(SHARE_APP_TAG, Activity.MODE_PRIVATE);
                // commit writes synchronously, so the flag is saved before the dialog closes.
                sharedPreferences.edit().putBoolean("FIRST", false).commit();
                dialog_tishi.dismiss();
            }
        });
        btn_tishi_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel opens a follow-up dialog whose button reopens this one, so the user loops
                // between the two until pressing OK.
                showNextDialog();
                dialog_tishi.dismiss();

            }
        });
        dialog_tishi.show();
    }

    private void showNextDialog() {
        dialog_next = new AlertDialog.Builder(this)
                .setView(LayoutInflater.from(this).inflate(R.layout.dialog_next, null)).show();
        Button btn_tishi_next = (Button) dialog_next.findViewById(R.id.btn_tishi_next);
        TextView et_edit_dialog = (TextView) dialog_next.findViewById(R.id.et_edit_dialog);
        String text = "温馨提示\n请同意并接受《用户服务协议和隐私政策》全部条款后再开始使用我们的服务";
        SpannableString ss = new SpannableString(text);
        // Characters 11 to 24 of this shorter text become the link; the offsets must change
        // together with the text.
        ss.setSpan(new URLSpan("https://www.vendor-site.example/cn/Privacy.html"), 11, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_edit_dialog.setMovementMethod(LinkMovementMethod.getInstance());
        et_edit_dialog.setText(ss);
        btn_tishi_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_next.dismiss();
                ShowYinshiDialog();
            }
        });

    }

    //[Start]----------------------- 底部切换Tab

    @Override
    public void onClick(View v) {
        // Finds the tapped menu view by identity; its index is also the fragment index.
        for (int i = 0; i < mViews.size(); i++) {
            if (mViews.get(i) == v) {
                setWhichFragmentShow(i);
            }
        }

    }

    public void setWhichFragmentShow(int id) {
        // Tapping the current tab does nothing. setIndicator relies on this: with equal indexes it
        // would select and then deselect the same view.
        if (id == mCurrentPage) {  //点击的当前fragment
            return;
        }
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // setIndicator moves mCurrentPage before the loop, so the loop compares against id rather
        // than the old page.
        setIndicator(id);
        for (int i = 0; i < mFragments.size(); i++) {
            if (id == i) {//切换fragment
                Fragment fragment = mFragments.get(i);
                // Fragments are shown or hidden only when their state actually needs to change, so
                // the transaction holds only real changes.
                if (fragment.isAdded() && fragment.isHidden()) {
                    transaction.show(fragment);//当前fragment展示
                }

            } else {
                Fragment fragment = mFragments.get(i);
                if (fragment.isAdded() && !fragment.isHidden()) {
                    transaction.hide(fragment);//隐藏非当前fragment
                }
            }
        }
        // Unlike initFragments, this uses plain commit, which throws if called after the activity
        // state has been saved.
        transaction.commit();
    }

    /**
     * 设置底部菜单选中状态
     *
     * @param position 点击的position
     */
    public void setIndicator(int position) {
        // Selects the new view, deselects the old one, then records the new index. For example, a
        // tap on index 2 from page 0 selects view 2, deselects view 0 and sets mCurrentPage to 2.
        mViews.get(position).setSelected(true);
        mViews.get(mCurrentPage).setSelected(false);
        mCurrentPage = position;
    }
    //[End]----------------------- 底部切换Tab
}
