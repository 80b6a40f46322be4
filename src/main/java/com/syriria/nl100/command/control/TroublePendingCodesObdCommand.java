/*
 * Uses the parent's grouping and decoding unchanged with service "07", so result looks for the
 * echo "47".
 */
package com.syriria.nl100.command.control;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

public class TroublePendingCodesObdCommand extends TroubleCurrentCodesObdCommand {

    public TroublePendingCodesObdCommand() {
        super("07");
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_trouble_code);
    }
}
