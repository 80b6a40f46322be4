/*
 * Reports accelerator pedal position E by sending request "014A" by default or a caller-given
 * code, decoding the reply through PercentageObdCommand and supplying only the display names.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

public class AcceleratorPositionEObdCommand extends PercentageObdCommand {
    public AcceleratorPositionEObdCommand() {
        super("014A");
    }

    public AcceleratorPositionEObdCommand(String cmd) {
        super(cmd);
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_accelerator_position_e);
    }

    @Override
    public String getEName() {
        return "Accelerator PositionE";
    }
}
