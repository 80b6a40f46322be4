/*
 * Decodes a two-byte engine speed reply as (A*256+B)/4 rpm. It stores the whole-number result for
 * getRpmSpeed and returns it as text.
 */
package com.syriria.nl100.command.engine;

import com.syriria.nl100.R;
import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.utils.ResUtil;

public class EngineSpeedObdCommand extends ObdCommand {
    /**
     * Holds the last parsed rpm; starts at 0 and is not cleared by a NODATA reply.
     */
    private int rpmSpeed = 0;

    public EngineSpeedObdCommand() {
        super("010C");
    }

    public EngineSpeedObdCommand(String cmd) {
        super(cmd);
    }
    
    @Override
    public String getFormattedResult() {
    	String result = getResult();
    	
		if(checkResult(result)) {
			// The header is the command with '4' in place of its first character, e.g. "010C"
			// gives "410C"; the first four hex digits after it are read.
			String[] strs = result.split("4"+cmd.substring(1));
			String str = strs[1].substring(0, 4);
			//rpm format = (A*256+B) / 4
			rpmSpeed = (Integer.parseInt(str.substring(0, 2), 16) * 256 + Integer.parseInt(str.substring(2), 16))/4;
			// Integer division drops the fraction, e.g. "1AF9" gives 6905/4 = 1726.
			result = rpmSpeed+"";
		}else {
			result = "NODATA";
		}
		
		return result;
    }

    /**
     * <p>Getter for the field <code>rpmSpeed</code>.</p>
     *
     * @return a int.
     */
    public int getRpmSpeed() {
        return rpmSpeed;
    }

    @Override
    public String getName() {
    	return ResUtil.getString(R.string.obd_engine_speed);
    }

    @Override
    public String getEName() {
        return "Engine Speed";
    }

    @Override
    public String getUnit() {
        return "rpm";
    }
}
