/*
 * Base for signed one-byte percentage readings: subclasses give the command and name. The first
 * payload byte is centred on 128, scaled by 100/128 and printed with one decimal.
 */
package com.syriria.nl100.command.common;

/**
 * 百分比：(A-128)*100/128
 */
public abstract class Percentage3ObdCommand extends ObdCommand {
    public Percentage3ObdCommand(String command) {
        super(command);
    }

    @Override
    public String getFormattedResult() {
        String data;
        String res = getResult();
        if (checkResult(res)) {
            data = res.split("4" + cmd.substring(1))[1];
            // 80 gives 0.0, 00 gives -100.0 and FF gives 99.2; the difference is passed through a
            // string and back to float before scaling.
            data = Integer.parseInt(data.substring(0, 2), 16) - 128 + "";
            data = String.format("%.1f", 100 * Float.parseFloat(data) / 128f);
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
