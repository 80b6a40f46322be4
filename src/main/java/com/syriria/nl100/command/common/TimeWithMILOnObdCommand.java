/*
 * Reads how long the engine has run with the malfunction indicator lamp on, as a count of minutes,
 * and shows it as days, hours and minutes. getFormattedResult pulls two data bytes after the
 * response header and returns A*256+B as a decimal string, or "NODATA". getTime calls it, splits
 * the count, stores the parts in the fields the getters read, and builds a localized label.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

public class TimeWithMILOnObdCommand extends ObdCommand {
    /**
     * Set only by getTime, so the getters return 0 until getTime has run, and keep their old
     * values when the response is "NODATA".
     */
    private int mDay;
    private int mHour;
    private int mMinute;

    public TimeWithMILOnObdCommand() {
        super("014D");
    }

    public TimeWithMILOnObdCommand(String cmdString) {
        super(cmdString);
    }

    public int getDay() {
        return mDay;
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    public String getTime() {
        String days = ResUtil.getString(R.string.days);
        String hoursString = ResUtil.getString(R.string.hours);
        String minutesString = ResUtil.getString(R.string.minutes);
        String result = getFormattedResult();
        if (result.equals("NODATA")) {
            return "0 " + days + ", 0 " + hoursString + ", 0 " + minutesString;
        }
        // Example: 3000 minutes gives 2 days (2880 minutes), 120 left gives 2 hours, 0 left gives
        // 0 minutes.
        int minute = Integer.parseInt(result);
        mDay = minute / 1440;
        minute -= 1440 * mDay;
        mHour = minute / 60;
        minute -= 60 * mHour;
        mMinute = minute;
        return mDay + " " + days + ", " + mHour + " " + hoursString + ", " + mMinute + " " + minutesString;
    }

    @Override
    public String getFormattedResult() {
        String result = getResult();
        if (checkResult(result)) {
            // Turning the leading '0' of the request into '4' gives the positive-response header,
            // so "014D" becomes "414D".
            String cmd2 = "4" + cmd.substring(1);
            String[] totalStr = result.split(cmd2);
            // The last piece is used, so when several lines carry the header the final reply wins;
            // its first four hex characters are bytes A and B.
            String tempStr = totalStr[totalStr.length - 1].substring(0, 4);
            int a = 0;
            int b = 0;
            try {
                a = Integer.parseInt(tempStr.substring(0, 2), 16);
                b = Integer.parseInt(tempStr.substring(2, 4), 16);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return (a * 256 + b) + "";
        } else {
            return "NODATA";
        }
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_time_run_with_mil_on);
    }

    @Override
    public String getEName() {
        return "Time run with MIL on";
    }

    @Override
    public String getUnit() {
        return "min";
    }
}
