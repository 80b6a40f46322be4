package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.command.utils.ObdUtil;
import com.syriria.nl100.utils.ResUtil;

/**
 * 充气冷却器温度
 * PID 0x77
 * mPosition selects the value; the first data byte tells which values are supported.
 */

public class ChargeAirCoolerTemperatureObdCommand extends ObdCommand {
    /**
     * Index into the support bitmap. Positions 0 to 3 select one temperature byte each.
     */
    private int mPosition;

    public ChargeAirCoolerTemperatureObdCommand(int position) {
        super("0177");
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
                        // One byte with a -40 offset. For example, 0x5A = 90 gives 50, and 0x00
                        // gives -40.
                        formattedResult = (Integer.parseInt(result.substring(2, 4), 16) - 40) + "";
                        break;
                    case 1:
                        formattedResult = (Integer.parseInt(result.substring(4, 6), 16) - 40) + "";
                        break;
                    case 2:
                        formattedResult = (Integer.parseInt(result.substring(6, 8), 16) - 40) + "";
                        break;
                    case 3:
                        formattedResult = (Integer.parseInt(result.substring(8, 10), 16) - 40) + "";
                        break;
                    default:
                        // Positions above 3 with their bit set return the remaining raw hex data.
                        formattedResult = result;
                        break;
                }
            }
        }

        return formattedResult;
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.charge_air_cooler_temperature);
    }

}
