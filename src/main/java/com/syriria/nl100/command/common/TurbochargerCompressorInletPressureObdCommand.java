/*
 * Reads turbocharger compressor inlet pressure for one sensor, chosen by the position given to the
 * constructor. The first data byte is a support bitmask. When the bit for the position is set,
 * position 0 returns the second byte and position 1 the third, as raw decimal with no scaling;
 * otherwise the result is "NODATA".
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.command.utils.ObdUtil;

public class TurbochargerCompressorInletPressureObdCommand extends ObdCommand {
    private int mPosition;

    public TurbochargerCompressorInletPressureObdCommand(int position) {
        super("016F");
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
            // mPosition counts the bits from the lowest, so position 0 checks the rightmost
            // character of the bitmask string.
            if (binaryData.charAt(binaryData.length() - 1 - mPosition) == '1') {
                // A set bit for any other position returns the whole hex payload unchanged.
                switch (mPosition) {
                    case 0:
                        int data0 = Integer.parseInt(data.substring(2, 4), 16);
                        return data0 + "";
                    case 1:
                        int data1 = Integer.parseInt(data.substring(4, 6), 16);
                        return data1 + "";
                    default:
                        return data;
                }
            }
        }
        return "NODATA";
    }

    @Override
    public String getName() {
        // An empty name is returned for this reading.
        return "";
    }
}
