/*
 * Base for one-byte percentage readings: subclasses provide the command and name. The first
 * payload byte is scaled by 100/255 and printed with one decimal, so FF gives 100.0 and 80 gives
 * 50.2.
 */
package com.syriria.nl100.command.common;

/**
 * 百分比：A*100/255
 */
public abstract class PercentageObdCommand extends ObdCommand {

    public PercentageObdCommand(String command) {
        super(command);
    }

    @Override
    public String getFormattedResult() {
        String data;
        String res = getResult();
        if (checkResult(res)) {
            data = res.split("4" + cmd.substring(1))[1];
            data = Integer.parseInt(data.substring(0, 2), 16) + "";
            // String.format uses the default locale, so some locales print a comma as the decimal
            // separator.
            data = String.format("%.1f", 100 * Float.parseFloat(data) / 255f);
        } else {
            data = "NODATA";
        }

        return data;
    }

    @Override
    public String getUnit() {
        return "%";
    }

}
