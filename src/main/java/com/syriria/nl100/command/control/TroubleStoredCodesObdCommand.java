/*
 * Uses the parent's grouping and decoding unchanged with service "0A", so result looks for the
 * echo "4A".
 */
package com.syriria.nl100.command.control;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

public class TroubleStoredCodesObdCommand extends TroubleCurrentCodesObdCommand {

    public TroubleStoredCodesObdCommand() {
        super("0A");
    }
    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_trouble_code);
    }

}
