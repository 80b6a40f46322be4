/*
 * Reads one value of a diesel particulate filter reply for the PID given at construction, chosen
 * by a position index. After the response header is cut, the first data byte is a support bitmap;
 * when the chosen bit is set, the matching two-byte value is decoded with a 0.01 scale. The
 * display name picks bank 1 or bank 2 from the PID.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.command.utils.ObdUtil;
import com.syriria.nl100.utils.ResUtil;

/**
 * 柴油机微粒过滤器
 * mPosition selects the value; the first data byte tells which values are supported.
 */

public class DieselParticulateFilterObdCommand extends ObdCommand {
    /**
     * Bit index and value selector in one: position n checks bitmap bit n and reads the n-th
     * two-byte value after the bitmap.
     */
    private int mPosition;

    /**
     * The pid is the full request string, e.g. "017A"; characters 2–3 decide the display name.
     */
    public DieselParticulateFilterObdCommand(String pid, int position) {
        super(pid);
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
            // Bit 0 is the last character of the binary string; an unset bit leaves "NODATA".
            if (binary.charAt(binary.length() - 1 - bit) == '1') {
                switch (bit) {
                    case 0:
                        int temp = Integer.parseInt(result.substring(2, 4), 16) * 256 + Integer.parseInt(result.substring(4, 6), 16);
                        // Signed value offset by 327.68: raw 0x8000 (32768) gives about 0, lower
                        // raws give negative results.
                        formattedResult = (temp * 0.01 - 327.68) + "";
                        break;
                    case 1:
                        temp = Integer.parseInt(result.substring(6, 8), 16) * 256 + Integer.parseInt(result.substring(8, 10), 16);
                        // Unsigned value at 0.01 per count: raw 0x03E8 (1000) gives about 10.
                        formattedResult = temp * 0.01 + "";
                        break;
                    case 2:
                        temp = Integer.parseInt(result.substring(10, 12), 16) * 256 + Integer.parseInt(result.substring(12, 14), 16);
                        formattedResult = temp * 0.01 + "";
                        break;
                    default:
                        // Positions above 2 with their bit set return the undecoded hex data after
                        // the header.
                        formattedResult = result;
                        break;
                }
            }
        }

        return formattedResult;
    }

    @Override
    public String getName() {
        // PID bytes "7A" select the bank 1 name; any other PID gets the bank 2 name.
        return ResUtil.getString(cmd.substring(2, 4).equals("7A") ? R.string.diesel_particulate_filter_bank1 : R.string.diesel_particulate_filter_bank2);
    }

}
