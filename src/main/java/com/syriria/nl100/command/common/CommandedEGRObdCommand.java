/*
 * Reports commanded exhaust gas recirculation with request "012C" by default or a caller-given
 * code, decoding through PercentageObdCommand and supplying only the display names.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

/**
 * 命令废气再循环
 */

public class CommandedEGRObdCommand extends PercentageObdCommand {
    public CommandedEGRObdCommand() {
        super("012C");
    }

    public CommandedEGRObdCommand(String cmd) {
        super(cmd);
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_commanded_egr);
    }

    @Override
    public String getEName() {
        return "Commanded EGR";
    }
}
