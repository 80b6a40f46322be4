/*
 * Decodes a two-byte distance reply into whole kilometres and renders it in km or miles.
 * getFormattedResult stores the value in distance, and getDistance and getDistanceWithoutUnit read
 * that field, so they give 0 until a reply has been parsed.
 */
package com.syriria.nl100.command.distance;

import com.syriria.nl100.R;
import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.utils.ResUtil;

public abstract class DistanceObdCommand extends ObdCommand {
	private int distance;
	
	public DistanceObdCommand(String command) {
		super(command);
	}

	@Override
	public String getFormattedResult() {
		String result = getResult();
		if(checkResult(result)) {
			// The reply header is the command with '4' in place of its first character, e.g.
			// "0131" gives "4131"; if the header occurs more than once, the text after its last
			// occurrence is read.
			String[] strs = result.split("4"+cmd.substring(1));
			String str = strs[strs.length-1].substring(0, 4);
			// Big-endian A*256+B, e.g. "01F4" gives 1*256+244 = 500.
			distance = Integer.parseInt(str.substring(0, 2), 16) * 256 + Integer.parseInt(str.substring(2), 16);

			result = String.format("%d", distance);
		}else {
			result = "NODATA";
		}
		
		return result;
	}

	public String getDistance(boolean isMetric) {
		String ret;
		String km = ResUtil.getString(R.string.km);
		String miles = ResUtil.getString(R.string.miles);
		if(isMetric) {
			ret = distance+km;
		}else {
			// Miles are km times 0.62137 with two decimals, e.g. 100 km gives "62.14".
			ret = String.format("%.2f", 0.62137f * distance)+miles;
		}
		return ret;
	}

	public String getDistanceWithoutUnit(boolean isMetric) {
		String ret;
		if(isMetric) {
			ret = distance+"";
		}else {
			ret = String.format("%.2f", 0.62137f * distance);
		}
		return ret;
	}

	@Override
    public String getUnit() {
        return "km";
    }

}
