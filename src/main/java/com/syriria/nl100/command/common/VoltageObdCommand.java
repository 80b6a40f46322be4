/*
 * Sends the adapter's ATRV request and strips the echo, line breaks, the 'V' unit and the '>'
 * prompt, so "ATRV\r12.4V\r\r>" becomes "12.4".
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

public class VoltageObdCommand extends ObdCommand {
    public VoltageObdCommand() {
        super("ATRV");
    }

    @Override
    public String getFormattedResult() {
        String val = getResult();
        if (!val.equals("NODATA")) {
            return val.replaceAll("\r", "").replace("ATRV", "").replace("V", "").replace(">", "");
        }
        return val;
    }

    @Override
    public String getName() {
        String name = ResUtil.getString(R.string.obd_battery_voltage);
        return name;
    }
}
