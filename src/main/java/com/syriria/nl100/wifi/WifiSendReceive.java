package com.syriria.nl100.wifi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The dongle link over WiFi: raw bytes over the streams of an open connection.
 */
public class WifiSendReceive {

    private InputStream in;
    private OutputStream out;

    public WifiSendReceive(InputStream in, OutputStream out) {
        this.in = in;
        this.out = out;
    }

    public void Send(byte[] buff, int size) {
        try {
            out.write(buff, 0, size);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the number of bytes read into buff, or -1 when the connection is closed or fails.
     */
    public int Receive(byte[] buff) {
        try {
            return in.read(buff);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
