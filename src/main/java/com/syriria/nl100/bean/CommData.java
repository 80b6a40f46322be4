/*
 * Wraps a byte array. The no-argument constructor starts with an empty array rather than null, and
 * sendData stores the given array itself.
 */
package com.syriria.nl100.bean;

public class CommData {

    private byte[] data;

    public CommData() {
        data = new byte[0];
    }

    public CommData(byte[] d) {
        data = d;
    }

    public void sendData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

}
