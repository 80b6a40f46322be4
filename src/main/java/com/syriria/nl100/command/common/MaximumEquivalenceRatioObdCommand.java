/*
 * Reports the first payload byte of a 014F reply, or of the reply to whatever command the second
 * constructor is given, as a plain decimal integer with no scaling.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

/**
 * 支持测试号：014F
 */
public class MaximumEquivalenceRatioObdCommand extends ObdCommand {
    public MaximumEquivalenceRatioObdCommand() {
        super("014F");
    }

    public MaximumEquivalenceRatioObdCommand(String subCmd) {
        super(subCmd);
    }


    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_maximum_equivalence_ratio);
    }


    @Override
    public String getFormattedResult() {
        String data;
        String res = getResult();
        if (checkResult(res)) {
            data = res.split("4" + cmd.substring(1))[1];
            // Only the first two hex characters are read, so a payload starting 1E gives 30, and
            // later bytes are ignored.
            data = Integer.parseInt(data.substring(0, 2), 16) + "";
        } else {
            data = "NODATA";
        }
        return data;
    }

    @Override
    public String getEName() {
        return "Maximum value for Equivalence Ratio";
    }
}
