package com.syriria.nl100.command.temperature;

import com.syriria.nl100.R;
import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.utils.ResUtil;

/**
 * Engine coolant temperature, PID 0105: byte A minus 40, in degrees Celsius.
 */
public class EngineCoolantTemperatureObdCommand extends ObdCommand {

    private float temperature = 0;

    public EngineCoolantTemperatureObdCommand() {
        super("0105");
    }

    @Override
    public String getFormattedResult() {
        String result = getResult();
        if (checkResult(result)) {
            String str = result.split("4" + cmd.substring(1))[1].substring(0, 2);
            temperature = Integer.parseInt(str, 16) - 40;
            result = (int) temperature + "";
        } else {
            result = "NODATA";
        }
        return result;
    }

    public float getTemperature() {
        return temperature;
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.engine_coolant_temperature);
    }

    @Override
    public String getEName() {
        return "Engine Coolant Temperature";
    }

    @Override
    public String getUnit() {
        return "℃";
    }
}
