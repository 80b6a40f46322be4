/*
 * A bound Android service that owns a single BluetoothGatt connection and turns GATT callbacks
 * into app-wide broadcasts. A client binds through LocalBinder, calls initialize, then connect
 * with a device address. When ACTION_GATT_SERVICES_DISCOVERED arrives, it looks up characteristics
 * with getSupportedGattServices and enables notifications. Incoming bytes from reads and
 * notifications both arrive as ACTION_DATA_AVAILABLE with the raw value under EXTRA_DATA_BYTE.
 * mConnectionState is written both by connect and by the callback, and isBleConnected reports it.
 */
package com.syriria.nl100.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.ble.api.DataUtil;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.utils.LogUtil;

import java.util.List;
import java.util.UUID;

public class BletoothLeService extends Service {

    public final static String TAG = "BletoothLeService";

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;
    /**
     * connect sets CONNECTING; only the GATT callback moves it to CONNECTED or DISCONNECTED.
     */
    private int mConnectionState = STATE_DISCONNECTED;

    /**
     * Filled with the remote device's name on each successful connection; empty until then.
     */
    private String bleName = "";

    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    public final static String ACTION_GATT_CONNECTED = "com.syriria.nl100.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.syriria.nl100.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.syriria.nl100.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.syriria.nl100.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA_BYTE = "com.syriria.nl100.EXTRA_DATA_BYTE";
    public final static String EXTRA_DATA_STRING = "com.syriria.nl100.EXTRA_DATA_STRING";


    /**
     * writeCharacteristic resets this to empty before each write.
     */
    private String checkStr = "";

    public String getBleName() {
        return bleName;
    }

    public String getCheckStr() {
        return checkStr;
    }

    public boolean isBleConnected() {
        return mConnectionState == STATE_CONNECTED;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("alex: BleService onDestroy");
    }

    private void broadcastUpdate(final String action) {
        final Intent intend = new Intent(action);
        sendBroadcast(intend);
    }

    /**
     * Receivers get the bytes with getByteArrayExtra(EXTRA_DATA_BYTE); no string form is attached.
     */
    private void broadcastUpdate(final String action, final byte[] message) {

        final Intent intend = new Intent(action);
        final Bundle bundle = new Bundle();

        bundle.putByteArray(EXTRA_DATA_BYTE, message);

        intend.putExtras(bundle);

        sendBroadcast(intend);
    }

    /**
     * 蓝牙服务绑定接口
     */
    public class LocalBinder extends Binder {
        /**
         * Package-private, so only classes in this package can reach the service instance through
         * the binder.
         */
        BletoothLeService getService() {
            return BletoothLeService.this;
        }
    }

