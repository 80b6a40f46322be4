/*
 * Reads a two-byte runtime reply as a count of seconds and splits it into hours, minutes and
 * seconds for display. getFormattedResult returns the raw seconds as text. getTime calls it again,
 * parses that text and stores the parts in mHour, mMinute and mSecond, which the getters return.
 */
package com.syriria.nl100.command.engine;

import com.syriria.nl100.R;
import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.utils.ResUtil;

public class EngineRuntimeObdCommand extends ObdCommand {
	/**
	 * Set only by getTime; they stay 0 until getTime sees data and keep their last values when a
	 * later reply is NODATA.
	 */
	private int mHour;
	private int mMinute;
	private int mSecond;
	
	public int getHour() {
		return mHour;
	}

	public int getMinute() {
		return mMinute;
	}

	public int getSecond() {
		return mSecond;
	}

	public EngineRuntimeObdCommand() {
		super("011F");
	}

	public EngineRuntimeObdCommand(String cmd) {
		super(cmd);
	}

	@Override
	public String getFormattedResult() {
		String result;
		String res = getResult();
		if(checkResult(res)) {
			String[] strs = res.split("4" + cmd.substring(1));
			String time = strs[1];
			// Big-endian A*256+B seconds, e.g. "0E8D" gives 14*256+141 = 3725.
			int iTime = Integer.parseInt(time.substring(0, 2), 16) * 256 + Integer.parseInt(time.substring(2, 4), 16);
			result = iTime + "";
		}else {
			result = "NODATA";
		}

		return result;
	}

	public String getTime() {
		String hours = ResUtil.getString(R.string.hours);
		String minutes = ResUtil.getString(R.string.minutes);
		String seconds = ResUtil.getString(R.string.seconds);
		String res = getFormattedResult();
		if(res.equals("NODATA")) {
			return "0 " + hours + ", 0 " + minutes + ", 0 " + seconds;
		}
		int time = Integer.parseInt(res);
		// 3725 s gives 3725/3600 = 1 h, (3725-3600)/60 = 2 min and 3725%60 = 5 s.
		mHour = time / 3600;
		mMinute = ((time-mHour*60*60)/60);
		mSecond = (time%60);
		return mHour+" "+hours+", "+mMinute+" "+minutes+", "+mSecond+" "+seconds;
	}

	@Override
	public String getName() {
		return ResUtil.getString(R.string.obd_engine_runtime);
	}

	@Override
	public String getEName() {
		return "Engine Runtime";
	}

	@Override
	public String getUnit() {
		return "s";
	}
}
