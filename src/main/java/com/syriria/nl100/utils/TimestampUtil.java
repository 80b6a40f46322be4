package com.syriria.nl100.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳工具：文件名里的时间是毫秒时间戳
 */
public class TimestampUtil {
    public static final String TIME_FORMAT_ONE = "yyyy-MM-dd HH:mm:ss";

    public static String getNowTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getNowTimestamp(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /**
     * timestamp 可带文件扩展名（如 "1700000000000.html"），只取开头的数字; with none it gives "".
     */
    public static String ChangeTimestampToDate(String timestamp, String format) {
        String digits = timestamp.replaceFirst("^(\\d*).*$", "$1");
        if (digits.isEmpty()) {
            return "";
        }
        long millis = Long.parseLong(digits);
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTimeMillisecond(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
