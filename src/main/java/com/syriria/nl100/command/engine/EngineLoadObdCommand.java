/*
 * Engine load command that defaults to the command string "0104". It takes all reply parsing from
 * PercentageObdCommand and adds only its localized and English names.
 */
package com.syriria.nl100.command.engine;

import com.syriria.nl100.R;
import com.syriria.nl100.command.common.PercentageObdCommand;
import com.syriria.nl100.utils.ResUtil;

public class EngineLoadObdCommand extends PercentageObdCommand {
	    public EngineLoadObdCommand() {
        super("0104");
    }

    public EngineLoadObdCommand(String cmd) {
        super(cmd);
    }

    @Override
    public String getName() {
    	return ResUtil.getString(R.string.obd_engine_load);
    }

    @Override
    public String getEName() {
        return "Engine Load";
    }
}
