/*
 * Base for two-byte percentage readings: subclasses supply the command and name. The reply's first
 * two payload bytes are combined as A*256+B, scaled by 100/255 and printed to one decimal place.
 */
package com.syriria.nl100.command.common;

/**
 * 百分比：(A*256+B)*100/255
 */
public abstract class Percentage2ObdCommand extends ObdCommand {
    public Percentage2ObdCommand(String command) {
        super(command);
    }

    @Override
    public String getFormattedResult() {
        String data;
        String res = getResult();
        if (checkResult(res)) {
            data = res.split("4" + cmd.substring(1))[1];
            // The result can exceed 100: bytes 00 FF give 100.0 and 01 00 give 100.4.
            // String.format uses the default locale, so the separator may be a comma.
            data = String.format("%.1f", (Integer.parseInt(data.substring(0, 2), 16) * 256
                    + Integer.parseInt(data.substring(2, 4), 16)) * 100f / 255f);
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