    /**
     * Receives GATT events for connections opened by connect; each handler either broadcasts or
     * logs.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            //TODO 还没明白 GATT的status值得具体意义？？？
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Service discovery is started on the stored mBluetoothGatt, and its result comes
                // later through onServicesDiscovered. The status argument is not checked, so the
                // connected broadcast goes out whatever status reports.
                mConnectionState = STATE_CONNECTED;
                LogUtil.i(TAG, "Connected to GATT server.");
                LogUtil.i(TAG, "Attempting to start service discovery:" + mBluetoothGatt.discoverServices());

                bleName = gatt.getDevice().getName();
                int sdkInt = Build.VERSION.SDK_INT;
                broadcastUpdate(ACTION_GATT_CONNECTED);

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Other states, such as connecting or disconnecting, change nothing and send no
                // broadcast.
                mConnectionState = STATE_DISCONNECTED;
                LogUtil.i(TAG, "Disconnected from GATT server.");
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            //onServicesDiscovered此回调在发现服务时运行，此回调可以用来启用数据传送特征的通知，以便接收到数据
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Clients should wait for this before looking up services or characteristics,
                // since the list is only filled after discovery.
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                LogUtil.w(TAG, "onServicesDiscovered received: " + status);
            }

        }

        // Only logs the bytes that were sent; the status is not inspected and nothing is
        // broadcast.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // XXX write data success
            LogUtil.it(TAG, "onCharacteristicWrite() - \n len=" + characteristic.getValue().length + " [" + DataUtil.byteArrayToHex(characteristic.getValue()) + "]");
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Runs after the descriptor write started by setCharacteristicNotification, reading
            // the owning characteristic. Its current value then reaches receivers through
            // onCharacteristicRead.
            gatt.readCharacteristic(descriptor.getCharacteristic());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Failed reads are dropped silently, so a receiver sees nothing rather than an error.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic.getValue());
            }
        }


        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications use the same action as reads, so receivers cannot tell a pushed value
            // from a read reply. The log line decodes the bytes with the platform default charset.
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic.getValue());

            LogUtil.it(TAG, characteristic.getUuid().toString() + " 3------ " + new String(characteristic.getValue()));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The negotiated MTU is kept in the shared RunEnvironmentSetting.MTU so other code
                // can size packets; a failed change leaves the old value.
                RunEnvironmentSetting.MTU = mtu;
            }

        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same LocalBinder instance.
        return mBinder;
    }

    /**
     * close() sets mBluetoothGatt to null, so the next connect after an unbind takes the
     * new-connection path even for the same address.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        // After using a given device, you should make sure that BluetoothGatt.close() is called
        // such that resources are cleaned up properly.  In this particular example, close() is
        // invoked when the UI is disconnected from the Service.
        close();
        return super.onUnbind(intent);
    }

    private final IBinder mBinder = new LocalBinder();

    /**
     * 本地端蓝牙初始化
     */
    public boolean initialize() {

        // Must succeed before connect and the other GATT calls, which return early while
        // mBluetoothAdapter is null. The manager is cached, but the adapter is fetched again on
        // each call, and false means the device offers no Bluetooth.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                LogUtil.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            LogUtil.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * 请求连接远程设备，是否连接结果通过onConnectionStateChange回调方法返回，对方法返回结果表述是否开始连接。
     *
     * @param address 对方设备的MAC地址
     */
    public boolean connect(final String address) {
        // A true result only means an attempt started; the outcome arrives as a connected or
        // disconnected broadcast.
        if (mBluetoothAdapter == null || address == null) {
            LogUtil.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Previously connected device.  Try to reconnect.
        if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            // Same address with a GATT object still open: it is reused rather than rebuilt, and
            // the attempt's start is reported directly.
            LogUtil.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            if (mBluetoothGatt.connect()) {
                mConnectionState = STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }

        // getRemoteDevice throws IllegalArgumentException for a malformed address instead of
        // returning null.
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            LogUtil.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // Any previous GATT object is released first, so at most one connection is held.
        // autoConnect true lets the system complete the connection whenever the device becomes
        // reachable.
        close();
        // 自动连接，API 23 及以上指定 LE 传输
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            mBluetoothGatt = device.connectGatt(this, true, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = device.connectGatt(this, true, mGattCallback);
        }

        LogUtil.d(TAG, "Trying to create a new connection.");
        // Remembered so a later connect to the same address can reuse this GATT object.
        mBluetoothDeviceAddress = address;
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * 断开当前连接
     */
    public void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            LogUtil.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // The result comes back as a disconnected broadcast. The GATT object is kept for reuse by
        // connect, so close must still be called to release it.
        mBluetoothGatt.disconnect();
    }

    /**
     * 关闭连接
     */
    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    /**
     * 从远程设备读取数据
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            LogUtil.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // Completes asynchronously; a successful result is broadcast from onCharacteristicRead.
        mBluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * 启动发送数据到远程设备，该方法将直接返回, 发送结果通过onCharacteristicWrite返回
     */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        checkStr = "";
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            LogUtil.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // The caller must set the characteristic's value before calling; completion is only logged
        // in onCharacteristicWrite.
        mBluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * 启动/停用远程设备通知
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            LogUtil.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // Enabling locally only routes notifications to the callback. The device starts sending
        // only after its client characteristic configuration descriptor, the standard UUID below,
        // is written.
        if (mBluetoothGatt.setCharacteristicNotification(characteristic, enabled)) {
            BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (clientConfig != null) {
                if (enabled) {
                    clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                } else {
                    clientConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                }
                // When the descriptor write starts, the follow-up read is left to
                // onDescriptorWrite, so returning here avoids issuing a second GATT request at the
                // same time.
                if (mBluetoothGatt.writeDescriptor(clientConfig)) {
                    return;
                }
            }
        }

        // A read follows either way (after the descriptor write completes, when one was started),
        // so the current value also arrives as ACTION_DATA_AVAILABLE.
        mBluetoothGatt.readCharacteristic(characteristic);

    }

    /**
     * 获取设备得所有GATT Service
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        // Returns null before any connect and after close; the list is only complete once services
        // have been discovered.
        if (mBluetoothGatt == null) {
            return null;
        }
        return mBluetoothGatt.getServices();
    }

}
