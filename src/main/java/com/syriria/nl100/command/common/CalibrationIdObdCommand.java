/*
 * Reads the calibration identifier with request "0904" and turns the reply's hex data bytes into
 * text. The reply is split into lines; depending on how often the response header "4904" occurs,
 * the lines are either joined into one message or each line's data after its own header is
 * collected. Each hex pair is then kept only if it is a digit or an upper-case letter.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

/**
 * 校准标识号
 * PID 0x04
 *
 */

public class CalibrationIdObdCommand extends VinObdCommand {

    public CalibrationIdObdCommand() {
        super("0904");
    }

    @Override
    public String getFormattedResult() {
        String result = getResult();
        String formattedResult = "NODATA";

        if (checkResult(result)) {
            String s1 = "4" + cmd.substring(1);
            String[] lines = result.split("\r");
            String data = "";
            // The header occurring at most twice is handled as one multi-line message whose later
            // lines carry a frame prefix of getSubPosition() characters.
            if (result.split(s1).length <= 3) {
                // Join the lines, dropping the frame prefix of every line after the first
                for (int i = 0; i < lines.length; i++) {
                    String line = lines[i];
                    // Lines not longer than this prefix length are skipped entirely.
                    int subPosition = getSubPosition();
                    if (line.length() > subPosition) {
                        if (i == 0) {
                            data = line;
                        } else {
                            data = data + line.substring(subPosition);
                        }
                    }
                }
                // Cut the Response code, PID and message count
                data = data.split(s1)[1].substring(2);
            } else {
                // Each line carries its own response header
                for (String line : lines) {
                    if (line.contains(s1)) {
                        // The two characters after each header are dropped before appending that
                        // line's data.
                        data = data + line.split(s1)[1].substring(2);
                    }
                }
            }
            result = data;

            int length = result.length();
            // The output buffer has 50 slots and advances once per byte even when a byte is
            // dropped, so unused or dropped slots stay zero inside the returned string.
            byte[] resultArray = new byte[50];
            int i = 0;
            while (length >= 2) {
                int charInt = Integer.parseInt(result.substring(0, 2), 16);
                // Accepts ASCII 48–57 (digits) and 65–90 (upper-case letters): "41" is 65 and
                // stored as 'A', while "20" is 32 and leaves its slot zero.
                if ((charInt > 47 && charInt < 58) || (charInt > 64 && charInt < 91)) {
                    resultArray[i] = (byte) charInt;
                }
                result = result.substring(2);
                length = result.length();
                i++;
            }
            formattedResult = new String(resultArray);
        }

        return formattedResult;
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_calibration_id);
    }

}
