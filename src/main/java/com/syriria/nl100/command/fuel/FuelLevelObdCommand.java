/*
 * Fuel level command that defaults to the command string "012F". It takes all reply parsing from
 * PercentageObdCommand and supplies only its names.
 */
package com.syriria.nl100.command.fuel;

import com.syriria.nl100.R;
import com.syriria.nl100.command.common.PercentageObdCommand;
import com.syriria.nl100.utils.ResUtil;

public class FuelLevelObdCommand extends PercentageObdCommand {

	public FuelLevelObdCommand() {
		super("012F");
	}

	public FuelLevelObdCommand(String cmd) {
		super(cmd);
	}
	
	@Override
	public String getName() {
		return ResUtil.getString(R.string.obd_fuel_level);
	}

	@Override
	public String getEName() {
		return "Fuel Level";
	}
}
