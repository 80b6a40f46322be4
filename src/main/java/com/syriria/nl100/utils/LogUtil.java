package com.syriria.nl100.utils;

import android.util.Log;

/**
 * 日志工具类：dt/it/et 与 d/i/e 相同，只是带调用方给出的 tag
 */
public class LogUtil {
    private static final String TAG = "NL100";

    public static void v(String msg) { Log.v(TAG, String.valueOf(msg)); }
    public static void v(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void dt(String msg) { Log.d(TAG, String.valueOf(msg)); }
    public static void dt(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void it(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void et(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
