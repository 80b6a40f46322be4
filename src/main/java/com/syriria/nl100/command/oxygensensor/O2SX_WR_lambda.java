package com.syriria.nl100.command.oxygensensor;

import com.syriria.nl100.command.common.ObdCommand;

/**
 * Wide range O2 sensor equivalence ratio (lambda): (A*256+B)*2/65536, e.g. 8000 gives 1.000.
 */
public abstract class O2SX_WR_lambda extends ObdCommand {

    public O2SX_WR_lambda(String cmd) {
        super(cmd);
    }

    @Override
    public String getFormattedResult() {
        String result = getResult();
        if (checkResult(result)) {
            String data = result.split("4" + cmd.substring(1))[1];
            int value = Integer.parseInt(data.substring(0, 4), 16);
            result = String.format("%.3f", value * 2 / 65536f);
        } else {
            result = "NODATA";
        }
        return result;
    }

    @Override
    public String getUnit() {
        return "λ";
    }
}
