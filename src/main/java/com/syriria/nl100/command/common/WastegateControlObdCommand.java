package com.syriria.nl100.command.common;

import com.syriria.nl100.command.utils.ObdUtil;

/**
 * Reads wastegate control for one of four sensors, chosen by position. After a bitmask check on
 * the first payload byte, the chosen byte is scaled to a percentage and returned as a decimal
 * string; otherwise the result is "NODATA".
 */
public class WastegateControlObdCommand extends ObdCommand {
    private int mPosition;

    public WastegateControlObdCommand(int position) {
        super("0172");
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
            // Position n tests the n-th character from the right of the bitmask string, so
            // positions 0 to 3 match payload bytes 2 to 5.
            if (binaryData.charAt(binaryData.length() - 1 - mPosition) == '1') {
                int a = 0;
                switch (mPosition) {
                    case 0:
                        a = Integer.parseInt(data.substring(2, 4), 16);
                        break;
                    case 1:
                        a = Integer.parseInt(data.substring(4, 6), 16);
                        break;
                    case 2:
                        a = Integer.parseInt(data.substring(6, 8), 16);
                        break;
                    case 3:
                        a = Integer.parseInt(data.substring(8, 10), 16);
                        break;
                }
                // Dividing by 255.0 forces floating-point division, so 0x40 gives
                // 25.098039215686274 and 0xFF gives 100.0. A set bit for a position above 3 leaves
                // a at 0 and gives 0.0.
                double value = a * 100 / 255.0;
                return value + "";
            }
        }
        return "NODATA";
    }

    @Override
    public String getName() {
        return "";
    }
}
