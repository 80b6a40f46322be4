package com.syriria.nl100.command.common;

import com.syriria.nl100.command.utils.ObdUtil;

/**
 * PID 0x6A
 * mPosition selects the byte; the value is returned as a percentage.
 */

public class CommandedDieselObdCommand extends ObdCommand {
    /**
     * Index into the support bitmap. Positions 0 to 3 select one data byte each.
     */
    private int mPosition;

    public CommandedDieselObdCommand(int position) {
        super("016A");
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
                // a stays 0 for positions above 3, so a set bit there yields "0.0".
                int a = 0;
                switch (bit) {
                    case 0:
                        a = Integer.parseInt(result.substring(2, 4), 16);
                        break;
                    case 1:
                        a = Integer.parseInt(result.substring(4, 6), 16);
                        break;
                    case 2:
                        a = Integer.parseInt(result.substring(6, 8), 16);
                        break;
                    case 3:
                        a = Integer.parseInt(result.substring(8, 10), 16);
                        break;
                }
                // Byte scaled to percent, A*100/255. For example, 0x80 = 128 gives about 50.196,
                // and 0xFF gives 100.0.
                formattedResult = a * 100 / 255.0 + "";
            }
        }

        return formattedResult;
    }

    @Override
    public String getName() {
        return "";
    }
}
