/*
 * Turns the status byte of a 017D reply, or of another command passed to the second constructor,
 * into one of four labels: IN, OUT, CAA or DEF. The label is chosen by the lowest set bit among
 * the low four bits. A reply without the echo, or a byte with none of those bits set, gives
 * NODATA.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.command.utils.ObdUtil;
import com.syriria.nl100.utils.ResUtil;

/**
 * 支持测试号：017D
 */
public class NOxNteControlAreaStatusObdCommand extends ObdCommand {
    public NOxNteControlAreaStatusObdCommand() {
        super("017D");
    }

    public NOxNteControlAreaStatusObdCommand(String command) {
        super(command);
    }


    @Override
    public String getName() {
        return ResUtil.getString(R.string.nox_nte_control_area_status);
    }


    @Override
    public String getFormattedResult() {
        String res = getResult();
        String data = null;
        if (checkResult(res)) {
            // Keeps the text after the 4-plus-command echo (417D for 017D); only its first two hex
            // characters are read.
            data = res.split("4" + cmd.substring(1))[1];

            String statu = data.substring(0, 2);
            String status = ObdUtil.hexString2binaryString(statu);
            // Only the low four bits are scanned, lowest first, and the first set one wins: 02
            // (00000010) gives OUT, 03 gives IN.
            int position = -1;
            for (int i = 0; i < 4; i++) {
                if (status.charAt(status.length() - 1 - i) == '1') {
                    position = i;
                    break;
                }
            }
            // A byte such as F0 never sets position, so it stays -1 and falls to NODATA.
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

        } else {
            data = "NODATA";
        }
        return data;
    }

    @Override
    public String getUnit() {
        return "";
    }
}
