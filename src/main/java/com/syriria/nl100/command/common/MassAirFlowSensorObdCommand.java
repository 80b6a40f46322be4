/*
 * Decodes a 0166 reply into one of two mass air flow readings in g/s, chosen by the constructor
 * position. Position 0 reads the second and third payload bytes, and any other value reads the
 * fourth and fifth. The first payload byte is skipped without being checked, and the 16-bit count
 * is scaled by 1/32.
 */
package com.syriria.nl100.command.common;

/**
 * 支持测试号：0166
 */
public class MassAirFlowSensorObdCommand extends ObdCommand {

    private int mPosition = 0;

    public MassAirFlowSensorObdCommand(int mPosition) {
        super("0166");
        this.mPosition = mPosition;
    }


    @Override
    public String getName() {
        return null;
    }


    @Override
    public String getFormattedResult() {
        String data;
        String res = getResult();
        if (checkResult(res)) {
            data = res.split("4" + cmd.substring(1))[1];
            int high = 0;
            int low = 0;
            if (mPosition == 0) {
                high = Integer.parseInt(data.substring(2, 4), 16);
                low = Integer.parseInt(data.substring(4, 6), 16);
            } else {
                high = Integer.parseInt(data.substring(6, 8), 16);
                low = Integer.parseInt(data.substring(8, 10), 16);
            }
            // 0.03125 is 1/32, so bytes 01 00 give 256 * 0.03125 = 8.0.
            data = (high * 256 + low) * 0.03125 + "";
        } else {
            data = "NODATA";
        }
        return data;
    }

    @Override
    public String getUnit() {
        return "g/s";
    }
}
