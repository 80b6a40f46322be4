/*
 * Keeps one process-wide boolean in a static field, read and written through static methods; it is
 * false until first set.
 */
package com.syriria.nl100.bean;

public class CommWithECUData {

    private static boolean bFlag;

    public static void setFlag(boolean f) {
        bFlag = f;
    }

    public static boolean getFlag(){
        return bFlag;
    }

}
