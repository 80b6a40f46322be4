/*
 * Distance command labelled as distance travelled while the MIL is on. It defaults to the command
 * string "0121" and takes all parsing and km or miles formatting from DistanceObdCommand.
 */
package com.syriria.nl100.command.distance;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

public class MILDistanceObdCommand extends DistanceObdCommand {
	
	public MILDistanceObdCommand() {
        super("0121");
    }

    public MILDistanceObdCommand(String cmd) {
        super(cmd);
    }
    
    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_mil_distance);
    }

    @Override
    public String getEName() {
        return "Distance Travelled While MIL is Activated";
    }
}
