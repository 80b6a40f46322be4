/*
 * Reports the commanded equivalence ratio with request "0144" by default or a caller-given code,
 * reusing the lambda decoding of O2SX_WR_lambda and supplying only names.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.command.oxygensensor.O2SX_WR_lambda;
import com.syriria.nl100.utils.ResUtil;

/**
 * 命令等效比
 */

public class CommandEquivalenceRatio extends O2SX_WR_lambda {
    public CommandEquivalenceRatio() {
        super("0144");
    }

    public CommandEquivalenceRatio(String cmd) {
        super(cmd);
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_command_equivalence_ratio);
    }

    @Override
    public String getEName() {
        return "Command\u00a0equivalence\u00a0ratio";
    }

}
