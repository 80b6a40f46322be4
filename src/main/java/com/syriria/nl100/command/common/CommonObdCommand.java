/*
 * Base for commands whose reply carries one two-byte value: the data after the response header is
 * read as A*256+B and returned as a decimal string, e.g. "01F4" gives 500.
 */
package com.syriria.nl100.command.common;

/**
 *  两字节数值
 */
public abstract class CommonObdCommand extends ObdCommand {
    /**
     * Holds the last decoded value; written only by getFormattedResult.
     */
    private int tempValue;
    public CommonObdCommand(String cmd) {
        super(cmd);
    }

    @Override
    public String getFormattedResult() {

        String result = getResult();
        String formattedResult = "NODATA";
        if (checkResult(result)) {
            String[] temp = result.split("4" + cmd.substring(1));
            // No header in the reply leaves a single split element, so "NODATA" is returned.
            if (temp.length < 2)
                return "NODATA";
            result = temp[1];

            tempValue = Integer.parseInt(result.substring(0, 2), 16) * 256
                    + Integer.parseInt(result.substring(2, 4), 16);
            formattedResult = String.valueOf(tempValue);
        }
        return formattedResult;
    }
}
