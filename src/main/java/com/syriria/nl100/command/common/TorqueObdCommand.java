/*
 * Base for torque readings with a one-byte payload: it takes the first byte after the
 * positive-response header and subtracts 125, so 0x7D reads 0 and 0xFF reads 130 percent.
 */
package com.syriria.nl100.command.common;

public abstract class TorqueObdCommand extends ObdCommand {
    public TorqueObdCommand(String cmdString) {
        super(cmdString);
    }

    @Override
    public String getFormattedResult() {
        String result = getResult();
        if (checkResult(result)) {
            String cmd2 = "4" + cmd.substring(1);
            String[] totalStr = result.split(cmd2);
            int data = Integer.parseInt(totalStr[1].substring(0, 2), 16);
            data -= 125;
            return data + "";
        } else {
            return "NODATA";
        }
    }

    @Override
    public String getUnit() {
        return "%";
    }
}
