/*
 * Reports commanded throttle actuator position with request "014C" by default or a caller-given
 * code, decoding through PercentageObdCommand and supplying only the display names.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

/**
 * 指令节气门执行机构控制
 */

public class CommandedThrottleActuator extends PercentageObdCommand {
    public CommandedThrottleActuator() {
        super("014C");
    }

    public CommandedThrottleActuator(String cmd) {
        super(cmd);
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_commanded_throttle_actuator);
    }

    @Override
    public String getEName() {
        return "Commanded throttle actuator";
    }
}
