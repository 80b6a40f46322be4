/*
 * Reads the control module voltage with request "0142" by default or a caller-given code, decoding
 * the first two data bytes and returning volts with three decimals.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

public class ControlModuleVoltageObdCommand  extends ObdCommand {

    public ControlModuleVoltageObdCommand() {
        super("0142");
    }

    public ControlModuleVoltageObdCommand(String cmd) {
        super(cmd);
    }

    @Override
    public String getFormattedResult() {
        String result = getResult();
        String formattedResult = "NODATA";

        if (checkResult(result)) {

            result = result.split("4" + cmd.substring(1))[1];

            // The value is (A*256+B)/1000: data "3A98" gives (58*256+152)/1000 = 15.000 V; the
            // decimal separator follows the default locale.
            formattedResult = String.format("%.3f", (Integer.parseInt(result.substring(0, 2), 16) * 256
                    + Integer.parseInt(result.substring(2, 4), 16)) / 1000d);

        }

        return formattedResult;
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_control_module_voltage);
    }

    @Override
    public String getEName() {
        return "Control Module Voltage";
    }

    @Override
    public String getUnit() {
        return "V";
    }
}
