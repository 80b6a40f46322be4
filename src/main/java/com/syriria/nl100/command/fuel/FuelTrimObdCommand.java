/*
 * Decodes one byte of a fuel trim reply into a percentage; for byte values 00 to FF this spans
 * -100.0 to 99.2. One command string serves two banks: mPosition chooses which byte is read and
 * which name is reported. getName and getEName pick the bank from the command text.
 */
package com.syriria.nl100.command.fuel;

import com.syriria.nl100.R;
import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.ResUtil;

public class FuelTrimObdCommand extends ObdCommand {
    // Short Term Fuel Trim Bank 1(06 mode)
    // Long Term Fuel Trim Bank 1(07 mode)
    // Short Term Fuel Trim Bank 2(08 mode)
    // Long Term Fuel Trim Bank 2(09 mode)
    // position 0 -- first byte (bank1/bank2)
    // position 1 -- second byte (bank3/bank4)
    private int mPosition;
    /**
     * Last decoded percentage; 0 until a reply is parsed and kept when a later reply is NODATA.
     */
    private float fuelTrimValue = 0;
    
	public FuelTrimObdCommand(String command,int position) {
		super(command);
		mPosition = position;
	}

	@Override
	public String getFormattedResult() {
		String result = getResult();
		if(checkResult(result)) {
			// The header is the command with '4' in place of its first character, e.g. "0106"
			// gives "4106"; the text after its first occurrence is read.
			String[] strs = result.split("4"+cmd.substring(1));
			String str = strs[1];
			String resstr = "";
			if(mPosition == 0){
				resstr = str.substring(0, 2);
			}else{
				// Any position other than 0 takes everything after the first two hex digits,
				// trimmed, rather than exactly two digits.
				resstr = str.substring(2).trim();
				LogUtil.dt("FuelTrim##" + getCommand() + "res: " + resstr);
			}
			// (byte-128)*100/128, e.g. "80" gives 0.0, "A0" gives 32*100/128 = 25.0 and "00" gives
			// -100.0.
			fuelTrimValue = ((Integer.parseInt(resstr, 16)-128) * 100 / 128f);
			result = String.format("%.1f", fuelTrimValue);
		}else {
			result = "NODATA";
		}
		
		return result;
	}

	public final float getValue() {
		return fuelTrimValue;
	}

	@Override
	public String getName() {
		String name = "";
		// The command text is tested for "06", "07", "08" and "09" in that order and the first
		// match wins. Position 0 reports bank 1 or 2 and any other position bank 3 or 4, and no
		// match leaves the name empty.
		if(cmd.contains("06")) {
			if(mPosition == 0) {
				name = ResUtil.getString(R.string.short_term_fuel_trim_bank1);
			}else{
				name = ResUtil.getString(R.string.short_term_fuel_trim_bank3);
			}
		}else if(cmd.contains("07")) {
			if(mPosition == 0) {
				name = ResUtil.getString(R.string.long_term_fuel_trim_bank1);
			}else{
				name = ResUtil.getString(R.string.long_term_fuel_trim_bank3);
			}
		}else if(cmd.contains("08")){
			if(mPosition == 0) {
				name = ResUtil.getString(R.string.short_term_fuel_trim_bank2);
			}else{
				name = ResUtil.getString(R.string.short_term_fuel_trim_bank4);
			}
		}else if(cmd.contains("09")){
			if(mPosition == 0) {
				name = ResUtil.getString(R.string.long_term_fuel_trim_bank2);
			}else{
				name = ResUtil.getString(R.string.long_term_fuel_trim_bank4);
			}
		}
		return name;
	}

	@Override
	public String getEName() {
		String name = "";
		// Same choice as getName, but with fixed English names.
		if(cmd.contains("06")) {
			if(mPosition == 0) {
				name = "Short Term Fuel Trim Bank1";
			}else{
				name = "Short Term Fuel Trim Bank3";
			}
		}else if(cmd.contains("07")) {
			if(mPosition == 0) {
				name = "Long Term Fuel Trim Bank1";
			}else{
				name = "Long Term Fuel Trim Bank3";
			}
		}else if(cmd.contains("08")){
			if(mPosition == 0) {
				name = "Short Term Fuel Trim Bank2";
			}else{
				name = "Short Term Fuel Trim Bank4";
			}
		}else if(cmd.contains("09")){
			if(mPosition == 0) {
				name = "Long Term Fuel Trim Bank2";
			}else{
				name = "Long Term Fuel Trim Bank4";
			}
		}
		return name;
	}

	@Override
    public String getUnit() {
        return "%";
    }
}
