/*
 * Reads the vehicle identification number and decodes up to 17 characters from the hex reply.
 * getFormattedResult picks one of two ways to join the reply lines, based on how often the
 * response header appears. It then keeps only the hex byte pairs that are digits or capital
 * letters. The offset where each follow-on line's payload starts depends on
 * CmdDataUtil.PROTOCOL_TYPE and is read through getSubPosition.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.ResUtil;

public class VinObdCommand extends ObdCommand {

    public VinObdCommand(String cmd) {
        super(cmd);
    }

    public VinObdCommand() {
        super("0902");
    }

    @Override
    public String getFormattedResult() {
        String result = getResult();
        if (checkResult(result)) {
            boolean isSingleFrame = false;
            String totalStr = "";
            String cmd2 = "4" + cmd.substring(1);
            String[] resultArr2 = result.split(cmd2);
            // Each line carries its own response header
            if (resultArr2.length > 3) {
                isSingleFrame = true;
            }
            String[] frames = result.split("\r");
            if (!isSingleFrame) {
                // The first line is kept whole, header included. Each later line loses its first
                // sub characters (5 for types 6 and 8, 8 for types 7 and 9, 10 otherwise) so only
                // its payload is appended. Lines no longer than sub are dropped.
                for (int i = 0; i < frames.length; i++) {
                    String data = frames[i];
                    int sub = getSubPosition();
                    if (data.length() > sub) {
                        if (i == 0) {
                            totalStr = data;
                        } else {
                            totalStr += data.substring(sub);
                        }
                    }
                }
                String[] totalStr2 = totalStr.split(cmd2);
                // Takes the text after the first header and skips two more characters, one byte,
                // before the VIN data.
                String data = totalStr2[1].substring(2);
                totalStr = data;
            } else {
                for (int i = 0; i < frames.length; i++) {
                    String frame = frames[i];
                    if (frame.contains(cmd2)) {
                        // Each line with a header adds its text after the header, less the first
                        // two characters.
                        String data = frame.split(cmd2)[1].substring(2);
                        totalStr += data;
                    }
                }
            }
            int max = 17;
            int tokenLength = 2;
            byte[] vinBytes = new byte[max];
            int j = 0;
            // Keep only digits and upper-case letters
            while (totalStr.length() >= tokenLength && j < max) {
                String data = totalStr.substring(0, 2);
                int dataInt = Integer.parseInt(data, 16);
                if ((dataInt > 47 && dataInt < 58) || (dataInt > 64 && dataInt < 91)) {
                    vinBytes[j] = (byte) dataInt;
                    j++;
                }
                totalStr = totalStr.substring(2);
            }

            // Slots that were not filled stay zero bytes, so a VIN shorter than 17 characters ends
            // in NUL characters.
            return new String(vinBytes);
        } else {
            return "NODATA";
        }
    }

    private int getSubStart(boolean isStart) {
        int start = 8;
        if (CmdDataUtil.PROTOCOL_TYPE == 6 || CmdDataUtil.PROTOCOL_TYPE == 8) {
            start = isStart ? 3 : 7;
        } else if (CmdDataUtil.PROTOCOL_TYPE == 7 || CmdDataUtil.PROTOCOL_TYPE == 9) {
            start = isStart ? 10 : 12;
        }
        return start;
    }

    private boolean isLongFrame(String frame) {
        int start = 0;
        if (CmdDataUtil.PROTOCOL_TYPE == 6 || CmdDataUtil.PROTOCOL_TYPE == 8) {
            start = 3;
        } else if (CmdDataUtil.PROTOCOL_TYPE == 7 || CmdDataUtil.PROTOCOL_TYPE == 9) {
            start = 8;
        } else {
            return false;
        }
        return "10".equals(frame.substring(start, start + 2));
    }

    /**
     * Protected, so subclasses can move where payload text starts on the follow-on lines.
     */
    protected int getSubPosition() {
        int sub = 10;
        if (CmdDataUtil.PROTOCOL_TYPE == 6 || CmdDataUtil.PROTOCOL_TYPE == 8) {
            sub = 5;
        } else if (CmdDataUtil.PROTOCOL_TYPE == 7 || CmdDataUtil.PROTOCOL_TYPE == 9) {
            sub = 8;
        }
        return sub;
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_vin_number);
    }
}
