/*
 * Sends mode "04" to clear stored trouble codes and returns the raw reply unchanged, with a
 * localized display name.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

/**
 * 清除故障代码 (Clear trouble codes)
 */

public class ClearTroubleCodeObdCommand extends ObdCommand {

    public ClearTroubleCodeObdCommand() {
        super("04");
    }

    @Override
    public String getFormattedResult() {
        return getResult();
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_clear_trouble_code);
    }

}
