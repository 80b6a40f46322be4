/*
 * Turns a two-byte fuel system status reply into two lines of text, one per fuel system. Each byte
 * becomes a bit string, and the position of its lowest set bit picks a description from a fixed
 * table. System A reads the first eight entries and system B the last eight.
 */
package com.syriria.nl100.command.fuel;

import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.command.utils.ObdUtil;

import java.util.ArrayList;
import java.util.List;

public class FuelSystemStatusObdCommand extends ObdCommand {

	public FuelSystemStatusObdCommand() {
		super("0103");
	}

	@Override
	public String getFormattedResult() {
		String result = getResult();
		if(checkResult(result)) {
			// The header is the command with '4' in place of its first character ("0103" gives
			// "4103"); the four hex digits after its first occurrence are byte A and byte B.
			String[] strs = result.split("4"+cmd.substring(1));
			String str = strs[1];
			String str1 = ObdUtil.hexString2binaryString(str.substring(0, 2));
			String str2 = ObdUtil.hexString2binaryString(str.substring(2, 4));
			
			int aIndex = 0;
			// The lowest set bit (read from the end of the bit string) picks the status text, and
			// any higher set bits are ignored.
			for(; aIndex<str1.length(); ++aIndex) 
				if(str1.charAt(str1.length()-1-aIndex)=='1')
					break;
			// no bit set falls back to the first entry
			if(aIndex == str1.length())
				aIndex = 0;
			// Same scan for byte B, e.g. "02" ends in "10", so its index is 1 and it reads entry
			// 8+1, a closed loop text.
			int bIndex = 0;
			for(; bIndex<str2.length(); ++bIndex) 
				if(str2.charAt(str2.length()-1-bIndex)=='1')
					break;
			if(bIndex == str2.length())
				bIndex = 0;
			
			// Entries 0 to 7 follow the bit positions of byte A and entries 8 to 15 repeat them
			// for byte B, so the indexes and the offset of 8 depend on this order.
			List<String> status = new ArrayList<String>();
			status.add("Open loop - has not yet satisfied conditions to go closed loop");
			status.add("Closed loop - using oxygen sensor(s) as feedback for fuel control");
			status.add("Open loop due to driving conditions(e.g.power enrichment,deceleration enleanment)");
			status.add("Open loop - due to detected system fault");
			status.add("Closed loop, but fault with at least one oxygen sensor - may be using single oxygen sensor for fuel control");
			status.add("ISO/SAE reserved (bits shall be reported as ‘0’)");
			status.add("ISO/SAE reserved (bits shall be reported as ‘0’)");
			status.add("ISO/SAE reserved (bits shall be reported as ‘0’)");
			status.add("Open loop - has not yet satisfied conditions to go closed loop");
			status.add("Closed loop - using oxygen sensor(s) as feedback for fuel control");
			status.add("Open loop due to driving conditions (e.g.power enrichment, deceleration enleanment)");
			status.add(" Open loop - due to detected system fault");
			status.add("Closed loop, but fault with at least one oxygen sensor - may be using single oxygen sensor for fuel control");
			status.add("ISO/SAE reserved (bits shall be reported as ‘0’)");
			status.add("ISO/SAE reserved (bits shall be reported as ‘0’)");
			status.add("ISO/SAE reserved (bits shall be reported as ‘0’)");
			String ret = "System A:"+status.get(aIndex);
			ret += "\nSystem B:"+status.get(8+bIndex);
			result = ret;
		}else {
			result = "NODATA";
		}
		
		return result;
	}

	@Override
	public String getName() {
		// Both names are fixed English text, not a string resource.
		return "Fuel system status";
	}

	@Override
	public String getEName() {
		return "Fuel system status";
	}

}
