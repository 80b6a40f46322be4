/*
 * Lists nearby Bluetooth devices whose names match a small set of substrings, lets the user pick
 * one, saves its address and name in preferences, and sends a register broadcast so a connection
 * can be made. Devices come from two sources, the BLE scan callback and a receiver for classic
 * discovery broadcasts, and both pass the same name filter into the same list adapter. Scanning is
 * started from onCreate, onResume, onBleStateON and permission results, and stopped from onPause,
 * onDisConnected, item clicks and onDestroy; each pause also empties the list. Permission results
 * walk a chain that requests one missing permission at a time and, once all are held, starts
 * scanning and registers the receiver. A connection callback refreshes the header and closes the
 * screen.
 */
package com.syriria.nl100.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.bluetooth.DeviceControlManager;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.utils.CheckRequestLocation;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.PermissionUtils;
import com.syriria.nl100.utils.PreferencesUtil;
import com.syriria.nl100.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Lint's missing-permission check is turned off for the whole class; many of the Bluetooth calls
 * below are guarded at runtime with PermissionUtils.hasPermission instead.
 */
@SuppressLint("MissingPermission")
public class ConnectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Handler.Callback {

    /**
     * mTvChosen shows the saved address, mTvName the saved name and mTvState the connection text;
     * updateUI keeps all three in step with preferences.
     */
    private TextView mTvChosen, mTvName, mTvConnect, mTvState;
    private ListView mLv;
    private LeDeviceListAdapter mLeDeviceListAdapter;
    private String TAG = "ConnectActivity";
    private BluetoothAdapter mBluetoothAdapter;
    private boolean is_old_ble = false;
    /**
     * Delivers messages to handleMessage on this activity; onDestroy drops any still pending.
     */
    private Handler mHandler;
    private ImageView mIvChosen;
    /**
     * Built on first need and reused afterwards; onPause dismisses it if it is showing.
     */
    private CustomDialog mBluetoothDialog;
    // 蓝牙 开启请求
    private static final int REQUEST_ENABLE_BT = 1;

    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 2;

    private static final long SCAN_PERIOD = 20000L;
    /**
     * The only message code handleMessage acts on; it starts classic discovery.
     */
    private static final int MSG_START_DISCOVERY = 101;

    /**
     * Starts this screen from any context, putting the int under the extra key "state".
     */
    public static void actStart(Context context, int state) {
        Intent intent = new Intent(context, ConnectActivity.class);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the support checks, so onDestroy can still clear it when onCreate
        // finishes early.
        mHandler = new Handler(this);

        // 检查是否支持BLE
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtil.showToast(this, R.string.ble_not_supported);
            this.finish();
            return;
        }
        // 初始化蓝牙适配器 (api 18 and above)
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // 检查设备是否支持蓝牙
        if (mBluetoothAdapter == null) {
            ToastUtil.showToast(this, R.string.error_bluetooth_not_supported);
            finish();
            return;
        }
        // The layout and views are set up only after both support checks pass, so on an early
        // finish the view fields stay null.
        setContentView(R.layout.activity_connect);
        initView();
        updateUI();
        // Sends the register broadcast at startup as well, the same one the connect label and a
        // list click send.
        startConnect();
        // Without permission this shows the permission dialog, and init_BleScan just below shows a
        // second one for the same reason.
        scanLeDevice(true);

