/*
 * Appends a tagged, timestamped record of raw bytes to the log file named in
 * RunEnvironmentSetting, and does nothing when that name is empty.
 */
package com.syriria.nl100.utils;

import android.text.TextUtils;

import com.syriria.nl100.config.RunEnvironmentSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.TimeZone;

public class LocalLog {

    public static void printToFile(String tag, byte[] data) {
        String logFileName = RunEnvironmentSetting.logFileName;
        if (TextUtils.isEmpty(logFileName)) {
            return;
        }


        // The timestamp always uses a fixed GMT+08:00 offset, whatever the device's own time zone.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
        Calendar calendar = Calendar.getInstance(timeZone);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int millisecond = calendar.get(Calendar.MILLISECOND);
        // Milliseconds are zero-padded to three digits, so 5 ms prints as ".005".
        String logHead = String.format("%s\ttag:%s\tdata:", String.format("%d-%02d-%02d %02d:%02d:%02d.%03d", year, month, day, hour, minute, second, millisecond), tag);
        // Each record begins with CRLF, then the time, the tag and "data:", followed directly by
        // the raw bytes with no trailing line break.
        String logHeadWithReturn = "\r\n" + logHead;
        byte[] logHeadBytes = logHeadWithReturn.getBytes();
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(logFileName);
            // Missing folders are created first; when the folder already exists, the append-mode
            // stream creates the file itself.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file, true);
            fileOutputStream.write(logHeadBytes);
            fileOutputStream.write(data);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // The stream is closed in finally so it is released even when a write fails.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
