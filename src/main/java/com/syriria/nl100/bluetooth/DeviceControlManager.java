package com.syriria.nl100.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.LogUtil;

import java.util.List;

public class DeviceControlManager {

    /**
     * The broadcast receiver, the service binding and the callbacks live in this one process-wide
     * instance, so every screen shares a single GATT link.
     */
    private final static String TAG = "DeviceControlManager";

    private static DeviceControlManager sInstance = null;

    private static final int MSG_RECEIVE_DATA = 1;

    private BletoothLeService mBluetoothLeService;

    private String mDeviceAddress;

    private int Uuid_index = -1;
    private BluetoothGattService gattService = null;
    private BluetoothGattService gattService2 = null;

    private DeviceControlManager() {
    }

    public void setBletoothReadCallback(BletoothReadCallback bletoothReadCallback) {
        this.bletoothReadCallback = bletoothReadCallback;
    }

    public String getBleName() {
        if (mBluetoothLeService == null) return "";
        return mBluetoothLeService.getBleName();
    }

    BletoothReadCallback bletoothReadCallback;

    public void setBleStateListener(BletoothStateListener bleStateListener) {
        this.bleStateListener = bleStateListener;
    }

    BletoothStateListener bleStateListener;

    private void sendReceiveData(Bundle bundle) {
        byte[] buf = bundle.getByteArray("com.syriria.nl100.EXTRA_DATA_BYTE");

        if (bletoothReadCallback != null) {
            bletoothReadCallback.receive(buf);
        }
    }

    interface BletoothReadCallback {
        void receive(byte[] data);
    }

    public interface BletoothStateListener {
        void connected();

        void disconnect();
    }

    private boolean isRegister = false;

    /**
     * Android throws if a receiver is unregistered twice or never registered; the isRegister flag
     * makes the unregister call below safe to repeat.
     */
    public DeviceControlManager registerReceiver(Context c) {
        c.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        isRegister = true;
        return this;
    }

    public DeviceControlManager unregisterReceiver(Context c) {
        if (isRegister) {
            c.unregisterReceiver(mGattUpdateReceiver);
            isRegister = false;
        }
        return this;
    }

    public static DeviceControlManager instance() {
        synchronized (DeviceControlManager.class) {
            if (sInstance == null) {
                sInstance = new DeviceControlManager();
            }
            return sInstance;
        }
    }

    private boolean isBind = false;

    /**
     * Binding finishes asynchronously. The device is connected in onServiceConnected using the
     * address stored by connectDevice, so connectDevice may be called before the bind completes.
     */
    public DeviceControlManager bindBleService(Context c) {
        Intent gattServiceIntent = new Intent(c, BletoothLeService.class);
        c.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        isBind = true;
        return this;
    }

    /**
     * unbindService throws for a connection that is not bound, hence the isBind guard. The service
     * reference is cleared even when nothing was bound.
     */
    public void unbindBleService(Context c) {
        if (isBind) {
            c.unbindService(mServiceConnection);
            isBind = false;
        }
        mBluetoothLeService = null;
    }

    /**
     * The address is stored even when the service is not bound yet. In that case this returns
     * false, and the connect happens later, when the bind completes.
     */
    public boolean connectDevice(String address) {
        mDeviceAddress = address;
        if (mBluetoothLeService != null) {
            boolean result = mBluetoothLeService.connect(address);
            LogUtil.d(TAG, "Connect request result=" + result);
            return result;
        }
        return false;
    }

