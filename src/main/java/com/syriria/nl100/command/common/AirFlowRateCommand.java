/*
 * Reads the mass air flow rate with request "0110", decodes the first two data bytes of the reply
 * and returns grams per second formatted to two decimals.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

/**
 * 空气流量传感器的空气流量
 *
 * (A*256+B)/100 g/s
 */

public class AirFlowRateCommand extends ObdCommand {
    public AirFlowRateCommand() {
        super("0110");
    }

    public AirFlowRateCommand(String cmd) {
        super(cmd);
    }

    @Override
    public String getFormattedResult() {
        String result = getResult();
        String formattedResult = "NODATA";

        if (checkResult(result)) {

            // With cmd "0110" the split key is "4110", the response header; element 1 is the data
            // after it.
            result = result.split("4" + cmd.substring(1))[1];
            result = result.substring(0, 4);

            // The value is (A*256+B)/100, so data "0BB8" gives (11*256+184)/100 = 30.00;
            // String.format uses the default locale, so the decimal separator can differ.
            formattedResult = String.format("%.2f", (Integer.parseInt(result.substring(0, 2), 16) * 256 + Integer.parseInt(result.substring(2, 4), 16)) / 100f);

        }

        return formattedResult;
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_air_flow_rate);
    }

    @Override
    public String getEName() {
        return "Air Flow Rate";
    }

    @Override
    public String getUnit() {
        return "g/s";
    }

}
