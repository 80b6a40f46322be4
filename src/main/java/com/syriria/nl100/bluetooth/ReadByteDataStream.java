package com.syriria.nl100.bluetooth;

import android.bluetooth.BluetoothSocket;

import com.syriria.nl100.bean.CommData;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ReadByteDataStream {
    private final static String TAG = "ReadByteDataStream";
    private BluetoothSocket mSocket;
    private InputStream mInStream = null;
    private OutputStream mOutStream = null;
    private static volatile ReadByteDataStream mReadByteDataStream;
    private BleBlockingQueue dataQueue = new BleBlockingQueue(BleBlockingQueue.TYPE_LINKEDBLOCKINGQUEUE);
    private static int timeout = 5000;
    private List<Byte> mResult;
    private CommData mCommData;

    private ReadByteDataStream() {
        initResult();
        // This replaces any read callback set earlier on the shared DeviceControlManager.
        // Notifications are gathered into mResult until a chunk containing '>' completes one
        // response.
        DeviceControlManager.instance().setBletoothReadCallback(new DeviceControlManager.BletoothReadCallback() {
            @Override
            public void receive(byte[] buff) {
                if (buff == null || buff.length == 0)
                    return;
                String result = new String(buff);
                for (byte b : buff) {
                    mResult.add(b);
                }
                LogUtil.i("ReadByteDataStream", "///// result " + result);
                // The whole chunk holding '>' goes into the response, including any bytes after
                // it.
                if (result.contains(">")) {
                    if (mResult.size() == 0 || mResult == null) {
                        return;
                    }
                    List<Byte> current = mResult;
                    byte[] bytes = new byte[current.size()];
                    for (int i = 0; i < current.size(); i++) {
                        bytes[i] = current.get(i);
                    }
                    mCommData = new CommData(bytes);
                    initResult();
                }
            }
        });
    }

    private void initResult() {
        mResult = new ArrayList<>();
    }

    public static ReadByteDataStream getReadByteDataStream() {
        if (mReadByteDataStream == null) {
            synchronized (ReadByteDataStream.class) {
                if (mReadByteDataStream == null) {
                    mReadByteDataStream = new ReadByteDataStream();
                }
            }
        }
        return mReadByteDataStream;
    }

    /**
     * A null socket keeps the previous socket, and the old streams are closed before the new ones
     * are opened.
     */
    public void setBluetoothSocket(BluetoothSocket socket) {
        closeStream();
        if (socket != null) {
            mSocket = socket;
        }
        try {
            mInStream = mSocket.getInputStream();
            mOutStream = mSocket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeStream() {
        if (mInStream != null) {
            try {
                mInStream.close();
                mInStream = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mOutStream != null) {
            try {
                mOutStream.close();
                mOutStream = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dropping the pending response and the partial buffer first ensures Read returns only the
     * reply to this command. When not connected, nothing is sent and Read times out.
     */
    synchronized public void Write(String txt) {
        synchronized (this) {
            dataQueue.clear();
            mCommData = null;
            initResult();
            if (RunEnvironmentSetting.bluetoothConnection) {
                // Each command is terminated with a carriage return.
                DeviceControlManager.instance().writeCharacteristic((txt + "\r").getBytes());
                LogUtil.dt("ReadByteDataStream", "ble writeCharect" + ":" + txt);
            }
        }
    }

    /**
     * Polls every 10 ms for up to 5000 ms and takes the response it finds. Example: a reply "41 0C
     * 1A F8\r>" returns "410C1AF8\r>". Returns "" on timeout or interruption.
     */
    public String Read() {

        String result = "";

        long stamp = System.currentTimeMillis();

        try {
            while (System.currentTimeMillis() - stamp <= timeout) {
                if (mCommData != null) {
                    byte[] arr = mCommData.getData();

                    LogUtil.it(TAG, "Service receive ReadByteDataStream " + DeviceControlManager.byte2hex(arr, 0, true));

                    result = new String(arr);
                    mCommData = null;
                    LogUtil.dt("ReadByteDataStream", "ble Read :" + result);
                    return result.replace(" ", "");
                }
                Thread.sleep(10);
            }
        } catch (Exception e2) {
            mCommData = null;
            return "";
        }
        mCommData = null;
        return "";
    }
}
