/*
 * Reports absolute load value by sending request "0143" by default or a caller-given code; it
 * keeps the inherited reply decoding and supplies only the localized and English names.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

/**
 * 绝对负荷值
 */

public class AbsoluteLoadObdCommand extends Percentage2ObdCommand {


    public AbsoluteLoadObdCommand() {
        super("0143");
    }

    public AbsoluteLoadObdCommand(String cmd) {
        super(cmd);
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_absolute_load_value);
    }

    @Override
    public String getEName() {
        return "Absolute load value";
    }
}
