package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

/**
 * Vehicle speed, PID 010D: byte A in km/h.
 */
public class SpeedObdCommand extends ObdCommand {

    private int metricSpeed = 0;

    public SpeedObdCommand() {
        super("010D");
    }

    @Override
    public String getFormattedResult() {
        String result = getResult();
        if (checkResult(result)) {
            String str = result.split("4" + cmd.substring(1))[1].substring(0, 2);
            metricSpeed = Integer.parseInt(str, 16);
            result = metricSpeed + "";
        } else {
            result = "NODATA";
        }
        return result;
    }

    public int getMetricSpeed() {
        return metricSpeed;
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.vehicle_speed);
    }

    @Override
    public String getEName() {
        return "Vehicle Speed";
    }

    @Override
    public String getUnit() {
        return "km/h";
    }
}
