/*
 * Maps the status byte of a 017E reply, or of another command passed to the second constructor, to
 * IN, OUT, CAA or DEF. The label comes from the lowest set bit among the low four bits. data
 * starts as NODATA, so a reply without the echo returns that directly.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.command.utils.ObdUtil;
import com.syriria.nl100.utils.ResUtil;

/**
 * 支持测试号：017E
 */
public class PMNteControlAreaStatusObdCommand extends ObdCommand {
    public PMNteControlAreaStatusObdCommand() {
        super("017E");
    }

    public PMNteControlAreaStatusObdCommand(String command) {
        super(command);
    }


    @Override
    public String getName() {
        return ResUtil.getString(R.string.pm_nte_control_area_status);
    }


    @Override
    public String getFormattedResult() {
        String res = getResult();
        String data = "NODATA";
        if (checkResult(res)) {
            // For the default command this keeps the text after the 417E echo; its first two hex
            // characters hold the status.
            data = res.split("4" + cmd.substring(1))[1];

            String statu = data.substring(0, 2);
            String status = ObdUtil.hexString2binaryString(statu);
            // Only the low four bits count, lowest first, and the first set one wins: 04
            // (00000100) gives CAA, 08 gives DEF.
            int position = -1;
            for (int i = 0; i < 4; i++) {
                if (status.charAt(status.length() - 1 - i) == '1') {
                    position = i;
                    break;
                }
            }
            // Positions 0 to 3 give the four labels in bit order. A byte such as 30, with none of
            // its low four bits set, leaves -1 and gives NODATA.
            switch (position) {
                case 0:
                    data = "IN";
                    break;
                case 1:
                    data = "OUT";
                    break;
                case 2:
                    data = "CAA";
                    break;
                case 3:
                    data = "DEF";
                    break;
                default:
                    data = "NODATA";
                    break;
            }

        }
        return data;
    }


    @Override
    public String getUnit() {
        return "";
    }
}
