/*
 * Turns a PID support reply into a bit string but skips the first payload byte. At least ten hex
 * characters must follow the echo, and characters 2–10 are converted; otherwise the result is
 * NODATA.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.command.utils.ObdUtil;
import com.syriria.nl100.utils.ResUtil;

public class PIDsSupportObdCommand1 extends ObdCommand {
    public PIDsSupportObdCommand1(String s) {
        super(s);
    }


    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_pid_support);
    }


    @Override
    public String getFormattedResult() {
        String result = getResult();
        String strRes = "NODATA";
        if (checkResult(result)) {
            String str = "4" + cmd.substring(1);
            String[] arr = result.split(str);
            if (arr.length > 1 && arr[1].length() >= 10) {
                // With 4100 followed by 00BE1FA813, the leading 00 is dropped and BE1FA813 is
                // converted.
                String pid1 = arr[1].substring(2, 10);
                strRes = ObdUtil.hexString2binaryString(pid1);
            }
        }
        return strRes;
    }


}
