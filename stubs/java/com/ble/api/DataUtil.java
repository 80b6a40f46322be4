/*
 * Small stand-in for the BLE helper library's DataUtil (the library is not served by the Maven
 * registry), with only the members this app calls.
 */
package com.ble.api;

public class DataUtil {

    /**
     * Two upper-case hex digits per byte, separated by spaces, e.g. "01 A0 FF".
     */
    public static String byteArrayToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
