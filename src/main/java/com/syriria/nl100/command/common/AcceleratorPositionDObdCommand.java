/*
 * Reports accelerator pedal position D by sending request "0149" by default or a caller-given
 * code, decoding the reply through PercentageObdCommand and supplying only the display names.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

public class AcceleratorPositionDObdCommand extends PercentageObdCommand {
    public AcceleratorPositionDObdCommand() {
        super("0149");
    }

    public AcceleratorPositionDObdCommand(String cmd) {
        super(cmd);
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_accelerator_position_d);
    }

    @Override
    public String getEName() {
        return "Accelerator PositionD";
    }
}
