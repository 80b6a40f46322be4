package com.syriria.nl100.command.oxygensensor;

import com.syriria.nl100.R;
import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Oxygen sensors present, PID 0113: bit n of byte A set means sensor id n+1 (01 bank 1 sensor 1
 * ... 08 bank 2 sensor 4) is fitted.
 */
public class OxygenSensors1Command extends ObdCommand {
    private List<String> supportIds = new ArrayList<>();

    public OxygenSensors1Command() {
        super("0113");
    }

    @Override
    public String getFormattedResult() {
        String result = getResult();
        supportIds.clear();
        if (checkResult(result)) {
            int a = Integer.parseInt(result.split("4" + cmd.substring(1))[1].substring(0, 2), 16);
            for (int i = 0; i < 8; i++) {
                if ((a >> i & 1) == 1) {
                    supportIds.add(String.format("%02X", i + 1));
                }
            }
        } else {
            result = "NODATA";
        }
        return result;
    }

    public List<String> getSupportIds() {
        return supportIds;
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.o2_sensor);
    }
}
