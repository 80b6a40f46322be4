/*
 * Distance command labelled as distance travelled since codes were cleared. It defaults to the
 * command string "0131" and takes all reply parsing and km or miles formatting from
 * DistanceObdCommand.
 */
package com.syriria.nl100.command.distance;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

public class ClearedDistanceObdCommand extends DistanceObdCommand {
    public ClearedDistanceObdCommand() {
        super("0131");
    }

    public ClearedDistanceObdCommand(String cmd) {
        super(cmd);
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_cleared_distance);
    }

    @Override
    public String getEName() {
        return "Distance traveled since codes cleared";
    }
}
