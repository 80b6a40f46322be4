/*
 * Reads turbocharger temperatures for the command string and sensor position given to the
 * constructor. getName shows the turbo A label when characters 2-4 of the command are "75", and
 * the B label otherwise. The first payload byte is a support bitmask. Positions 0 and 1 each read
 * one byte minus 40, positions 2 and 3 read two bytes as 256*A+B minus 40.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.command.utils.ObdUtil;
import com.syriria.nl100.utils.ResUtil;

public class TurbochargerTemperatureObdCommand extends ObdCommand {
    private int mPosition;

    public TurbochargerTemperatureObdCommand(String cmd, int position) {
        super(cmd);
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
            if (binaryData.charAt(binaryData.length() - 1 - mPosition) == '1') {
                int a = 0;
                int b = 0;
                switch (mPosition) {
                    case 0:
                        a = Integer.parseInt(data.substring(2, 4), 16);
                        // Example: 0x5A is 90, which gives 50.
                        return (a - 40) + "";
                    case 1:
                        a = Integer.parseInt(data.substring(4, 6), 16);
                        return (a - 40) + "";
                    case 2:
                        a = Integer.parseInt(data.substring(6, 8), 16);
                        b = Integer.parseInt(data.substring(8, 10), 16);
                        // The int terms come first in the left-to-right chain, so the arithmetic
                        // finishes before "" is appended; bytes 0x01 and 0x2C give 300 - 40 = 260.
                        return 256 * a + b - 40 + "";
                    case 3:
                        a = Integer.parseInt(data.substring(10, 12), 16);
                        b = Integer.parseInt(data.substring(12, 14), 16);
                        return 256 * a + b - 40 + "";
                    default:
                        // A set bit for any other position returns the raw hex payload.
                        return data;
                }
            }
        }
        return "NODATA";
    }

    @Override
    public String getName() {
        return ResUtil.getString(cmd.substring(2, 4).equals("75") ? R.string.turbocharger_a_temperature : R.string.turbocharger_b_temperature);
    }
}
