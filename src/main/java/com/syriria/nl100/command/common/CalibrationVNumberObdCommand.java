/*
 * Reads the calibration verification numbers with request "0906" and returns the data bytes as a
 * hex string. If the header "4906" occurs at most once, the lines are joined and a count byte
 * after the header selects how many bytes follow; otherwise the data after every header occurrence
 * is concatenated.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

/**
 * 校准验证码
 * PID 0x06
 *
 */

public class CalibrationVNumberObdCommand extends VinObdCommand {

    public CalibrationVNumberObdCommand() {
        super("0906");
    }

    @Override
    public String getFormattedResult() {
        String result = getResult();
        String formattedResult = "NODATA";

        if (checkResult(result)) {
            String s1 = "4" + cmd.substring(1);
            String[] lines = result.split("\r");
            // Starts empty so the multi-header branch can append to it; a reply that passes
            // checkResult therefore never yields "NODATA".
            formattedResult = "";
            // A split length of at most 2 means the header appears once, so the reply is one
            // message spread over lines.
            if (result.split(s1).length <= 2) {
                // Join the lines, dropping the frame prefix of every line after the first
                for (int i = 0; i < lines.length; i++) {
                    String line = lines[i];
                    int subPosition = getSubPosition();
                    if (line.length() > subPosition) {
                        if (i == 0) {
                            formattedResult = line;
                        } else {
                            formattedResult = formattedResult + line.substring(subPosition);
                        }
                    }
                }

                result = formattedResult.split(s1)[1];
                // The byte after the header counts the values: 1 keeps 8 hex characters (one
                // four-byte number), any other count keeps 16, e.g. count "02" returns two
                // numbers.
                int dataCount = Integer.parseInt(result.substring(0, 2), 16);
                if (dataCount == 1) {
                    formattedResult = result.substring(2, 10);
                } else {
                    formattedResult = result.substring(2, 18);
                }
            } else {
                // Each line carries its own response header
                for (String line : lines) {
                    if (line.contains(s1)) {
                        // In this branch the two characters after each header are skipped and the
                        // rest of each line appended as-is.
                        formattedResult = formattedResult + line.split(s1)[1].substring(2);
                    }
                }
            }
        }

        return formattedResult;
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_calibration_verification_numbers);
    }

}
