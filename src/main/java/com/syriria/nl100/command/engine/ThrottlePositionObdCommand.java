/*
 * Throttle position command that defaults to the command string "0111". It takes all reply parsing
 * from PercentageObdCommand and adds only its localized and English names.
 */
package com.syriria.nl100.command.engine;

import com.syriria.nl100.R;
import com.syriria.nl100.command.common.PercentageObdCommand;
import com.syriria.nl100.utils.ResUtil;

public class ThrottlePositionObdCommand extends PercentageObdCommand {

    public ThrottlePositionObdCommand() {
        super("0111");
    }

    public ThrottlePositionObdCommand(String cmd) {
        super(cmd);
    }
    
    @Override
    public String getName() {
    	return ResUtil.getString(R.string.obd_throttle_position);
	}

	@Override
	public String getEName() {
		return "Throttle Position";
	}
}
