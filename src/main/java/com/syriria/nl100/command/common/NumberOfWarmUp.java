/*
 * Reports the count in the first payload byte of a 0130 reply, or of another command given to the
 * second constructor, as a decimal string, and gives NODATA when the echo is missing.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

/**
 * 支持测试号：0130；
 */
public class NumberOfWarmUp extends ObdCommand {
    public NumberOfWarmUp() {
        super("0130");
    }

    public NumberOfWarmUp(String command) {
        super(command);
    }


    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_number_of_warmups);
    }


    @Override
    public String getFormattedResult() {
        String data;
        String res = getResult();
        if (checkResult(res)) {
            // Takes the two hex characters after the 4-plus-command echo (4130 for 0130), so 0A
            // gives 10; later bytes are ignored.
            data = res.split("4" + cmd.substring(1))[1].substring(0, 2);
            data = Integer.parseInt(data, 16) + "";
        } else {
            data = "NODATA";

        }
        return data;
    }

    @Override
    public String getEName() {
        return "Number of Warm-ups";
    }
}
