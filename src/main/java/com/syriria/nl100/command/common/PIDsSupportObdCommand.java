/*
 * Turns a PID support reply into a bit string built from the first four payload bytes, one
 * character per bit. Replies without the echo, or with fewer than eight hex characters after it,
 * give NODATA.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.command.utils.ObdUtil;
import com.syriria.nl100.utils.ResUtil;

public class PIDsSupportObdCommand extends ObdCommand {
    public PIDsSupportObdCommand(String s) {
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
            if (arr.length > 1) {
                String res = arr[1];
                if (res.length() >= 8) {
                    // Only the first eight hex characters count, so 4100BE1FA813 for command 0100
                    // yields the bits of BE1FA813.
                    String pid1 = res.substring(0, 8);
                    strRes = ObdUtil.hexString2binaryString(pid1);
                }
            }
        }
        return strRes;
    }
}
