package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

/**
 * 014E：故障码清除后的时间（分钟），解析方式与 014D 相同
 */
public class TimeSinceTroubleCodesClearedObdCommand extends TimeWithMILOnObdCommand {

    public TimeSinceTroubleCodesClearedObdCommand() {
        super("014E");
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.time_since_trouble_codes_cleared);
    }

    @Override
    public String getEName() {
        return "Time since trouble codes cleared";
    }
}
