/*
 * Reports accelerator pedal position F by sending request "014B" by default or a caller-given
 * code, decoding the reply through PercentageObdCommand and supplying only the display names.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

public class AcceleratorPositionFObdCommand extends PercentageObdCommand {
    public AcceleratorPositionFObdCommand() {
        super("014B");
    }

    public AcceleratorPositionFObdCommand(String cmd) {
        super(cmd);
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_accelerator_position_f);
    }

    @Override
    public String getEName() {
        return "Accelerator PositionF";
    }
}
