/*
 * A lazily created singleton that gives callers a string-based Write and Read over the Bluetooth
 * stream. Each getInstance call re-fetches that stream, so callers should obtain the instance
 * before use rather than keep the stream from an earlier call.
 */
package com.syriria.nl100.bluetooth;

import com.syriria.nl100.wifi.WifiSendReceive;

public class CommData {
    private static ReadByteDataStream BTSendReceive = null;                                 // 蓝牙类
    private static WifiSendReceive wifiSendReceive = null;
    private static CommData commData = null;                                                        // 传输类

    public static CommData getInstance() {
        if (commData == null) {
            commData = new CommData();
        }
        // Refreshed on every call, so a stream replaced since the last call is picked up here.
        BTSendReceive = ReadByteDataStream.getReadByteDataStream();
        return commData;
    }

    private CommData() {

    }

    /**
     * Returns false without sending when no Bluetooth stream is available; otherwise true once the
     * write is handed off.
     */
    public boolean Write( String command) {
        return sendBluetooth(command);
    }
    /**
     * Returns an empty string when no Bluetooth stream is available, so an empty result can also
     * mean there is no stream.
     */
    public String Read() {
        return receiveBluetooth();
    }
    private boolean sendWifi(byte[] buff, int size) {
        if (wifiSendReceive == null) {
            return false;
        }
        wifiSendReceive.Send(buff, size);

        return true;
    }

    private int receiveWifi(byte[] buff) {

        if (wifiSendReceive == null) {
            return -1;
        }

        int count = wifiSendReceive.Receive(buff);

        return count;
    }

    private boolean sendBluetooth(String data) {
        if (BTSendReceive == null) {
            return false;
        }
        BTSendReceive.Write(data);
        return true;
    }

    private String receiveBluetooth() {
        if (BTSendReceive == null) {
            return "";
        }
        String data = BTSendReceive.Read();
        return data;
    }
}
