package com.syriria.nl100.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.syriria.nl100.bluetooth.BletoothLeService;
import com.syriria.nl100.bluetooth.GattAttributes;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.utils.CmdDataUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;
import java.util.UUID;

import standin.dongle.Elm327Car;

/**
 * Stand-in for the BLE OBD-II dongle under Robolectric (there is no such device here). It puts a
 * BLE device named after the car file on the shadow adapter, answers the app's scans, accepts
 * the GATT connection, offers the service and characteristics of GattAttributes (index 0) and
 * answers each characteristic write, after the car's reply delay, with one notification holding
 * the Elm327Car reply. The app's own BletoothLeService, DeviceControlManager, ReadByteDataStream
 * and CommData run unchanged on top of it.
 */
public final class StandInDongle {

    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static Elm327Car car;

    private StandInDongle() {
    }

    /** The default car file with these keys changed (key, value, ...; a null value removes the key). */
    public static Properties carFile(String... changes) throws IOException {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(Elm327Car.DEFAULT_FILE)) {
            p.load(in);
        }
        for (int i = 0; i < changes.length; i += 2) {
            if (changes[i + 1] == null) {
                p.remove(changes[i]);
            } else {
                p.setProperty(changes[i], changes[i + 1]);
            }
        }
        return p;
    }

    /** The car behind the dongle (to set its clock, for instance). */
    public static Elm327Car car() {
        return car;
    }

    /** Attaches a dongle whose car comes from -Dcar=FILE or stubs/car.properties. */
    public static void attach(Application app) {
        attach(app, Elm327Car.load());
    }

    public static void attach(Application app, Elm327Car newCar) {
        reset();
        car = newCar;
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // getRemoteDevice hands every caller the same instance for an address.
        BluetoothDevice device = adapter.getRemoteDevice(car.bleAddress());
        shadowOf(device).setName(car.bleName());
        shadowOf(device).setGattConnectionInterceptor(gatt -> offerGatt(gatt, car));

        // Binding BletoothLeService hands DeviceControlManager the real service's binder.
        BletoothLeService service = Robolectric.setupService(BletoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BletoothLeService.class),
                new ComponentName(app, BletoothLeService.class), service.onBind(null));

        // The dongle advertises all the time: every LE scan running when a screen comes up sees it.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                        cb.onLeScan(device, -55, advertisement(car.bleName()));
                    }
                });
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Clears the link state the app keeps in statics, so each test starts unconnected. */
    public static void reset() {
        ReflectionHelpers.setStaticField(com.syriria.nl100.bluetooth.DeviceControlManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(com.syriria.nl100.bluetooth.ReadByteDataStream.class, "mReadByteDataStream", null);
        ReflectionHelpers.setStaticField(com.syriria.nl100.bluetooth.CommData.class, "commData", null);
        ReflectionHelpers.setStaticField(com.syriria.nl100.bluetooth.CommData.class, "BTSendReceive", null);
        RunEnvironmentSetting.bluetoothConnection = false;
        CmdDataUtil.PROTOCOL_TYPE = -1;
        CmdDataUtil.obj = null;
        com.syriria.nl100.activity.ProtocolActivity.mIsReading = false;
    }

    /** Flags + complete local name, as the dongle's advertising packet. */
    private static byte[] advertisement(String name) {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        out.write(n.length + 1);
        out.write(0x09);
        out.write(n, 0, n.length);
        return out.toByteArray();
    }

    private static void offerGatt(BluetoothGatt gatt, Elm327Car car) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(GattAttributes.SERVICE_UUIDs[0],
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(GattAttributes.READ_UUIDs[0],
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(GattAttributes.WRITE_UUIDs[0],
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);

        BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicRead(g, c, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                app.onCharacteristicChanged(g, c);
            }

            /** The dongle's side of a write: one notification with the whole reply. */
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                // A real adapter over BLE takes tens of milliseconds to answer.
                try {
                    Thread.sleep(car.replyDelayMs());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                String reply = car.answer(new String(c.getValue(), StandardCharsets.US_ASCII));
                notify.setValue(reply.getBytes(StandardCharsets.US_ASCII));
                app.onCharacteristicChanged(g, notify);
            }
        });
        // Later, not inside connectGatt: the service keeps the GATT only once connectGatt returns.
        new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(gatt.getDevice().getAddress()));
    }
}
