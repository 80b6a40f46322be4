/*
 * Reports commanded evaporative purge with request "012E" by default or a caller-given code,
 * decoding through PercentageObdCommand and supplying only the localized and English display
 * names.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

/**
 * 命令性蒸发净化
 */

public class CommandedEvaporativePurgeObdCommand extends PercentageObdCommand {
    public CommandedEvaporativePurgeObdCommand() {
        super("012E");
    }

    public CommandedEvaporativePurgeObdCommand(String cmd) {
        super(cmd);
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_commanded_evaporative_purge);
    }

    @Override
    public String getEName() {
        return "Commanded Evaporative Purge";
    }

}
