/*
 * Decodes a two-byte fuel-rate reply as (A*256+B)*0.05, keeps the value for getLitersPerHour and
 * returns it as text with one decimal.
 */
package com.syriria.nl100.command.engine;

import com.syriria.nl100.R;
import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.utils.ResUtil;

public class EngineFuelRateObdCommand extends ObdCommand {

    /**
     * -1 means no reply has been parsed yet; a later NODATA reply leaves the last value in place.
     */
    private float fuelRate = -1;

    /**
     * Default ctor.
     */
    public EngineFuelRateObdCommand() {
        super("015E");
    }

    public EngineFuelRateObdCommand(String cmd) {
        super(cmd);
    }
    
    @Override
    public String getFormattedResult() {
    	String result = getResult();
		if(checkResult(result)) {
			// The header is the command with '4' in place of its first character, e.g. "015E"
			// gives "415E"; only the text after its first occurrence is read.
			String[] strs = result.split("4"+cmd.substring(1));
			// The first four hex digits are A and B, e.g. "0A28" gives (10*256+40)*0.05 = 130.0.
			String str = strs[1];
			//fuel rate format = (A*256+B) * 0.05
			fuelRate = 0.05f*(Integer.parseInt(str.substring(0, 2), 16) * 256 + Integer.parseInt(str.substring(2, 4), 16));
			
			result = String.format("%.1f", fuelRate);

		}else {
			result = "NODATA";
		}
		
		return result;
    }

    /**
     * <p>getLitersPerHour.</p>
     *
     * @return the Engine Fuel Rate in L/h.
     */
    public float getLitersPerHour() {
        return fuelRate;
    }

    @Override
    public String getName() {
    	return ResUtil.getString(R.string.obd_engine_fuel_rate);
    }

    @Override
    public String getEName() {
        return "Engine Fuel Rate";
    }

    @Override
    public String getUnit() {
        return "L/h";
    }
}
