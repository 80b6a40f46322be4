/*
 * Reads one of two raw 16-bit values from a 0183 reply, chosen by the constructor position, and
 * returns it as an unscaled decimal string. Position 0 uses payload bytes two and three, and
 * position 1 uses bytes four and five. Each is read only when the matching bit of the first
 * payload byte is set.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.command.utils.ObdUtil;

/**
 * 支持测试号：0183
 */
public class NOxSensorObdCommand extends ObdCommand {

    private int mPosition = 0;

    public NOxSensorObdCommand(int mPosition) {
        super("0183");
        this.mPosition = mPosition;
    }


    @Override
    public String getName() {
        return "";
    }


    @Override
    public String getFormattedResult() {
        String data;
        String res = getResult();
        if (checkResult(res)) {
            data = res.split("4" + cmd.substring(1))[1];
            String statu = data.substring(0, 2);
            String status = ObdUtil.hexString2binaryString(statu);
            // Bit mPosition is counted from the right end of the binary string, so with status 02
            // only position 1 decodes and position 0 gives NODATA.
            if (status.charAt(status.length() - 1 - mPosition) == '1') {
                int high = 0;
                int low = 0;
                switch (mPosition) {
                    case 0:
                        high = Integer.parseInt(data.substring(2, 4), 16);
                        low = Integer.parseInt(data.substring(4, 6), 16);
                        break;
                    case 1:
                        high = Integer.parseInt(data.substring(6, 8), 16);
                        low = Integer.parseInt(data.substring(8, 10), 16);
                        break;
                    default:
                }
                // There is no scaling, so bytes 01 2C give 300; a set bit at any position other
                // than 0 or 1 leaves both bytes at zero and gives 0.
                data = (high * 256 + low) + "";
            } else {
                data = "NODATA";
            }
        } else {
            data = "NODATA";
        }

        return data;
    }

}
