/*
 * Throttle position C command that defaults to the command string "0148". It takes all reply
 * parsing from PercentageObdCommand and adds only its localized and English names.
 */
package com.syriria.nl100.command.engine;

import com.syriria.nl100.R;
import com.syriria.nl100.command.common.PercentageObdCommand;
import com.syriria.nl100.utils.ResUtil;

public class ThrottlePositionCObdCommand extends PercentageObdCommand {

    public ThrottlePositionCObdCommand() {
        super("0148");
    }

    public ThrottlePositionCObdCommand(String cmd) {
        super(cmd);
    }

    @Override
    public String getName() {
    	return ResUtil.getString(R.string.obd_throttle_position_c);
	}

	@Override
	public String getEName() {
		return "Throttle PositionC";
	}
}
