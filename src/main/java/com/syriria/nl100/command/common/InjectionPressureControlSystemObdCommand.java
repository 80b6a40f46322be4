/*
 * Decodes a 016E reply into one of two pressure readings, chosen by the constructor position.
 * Position 0 reads hex characters 2–6 after the echo and position 1 reads characters 6–10, each
 * only when its bit in the leading status byte is set. The 16-bit count is returned as a string
 * after multiplying by 10; a missing echo or a clear bit gives NODATA.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.command.utils.ObdUtil;

/**
 * 支持测试号：016E
 */
public class InjectionPressureControlSystemObdCommand extends ObdCommand {

    /**
     * Picks both the status bit to test and the byte pair to read; only 0 and 1 have decode
     * branches.
     */
    private int mPosition = 0;

    public InjectionPressureControlSystemObdCommand(int mPosition) {
        super("016E");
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
            // The echo is 4 plus command characters 1–3, here 416E, and index 1 is the text
            // between the first echo and any second one.
            data = res.split("4" + cmd.substring(1))[1];
            String statu = data.substring(0, 2);
            String status = ObdUtil.hexString2binaryString(statu);
            // Bit 0 is the rightmost character of the binary status; a clear bit gives NODATA.
            if (status.charAt(status.length() - 1 - mPosition) == '1') {
                int high = 0;
                int low = 0;
                switch (mPosition) {
                    case 0:
                        high = Integer.parseInt(data.substring(2, 4), 16);
                        low = Integer.parseInt(data.substring(4, 6), 16);
                        // Scaled by 10 kPa per count, so bytes 01 FF give 5110.0, printed
                        // as a full double.
                        data = (high * 256 + low) * 10.0 + "";
                        break;
                    case 1:
                        // Position 1 skips the first reading's two bytes and applies the same
                        // 10-per-count scaling.
                        high = Integer.parseInt(data.substring(6, 8), 16);
                        low = Integer.parseInt(data.substring(8, 10), 16);
                        data = (high * 256 + low) * 10.0 + "";
                        break;
                    default:
                }
            } else {
                data = "NODATA";
            }
        } else {
            data = "NODATA";
        }

        return data;
    }

}
