package com.syriria.nl100.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Turns a millisecond timestamp (as in file names like LocalLog_1700000000000.txt) into a date text.
 */
public class DateUtil {

    /**
     * @param format the pattern, or null for "yyyy-MM-dd HH:mm:ss"
     */
    public static String timeStamp2Date(String timestamp, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        return new SimpleDateFormat(format).format(new Date(Long.parseLong(timestamp)));
    }
}
