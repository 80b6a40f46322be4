/*
 * Sends the adapter command "ATI" and returns its reply text under a localized name.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

public class AdapterObdCommand extends ObdCommand {

    public AdapterObdCommand() {
        super("ATI");
    }

    @Override
    public String getFormattedResult() {
        String temp = getResult();
        // A reply starting with "4" is taken to carry a four-character header, so "4100AB" becomes
        // "AB"; "NODATA" passes through unchanged.
        if (!temp.equals("NODATA") && temp.startsWith("4")) {
            temp = temp.substring(4);
        }
        return temp;
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_adapter);
    }
}