        // 初始化扫描
        init_BleScan();

    }

    /**
     * Shows a permission explanation dialog; cancel only closes it, while confirm closes it and
     * hands off to PermissionUtils.CheckBlePermission.
     */
    private CustomDialog getPermission() {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.show();
        customDialog.setTitleName(getString(R.string.check_permission_title));
        customDialog.setHintText(getString(R.string.check_permission_tip2));
        customDialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.cancel();
            }
        });
        customDialog.setRightButton(R.string.dialog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.cancel();
                PermissionUtils.CheckBlePermission(ConnectActivity.this);
            }
        });
        // Registering it lets FlApplication.sInstance.dismissDialog close it from
        // onRequestPermissionsResult or onDestroy.
        FlApplication.sInstance.addDialog(customDialog);
        return customDialog;
    }

    // 开启扫描或者 停止扫描
    private void scanLeDevice(final boolean enable) {

        // Stopping needs only permission and skips the location check and the dialog; starting
        // without permission only shows the dialog, and without location does nothing.
        if (!enable) {
            if (mBluetoothAdapter != null && PermissionUtils.hasPermission(this, PermissionUtils.BLUETOOTH)) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
            return;
        }
        if (!PermissionUtils.hasPermission(this, PermissionUtils.BLUETOOTH)) {
            // 权限不足
            getPermission();
            return;
        }

        // No scan starts while CheckRequestLocation reports false.
        if (!CheckRequestLocation.mCheckRequestLocation(this)) {
            return;
        }
        if (enable) {
            // The same callback object has to be passed to stopLeScan for that call to stop this
            // scan.
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }
    /**
     * Guards onDestroy: it is set only after registration, and unregistering a receiver that was
     * never registered throws IllegalArgumentException.
     */
    private boolean isregisterReceiver = false;
    // 经典蓝牙 创建扫描广播接收器
    private void init_BleScan() {
        if (!PermissionUtils.hasPermission(this, PermissionUtils.BLUETOOTH)) {
            // 权限不足
            getPermission();
            return;
        }

        if (!CheckRequestLocation.mCheckRequestLocation(this)) {
            return;
        }

        // 找到设备
        IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The receiver is registered once per action; a single unregisterReceiver call in
        // onDestroy removes all three registrations. Nothing here starts discovery, so
        // ACTION_FOUND arrives only while a discovery runs, such as the one handleMessage starts.
        registerReceiver(mReceiver2, foundFilter);

        // 开始扫描
        IntentFilter filter2 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        registerReceiver(mReceiver2, filter2);

        // 扫描完成
        IntentFilter filter3 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver2, filter3);

        // onRequestPermissionsResult reads this flag to avoid registering the receiver a second
        // time.
        isregisterReceiver=true;
    }

    /**
     * Receives classic discovery broadcasts on the main thread, so it updates the adapter
     * directly; found devices go through the same name filter as BLE results, and the adapter
     * drops duplicates.
     */
    private BroadcastReceiver mReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // While permission is missing, every action is ignored, including the start and finish
            // actions that are only logged.
            if (!PermissionUtils.hasPermission(ConnectActivity.this, PermissionUtils.BLUETOOTH)) {
                // 权限不足
                return;
            }

            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                LogUtil.it(TAG, "开始扫描...");
            }
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    LogUtil.it(TAG, "device name == " + device.getName());
                    if (checkDevice(device)) {
                        mLeDeviceListAdapter.addDevice(device);
                    }
                }
            }

            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                LogUtil.it(TAG, "扫描结束.");
            }


        }
    };

    // BLE 创建扫描回调
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // The filter and adapter update are posted to the UI thread because the adapter and
            // its ListView must be changed there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (checkDevice(device)) {
                        mLeDeviceListAdapter.addDevice(device);
                    }
                }
            });
        }
    };

    @Override
    protected void onConnected() {
        updateUI();
        finish();
    }

    @Override
    protected void onDisConnected() {
        super.onDisConnected();
        updateUI();
        scanLeDevice(false);
    }

    @Override
    protected void onBleStateON() {
        super.onBleStateON();
        if (!mBluetoothAdapter.isEnabled()) {
            showOpenBlueToothDialog();
        } else {
            scanLeDevice(true);
        }
    }

    /**
     * Chooses one of three header states. With no saved address it shows not chosen. With an
     * address and RunEnvironmentSetting.bluetoothConnection set, it shows connected in the main
     * colour; with the address but the flag unset, it shows connecting in gray. The connect label
     * is hidden in every branch. In the no-address branch the address, name and text colour keep
     * whatever they showed before.
     */
    private void updateUI() {
        String address = PreferencesUtil.getAddressPreferences(mContext);
        String name = PreferencesUtil.getNamePreferences(mContext);
        if (!TextUtils.isEmpty(address)) {
            if (RunEnvironmentSetting.bluetoothConnection) {
                mTvConnect.setVisibility(View.GONE);
                mTvState.setVisibility(View.VISIBLE);
                mTvState.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                mTvChosen.setText(address);
                mTvName.setText(name);
                mTvState.setText(R.string.already_connect);
                mIvChosen.setImageResource(R.drawable.vci_bt_connected);
            } else {
                mTvConnect.setVisibility(View.GONE);
                mTvState.setVisibility(View.VISIBLE);
                mTvState.setTextColor(ContextCompat.getColor(mContext, R.color.gray_333));
                mTvChosen.setText(address);
                mTvName.setText(name);
                mTvState.setText(R.string.connecting);
                mIvChosen.setImageResource(R.drawable.vci_bt_connecting);
            }
        } else {
            mTvConnect.setVisibility(View.GONE);
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText(R.string.not_chosen);
            mIvChosen.setImageResource(R.drawable.vci_bt_no_connected);
        }
    }

    /**
     * Must run after setContentView; updateUI and both scan paths depend on these views and on the
     * adapter created here.
     */
    private void initView() {
        mIvChosen = findViewById(R.id.iv_choosed_devicescan_activity);
        mTvChosen = findViewById(R.id.tv_choosed_device_devicescan_activity);
        mTvName  = findViewById(R.id.tv_choosed_name_devicescan_activity);
        mTvConnect = findViewById(R.id.tv_connect_devicescan_activity);
        mTvState = findViewById(R.id.tv_choosed_state_devicescan_activity);
        mLv =  findViewById(R.id.lv_devicescan);
        mLeDeviceListAdapter = new LeDeviceListAdapter();
        mLv.setAdapter(mLeDeviceListAdapter);
        mLv.setOnItemClickListener(this);
        mTvConnect.setOnClickListener(this);
    }

    /**
     * 开启蓝牙对话框
     */
    private void showOpenBlueToothDialog() {
        if (mBluetoothDialog == null) {
            mBluetoothDialog = new CustomDialog(mContext);
            mBluetoothDialog.show();
            mBluetoothDialog.setHintText(R.string.whether_to_open_bluetooth);
            mBluetoothDialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBluetoothDialog.dismiss();
                }
            });
            mBluetoothDialog.setRightButton(R.string.dialog_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the default adapter afresh. If permission is missing, the tap returns
                    // before dismiss, so the dialog stays open.
                    BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (!mAdapter.isEnabled()) {
                        if (!PermissionUtils.hasPermission(ConnectActivity.this, PermissionUtils.BLUETOOTH)) {
                            // 权限不足
                            return;
                        }
                        // enable() only requests the change and returns before Bluetooth is on.
                        mAdapter.enable();
                    }
                    mBluetoothDialog.dismiss();
                }
            });
        } else {
            mBluetoothDialog.show();
        }
    }

    @Override
    protected void onResume() {
        // The scan restarts only with permission held and the GPS provider enabled. A device with
        // only network location on gets no scan here, and no scan starts here while Bluetooth is
        // off.
        super.onResume();
        // 确定蓝牙是否打开
        if (!mBluetoothAdapter.isEnabled()) {
            showOpenBlueToothDialog();
        } else if (PermissionUtils.hasPermission(this, PermissionUtils.BLUETOOTH)
                && ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Restarts the scan that onPause stopped; asking for location stays with onCreate.
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 判断是否为蓝牙扫描权限请求
        if (requestCode == 1003) {
                // Only the first grant result is read; the permissions array is not consulted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限已授予，将FragmentActivity的弹窗取消
                    FlApplication.sInstance.dismissDialog();
                    // 执行开启蓝牙扫描的操作
                    scanLeDevice(true);
                }
        }else if(requestCode == 1006){
            if (grantResults.length > 0  && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                // From Android 12 (S) on, the chain is scan, connect, then advertise; below it is
                // BLUETOOTH, then coarse and fine location. Example on Android 12 with scan held
                // and connect missing: connect is requested and the method returns. When that
                // grant arrives, scan and connect pass and advertise is checked next.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                    if (!PermissionUtils.hasPermission(mContext, Manifest.permission.BLUETOOTH_SCAN)){
                        PermissionUtils.requestPermission(mContext,new String[]{
                                Manifest.permission.BLUETOOTH_SCAN}, 1006);
                        return;
                    }
                    if (!PermissionUtils.hasPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT)){
                        PermissionUtils.requestPermission(mContext,new String[]{
                                Manifest.permission.BLUETOOTH_CONNECT}, 1006);
                        return;
                    }
                    if (!PermissionUtils.hasPermission(mContext, Manifest.permission.BLUETOOTH_ADVERTISE)){
                        PermissionUtils.requestPermission(mContext,new String[]{
                                Manifest.permission.BLUETOOTH_ADVERTISE}, 1006);
                        return;
                    }
                }else {
                    if (!PermissionUtils.hasPermission(mContext, Manifest.permission.BLUETOOTH)){
                        PermissionUtils.requestPermission(mContext,new String[]{
                                Manifest.permission.BLUETOOTH}, 1006);
                        return;
                    }
                    if (!PermissionUtils.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)){
                        PermissionUtils.requestPermission(mContext,new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION}, 1006);
                        return;
                    }
                    if (!PermissionUtils.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)){
                        PermissionUtils.requestPermission(mContext,new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION}, 1006);
                        return;
                    }
                }
                // Reached only when every permission in the chain is held; closes the explanation
                // dialog and starts the scan and receivers once the location check passes.
                FlApplication.sInstance.dismissDialog();
                if (CheckRequestLocation.mCheckRequestLocation(this)) {
                    scanLeDevice(true);
                    // onCreate may already have registered the receiver, so the flag keeps this
                    // from registering it a second time.
                    if (!isregisterReceiver) {
                        init_BleScan();
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBluetoothDialog != null && mBluetoothDialog.isShowing()) {
            mBluetoothDialog.dismiss();
        }
        scanLeDevice(false);
        mLeDeviceListAdapter.clear();
        // clear() does not notify the ListView itself, so the refresh has to be requested here.
        mLeDeviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_connect_devicescan_activity:
                // 连接
                startConnect();
                break;
        }
    }

    // 通知后台服务已经登记 蓝牙连建立
    private void startConnect() {
        // The intent carries no extras; the device picked in onItemClick is written to preferences
        // before this is sent.
        Intent intent = new Intent("com.syriria.nl100.NexzScan.action.bluetoothRegister");
        sendBroadcast(intent);
    }

    // 搜索列表
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 启动 用户完成连接的循环反馈
        handler.post(new Runnable() {
            @Override
            public void run() {
                showDialog();
            }
        });

        // When a connection is marked active, it is dropped before the newly chosen device is
        // saved and the broadcast is sent.
        if (RunEnvironmentSetting.bluetoothConnection) {
            // 断开蓝牙，再次重连
            DeviceControlManager.instance().disconnectDevice();
        }
        scanLeDevice(false);
        // The position from the ListView indexes the adapter's list directly.
        final BluetoothDevice device = mLeDeviceListAdapter.getDevice(position);
        if (device == null) return;
        String address = device.getAddress();
        // The address is saved before the name and before startConnect, so it is in place when the
        // broadcast goes out.
        PreferencesUtil.setAddressPreferences(mContext, address);
        // The name is saved in its own try block, so a failure here still leaves the address saved
        // and the broadcast sent.
        try {
            PreferencesUtil.setNamePreferences(mContext, device.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        startConnect();
    }

    /**
     * Accepts a device only when its name, lower-cased, contains one of five substrings; a device
     * with a null or empty name is rejected. Example: "OBDII-4A" becomes "obdii-4a" and matches,
     * while "Phone" does not. Because the match is by substring, any name containing "m2", such as
     * "Room2", also passes.
     */
    private boolean checkDevice(BluetoothDevice device) {
        if (TextUtils.isEmpty(device.getName())) {
            return false;
        }
        String name = device.getName().toLowerCase();
        if (name.contains("nexzscan") || name.contains("faslink") || name.contains("m2") || name.contains("nextlink") || name.contains("obdii")) {
            return true;
        }
        return false;
    }

    /**
     * Holds the listed devices in arrival order. It is changed only on the main thread, because
     * the BLE callback posts to it and the receiver runs there.
     */
    private class LeDeviceListAdapter extends BaseAdapter {

        private ArrayList<BluetoothDevice> mLeDevices;
        private LayoutInflater mInflater;

        public LeDeviceListAdapter() {
            super();
            mLeDevices = new ArrayList<BluetoothDevice>();
            mInflater = ConnectActivity.this.getLayoutInflater();
        }

        public void addDevice(BluetoothDevice device) {
            // contains relies on BluetoothDevice.equals, which compares addresses, so a device
            // seen many times or by both scans is listed once. notifyDataSetChanged runs even when
            // nothing was added.
            if (!mLeDevices.contains(device)) {
                mLeDevices.add(device);
            }
            notifyDataSetChanged();
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside the list.
         */
        public BluetoothDevice getDevice(int position) {
            return mLeDevices.get(position);
        }

        public void clear() {
            mLeDevices.clear();
        }

        @Override
        public int getCount() {
            return mLeDevices.size();
        }

        @Override
        public Object getItem(int i) {
            return mLeDevices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // General ListView optimization code.
            if (view == null) {
                view = mInflater.inflate(R.layout.item_blescan, null);
                holder = new ViewHolder();
                holder.tvAddress = (TextView) view.findViewById(R.id.tv_address_item_blescan);
                holder.tvName = (TextView) view.findViewById(R.id.tv_name_item_blescan);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            BluetoothDevice device = mLeDevices.get(i);
            holder.tvAddress.setText(device.getAddress());
            if (PermissionUtils.hasPermission(ConnectActivity.this, PermissionUtils.BLUETOOTH)) {
                holder.tvName.setText(device.getName());
            }
            return view;
        }

    }

    // 内部类
    static class ViewHolder {
        TextView tvAddress;
        TextView tvName;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_DISCOVERY:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
                if (!RunEnvironmentSetting.bluetoothConnection) {
                    mBluetoothAdapter.startDiscovery();
                }
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        FlApplication.sInstance.dismissDialog();
        // scanLeDevice checks the adapter for null, so this call also works when onCreate finished
        // early.
        scanLeDevice(false);
        if (isregisterReceiver) {
            unregisterReceiver(mReceiver2);
            isregisterReceiver = false;
        }
    }


}
