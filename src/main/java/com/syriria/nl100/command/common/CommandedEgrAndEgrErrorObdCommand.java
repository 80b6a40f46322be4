/*
 * Reads one value of the commanded EGR and EGR error reply to request "0169", chosen by the
 * position given at construction. After cutting the response header, the first data byte is a
 * support bitmap; only if the chosen bit is set is the matching later byte decoded into a
 * percentage. Positions 2 and 5 are signed around 128, the rest scaled from 0–255.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.command.utils.ObdUtil;

/**
 * 指令EGR和EGR错误
 * PID 0x69
 * mPosition selects the value; the first data byte tells which values are supported.
 */

public class CommandedEgrAndEgrErrorObdCommand extends ObdCommand {
    /**
     * Bit index and value selector in one: position n checks bitmap bit n and reads the n-th byte
     * after the bitmap.
     */
    private int mPosition;

    public CommandedEgrAndEgrErrorObdCommand(int position) {
        super("0169");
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
            // Bit 0 is the last character of the binary string, so position 0 checks the lowest
            // bit.
            if (binary.charAt(binary.length() - 1 - bit) == '1') {
                int a = 0, b = 0, c = 0, d = 0, e = 0;
                switch (bit) {
                    case 0:
                        a = Integer.parseInt(result.substring(2, 4), 16);
                        // Unsigned scale: raw 0xFF gives 255*100/255.0 = 100.0, raw 0 gives 0.0.
                        formattedResult = a * 100 / 255.0 + "";
                        break;
                    case 1:
                        a = Integer.parseInt(result.substring(4, 6), 16);
                        formattedResult = a * 100 / 255.0 + "";
                        break;
                    case 2:
                        b = Integer.parseInt(result.substring(6, 8), 16);
                        // Signed scale around 128: raw 0x40 gives (64-128)*100/128.0 = -50.0, raw
                        // 0x80 gives 0.0.
                        formattedResult = (b - 128) * 100 / 128.0 + "";
                        break;
                    case 3:
                        c = Integer.parseInt(result.substring(8, 10), 16);
                        formattedResult = c * 100 / 255.0 + "";
                        break;
                    case 4:
                        d = Integer.parseInt(result.substring(10, 12), 16);
                        formattedResult = d * 100 / 255.0 + "";
                        break;
                    case 5:
                        e = Integer.parseInt(result.substring(12, 14), 16);
                        formattedResult = (e - 128) * 100 / 128.0 + "";
                        break;
                    // Positions above 5 with their bit set return the undecoded hex data after the
                    // header.
                    default:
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