    public DeviceControlManager disconnectDevice() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.stopSelf();
            mBluetoothLeService.disconnect();
            mBluetoothLeService.close();
            // Resets the protocol selection so the next connection starts without a chosen
            // protocol.
            CmdDataUtil.PROTOCOL_TYPE = -1;
        }
        return this;
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.syriria.nl100.ACTION_GATT_CONNECTED".equals(action)) {
                LogUtil.it(BletoothLeService.TAG, "Ble Connected");
                RunEnvironmentSetting.bluetoothConnection = true;
                if (bleStateListener != null) bleStateListener.connected();
            } else if ("com.syriria.nl100.ACTION_GATT_DISCONNECTED".equals(action)) {
                LogUtil.it(BletoothLeService.TAG, "Ble Disconnected");
                RunEnvironmentSetting.bluetoothConnection = false;
                if (bleStateListener != null) bleStateListener.disconnect();
            } else if ("com.syriria.nl100.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                LogUtil.it(BletoothLeService.TAG, "Ble Find services");
                boolean boolean_UUID_index = false;
                // Takes the first advertised service whose UUID is in SERVICE_UUIDs. Its index
                // then picks the matching entries in READ_UUIDs and WRITE_UUIDs, so all three
                // arrays must stay in the same order.
                outer:
                // 正常情况下break直接结束距离自己最近的循环，但已经在此处使用标签，结束的将会是标签标记的循环
                for (BluetoothGattService g : mBluetoothLeService.getSupportedGattServices()) {
                    LogUtil.it(BletoothLeService.TAG, " service UUID: " + g.getUuid().toString());
                    for (int i = 0; i < GattAttributes.SERVICE_UUIDs.length; i++) {
                        if (g.getUuid().equals(GattAttributes.SERVICE_UUIDs[i])) {
                            Uuid_index = i;
                            gattService = g;
                            boolean_UUID_index = true;
                            LogUtil.it(BletoothLeService.TAG, "Ble get service" + i);
                            setCharacteristicNotification(true);
                            break outer; //结束标签标记的循环
                        }
                    }
                    if (boolean_UUID_index) break; // 只结束最近的这一层循环
                }
                // Sends CONNECTED again once a service is found. Listeners therefore get
                // connected() twice: once at link-up and once when writes can succeed.
                context.sendBroadcast(new Intent("com.syriria.nl100.ACTION_GATT_CONNECTED"));
            } else if ("com.syriria.nl100.ACTION_DATA_AVAILABLE".equals(action)) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    LogUtil.it(TAG, "BLE receive data is null");
                    return;
                }
                // The payload may be null if the extra is missing; the callback has to handle
                // that.
                if (bletoothReadCallback != null) {
                    bletoothReadCallback.receive(bundle.getByteArray("com.syriria.nl100.EXTRA_DATA_BYTE"));
                }
            } else if (".LeProxy.ACTION_DATA_AVAILABLE".equals(action)) {
                final byte[] barr = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
                if (bletoothReadCallback != null) {
                    bletoothReadCallback.receive(barr);
                }
            }
        }
    };

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BletoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize()) {
                LogUtil.e(TAG, "Unable to initialize Bluetooth");
            }
            // Connects to the device once the service is bound.
            mBluetoothLeService.connect(mDeviceAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };

    /**
     * Each action listed here must match a branch in mGattUpdateReceiver, or that broadcast is
     * never delivered.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syriria.nl100.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.syriria.nl100.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.syriria.nl100.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.syriria.nl100.ACTION_DATA_AVAILABLE");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Returns null while the service is not bound.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothLeService != null) {
            return mBluetoothLeService.getSupportedGattServices();
        } else {
            return null;
        }
    }

    /**
     * Does nothing until service discovery has set a valid Uuid_index and gattService.
     */
    private void setCharacteristicNotification(boolean enabled) {
        BluetoothGattCharacteristic characteristic = null;
        if (Uuid_index < 0 || Uuid_index >= GattAttributes.READ_UUIDs.length) return;
        if (gattService != null && mBluetoothLeService != null) {
            characteristic = gattService.getCharacteristic(GattAttributes.READ_UUIDs[Uuid_index]);
            mBluetoothLeService.setCharacteristicNotification(characteristic, enabled);
        }
    }

    /**
     * Synchronized so concurrent callers cannot interleave setValue and write on the shared
     * characteristic. Data is silently dropped when no matching service was found.
     */
    synchronized public void writeCharacteristic(byte[] data) {
        BluetoothGattCharacteristic characteristic;
        if (Uuid_index < 0 || Uuid_index >= GattAttributes.READ_UUIDs.length) return;
        if (gattService != null && mBluetoothLeService != null) {
            characteristic = gattService.getCharacteristic(GattAttributes.WRITE_UUIDs[Uuid_index]);
            if (characteristic != null) {
                characteristic.setValue(data);
                mBluetoothLeService.writeCharacteristic(characteristic);
            }
        }
    }

    public String getCheckStr() {
        if (mBluetoothLeService != null)
            return mBluetoothLeService.getCheckStr();
        else
            return "";
    }

    /**
     * When len is 0, the whole array is converted. A len larger than b.length throws
     * ArrayIndexOutOfBoundsException. With foolproof set, a space follows every byte, including
     * the last. Example: {0x0A, (byte)0xFF}, 0, true gives "0A FF ".
     */
    public static String byte2hex(byte b[], int len, boolean foolproof) {
        if (b == null) {
            throw new IllegalArgumentException(
                    "Argument b ( byte array ) is null! ");
        }
        String hs = "";
        String stmp = "";

        for (int n = 0; n < (len == 0 ? b.length : len); n++) {
            stmp = (Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
            if (foolproof) {
                hs = hs + " ";
            }
        }
        return hs.toUpperCase();
    }

    public static String byte2hex(byte b[], int len) {
        return byte2hex(b, len, false);
    }

    /**
     * Needs an even length of hex digits, in either case. Example: "0aFF" gives {0x0A,
     * (byte)0xFF}. Values above 0x7F wrap to negative bytes, and a non-hex pair throws
     * NumberFormatException.
     */
    public static byte[] hex2byte(String inHex) throws IllegalArgumentException {
        if (inHex.length() % 2 != 0) {
            throw new IllegalArgumentException();
        }
        char[] inCh = inHex.toCharArray();
        byte[] outByte = new byte[inHex.length() / 2];
        int i = 0, j = 0;
        int inLen = inHex.length();
        while (i < inLen) {
            String curStr = inCh[i++] + "" + inCh[i++];
            int c = Integer.parseInt(curStr, 16);
            c = c & 0xff;
            outByte[j++] = Integer.valueOf(c).byteValue();
        }
        return outByte;
    }

    /**
     * Bit i of the seed, counted from the most significant bit, selects lookup entry i. All
     * selected entries are XORed together and then XORed with key.
     */
    public int NexzSecurityAccess(int seed, int key) {
        int methodKey = 0;
        int i = 0;
        int[] sKeyMSB3Lookup = {0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
                0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
                0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
                0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000};
        for (i = 0; i < 32; i++) {
            int mask = 0;
            boolean bit_pos_i_of_seed = false;
            mask = 1 << (31 - i);
            bit_pos_i_of_seed = ((seed & mask) == 0);
            methodKey = methodKey ^ (bit_pos_i_of_seed ? 0 : sKeyMSB3Lookup[i]);
        }
        return methodKey ^ key;
    }
}
