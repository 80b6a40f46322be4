package com.syriria.nl100.command.temperature;

import com.syriria.nl100.R;
import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.utils.ResUtil;

/**
 * Engine oil temperature, PID 015C: byte A minus 40, in degrees Celsius.
 */
public class EngineOilTemperatureObdCommand extends ObdCommand {

    public EngineOilTemperatureObdCommand() {
        super("015C");
    }

    public EngineOilTemperatureObdCommand(String cmd) {
        super(cmd);
    }

    @Override
    public String getFormattedResult() {
        String result = getResult();
        if (checkResult(result)) {
            String str = result.split("4" + cmd.substring(1))[1].substring(0, 2);
            result = (Integer.parseInt(str, 16) - 40) + "";
        } else {
            result = "NODATA";
        }
        return result;
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.engine_oil_temperature);
    }

    @Override
    public String getEName() {
        return "Engine Oil Temperature";
    }

    @Override
    public String getUnit() {
        return "℃";
    }
}
