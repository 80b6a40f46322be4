/*
 * Parses a mode 6 reply into Mode6Bean2 entries, one for each segment between repeats of the
 * 4-plus-command echo, collected in a list that callers read through getMode6BeanList. A segment's
 * first byte supplies a flag and a status, the next two bytes a test id, and the two after that a
 * value. The value goes into one of two bean slots depending on the flag. getFormattedResult
 * returns the cleaned reply, or NODATA when the echo is absent.
 */
package com.syriria.nl100.command.common;

import com.google.gson.Gson;
import com.syriria.nl100.R;
import com.syriria.nl100.bean.Mode6Bean2;
import com.syriria.nl100.command.utils.ObdUtil;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class Mode6Command2 extends ObdCommand {

    /**
     * Each successful parse appends entries here and nothing in this class clears them.
     */
    private List<Mode6Bean2> mode6BeanList = new ArrayList<>();

    public Mode6Command2(String command) {
        super(command);
    }


    @Override
    public String getFormattedResult() {
        String result = getResult();
        if (checkResult(result)) {

            // The split also yields the text before the first echo; segments under 10 characters,
            // such as an empty leading piece, are skipped below.
            String[] array = result.split("4" + cmd.substring(1, 4));
            LogUtil.dt("FOFO", "cmd:" + cmd);
            LogUtil.dt("FOFO", "array:" + new Gson().toJson(array));
            for (int i = 0; i < array.length; i++) {
                if (array[i].length() < 10) {
                    continue;
                }
                LogUtil.dt("FOFO", "array[i].substring(0, 2):" + array[i].substring(0, 2));
                String type = ObdUtil.hexString2binaryString(array[i].substring(0, 2));
                LogUtil.dt("FOFO", "type:" + type);
                LogUtil.dt("FOFO", "type.substring(1):" + type.substring(1));
                // The first binary digit is dropped and the rest is printed as uppercase hex, so a
                // flag byte of 85 (10000101) gives status 5.
                String status = Integer.toHexString(Integer.parseInt(type.substring(1), 2)).toUpperCase();

                // tid comes from the command itself, while tempTid is the four hex characters
                // after the flag byte in this segment.
                String tid = cmd.substring(2, 4);
                String tempTid = array[i].substring(2, 6);
                // When the flag byte's binary string starts with 0, the value goes into the last
                // bean slot with N/A in the other; otherwise the two are swapped. Both branches
                // read the same four characters.
                if (ObdUtil.hexString2binaryString(array[i].substring(0, 2)).substring(0, 1).equals("0")) {
                    String data = array[i].substring(6, 10);
                    mode6BeanList.add(Mode6Bean2.getMode6Bean2(status, tid, tempTid, "N/A", data));

                } else {
                    String data = array[i].substring(6, 10);
                    mode6BeanList.add(Mode6Bean2.getMode6Bean2(status, tid, tempTid, data, "N/A"));

                }
            }

        } else {
            result = "NODATA";
        }
        return result;
    }


    public List<Mode6Bean2> getMode6BeanList() {
        return mode6BeanList;
    }

    @Override
    public String getName() {
        int resId = ResUtil.getResId("mode6_" + cmd.substring(2, 4).toLowerCase(), R.string.class);
        if (resId != -1) {
            return ResUtil.getString(resId);
        } else {
            return ResUtil.getString(R.string.iso_reserved);

        }
    }

}
