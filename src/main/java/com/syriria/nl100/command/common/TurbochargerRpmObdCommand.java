/*
 * Reads turbocharger speed for one of two sensors, chosen by position. After the positive-response
 * header, the first byte is a support bitmask. When the sensor's bit is set, its two bytes are
 * combined as 256*A+B and returned as a decimal string; a clear bit, or a failed header check,
 * gives "NODATA".
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.command.utils.ObdUtil;
import com.syriria.nl100.utils.ResUtil;

public class TurbochargerRpmObdCommand extends ObdCommand {
    private int mPosition;

    public TurbochargerRpmObdCommand(int position) {
        super("0174");
        this.mPosition = position;
    }

    @Override
    public String getFormattedResult() {
        String result = getResult();
        if (checkResult(result)) {
            String cmd2 = "4" + cmd.substring(1);
            String[] totalStr = result.split(cmd2);
            String data = totalStr[1];
            // First byte is a bitmask of which sensors are supported
            String binaryData = ObdUtil.hexString2binaryString(data.substring(0, 2));
            // Position 0 tests the rightmost character of the bitmask and position 1 the next one
            // to its left.
            if (binaryData.charAt(binaryData.length() - 1 - mPosition) == '1') {
                int b = 0;
                int a = 0;
                switch (mPosition) {
                    case 0:
                        a = Integer.parseInt(data.substring(2, 4), 16);
                        b = Integer.parseInt(data.substring(4, 6), 16);
                        break;
                    case 1:
                        a = Integer.parseInt(data.substring(6, 8), 16);
                        b = Integer.parseInt(data.substring(8, 10), 16);
                        break;
                }
                // Example: bytes 0x1F and 0x40 give 256*31+64 = 7936. A set bit for a position
                // other than 0 or 1 leaves a and b at 0 and returns "0".
                return (256 * a + b) + "";
            }
        }
        return "NODATA";
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.turbocharger_rpm);
    }
}
