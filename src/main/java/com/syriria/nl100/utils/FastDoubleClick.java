package com.syriria.nl100.utils;

/**
 * 防止快速重复点击
 */
public class FastDoubleClick {
    private static final long INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < INTERVAL;
        lastClickTime = time;
        return fast;
    }
}
