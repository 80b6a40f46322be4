/*
 * Reports actual engine percent torque by sending request "0162" by default or a caller-given
 * code, decoding the reply through TorqueObdCommand and supplying only the localized and English
 * names.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

/**
 * 实际发动机扭矩
 */

public class ActualEngineTorqueObdCommand extends TorqueObdCommand {
    public ActualEngineTorqueObdCommand() {
        super("0162");
    }

    public ActualEngineTorqueObdCommand(String cmd) {
        super(cmd);
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_actual_engine_torque);
    }

    @Override
    public String getEName() {
        return "Actual Engine - Percent Torque";
    }
}
