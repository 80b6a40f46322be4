package com.syriria.nl100.command.common;

import com.syriria.nl100.command.utils.ObdUtil;

/**
 * 增压压力控制
 * PID 0x70
 * mPosition selects the value; the first data byte tells which values are supported.
 */

public class BoostPressureControlObdCommand extends ObdCommand {
    /**
     * Index of the value to read, counted from the start of the support bitmap. Positions 0 to 3
     * are decoded.
     */
    private int mPosition;

    public BoostPressureControlObdCommand(int position) {
        super("0170");
        mPosition = position;
    }

    @Override
    public String getFormattedResult() {
        String result = getResult();
        String formattedResult = "NODATA";

        if (checkResult(result)) {
            // Cut the Response code and PID
            result = result.split("4" + cmd.substring(1))[1];
            // The first data byte is a support bitmap, bit 0 the lowest. If bit mPosition is not
            // set, the result stays "NODATA".
            String binary = ObdUtil.hexString2binaryString(result.substring(0, 2));
            int bit = mPosition;
            if (binary.charAt(binary.length() - 1 - bit) == '1') {
                switch (bit) {
                    case 0:
                        int temp = Integer.parseInt(result.substring(2, 4), 16) * 256 + Integer.parseInt(result.substring(4, 6), 16);
                        // Each value is a 16-bit word scaled by 1/32 (0.03125). For example,
                        // 0x0640 = 1600 gives 50.0. Concatenation prints the double without fixed
                        // decimals.
                        formattedResult = temp * 0.03125 + "";
                        break;
                    case 1:
                        temp = Integer.parseInt(result.substring(6, 8), 16) * 256 + Integer.parseInt(result.substring(8, 10), 16);
                        formattedResult = temp * 0.03125 + "";
                        break;
                    case 2:
                        temp = Integer.parseInt(result.substring(10, 12), 16) * 256 + Integer.parseInt(result.substring(12, 14), 16);
                        formattedResult = temp * 0.03125 + "";
                        break;
                    case 3:
                        temp = Integer.parseInt(result.substring(14, 16), 16) * 256 + Integer.parseInt(result.substring(16, 18), 16);
                        formattedResult = temp * 0.03125 + "";
                        break;
                    default:
                        // Positions above 3 with their bit set return the remaining raw hex data
                        // instead of a value.
                        formattedResult = result;
                        break;
                }
            }
        }

        return formattedResult;
    }

    @Override
    public String getName() {
        return "";
    }
}
