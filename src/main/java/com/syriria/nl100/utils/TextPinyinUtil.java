package com.syriria.nl100.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TextPinyinUtil {
    /**
     * 当前时间，用作截图文件名
     */
    public static String getSystemTime() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
    }
}
