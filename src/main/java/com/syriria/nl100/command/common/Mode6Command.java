/*
 * Parses a multi-line mode 6 reply into Mode6Bean entries, which callers read through
 * getMode6BeanList after getFormattedResult has run. The reply lines are joined, and each
 * continuation line first loses a header prefix whose length depends on the protocol. The text
 * after the 4-plus-command echo is then cut into fixed 18-character test records.
 * getFormattedResult itself returns the cleaned reply or NODATA; the decoded values exist only in
 * the list.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.Mode6Bean;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class Mode6Command extends ObdCommand {

    /**
     * Each successful parse appends to this list and nothing in this class clears it, so repeated
     * calls add repeated entries.
     */
    private List<Mode6Bean> mode6BeanList = new ArrayList<>();

    public Mode6Command(String command) {
        super(command);
    }


    @Override
    public String getFormattedResult() {
        String result = getResult();
        if (checkResult(result)) {
            String[] keys = result.split("\r");
            String data = "";
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                // Prefix length to drop from continuation lines; the first line is kept whole so
                // that its echo can still be found.
                int position = getSubPosition();

                if (key.length() > position) {
                    if (i == 0) {
                        data = key;
                    } else {
                        data += key.substring(position);
                    }
                }
            }
            // Prepending 00 gives the first record the same 18-character shape as the later ones,
            // whose leading two characters the loop discards; a 16-character payload therefore
            // becomes exactly one record.
            data = "00" + data.split("4" + cmd.substring(1, 4))[1];
            // 每组 18 个字符，跳过前 2 个后拆成 2/2/4/4/4
            while (data.length() >= 18) {
                String temp = data.substring(2, 18);

                String testId = temp.substring(0, 2);
                String unitId = temp.substring(2, 4);
                String value = temp.substring(4, 8);
                String minValue = temp.substring(8, 12);
                String maxValue = temp.substring(12, 16);
                mode6BeanList.add(Mode6Bean.getMode6Bean(testId, unitId, value, minValue, maxValue));
                // Leftover text shorter than 18 characters ends the loop and is dropped.
                data = data.substring(18);
            }
        } else {
            result = "NODATA";
        }
        return result;
    }

    /**
     * Read from the shared CmdDataUtil.PROTOCOL_TYPE on each call: types 6 and 8 strip 5
     * characters, 7 and 9 strip 8, and all others strip 10.
     */
    protected int getSubPosition() {
        int position = 10;
        switch (CmdDataUtil.PROTOCOL_TYPE) {
            case 8:
            case 6:
                position = 5;
                break;
            case 7:
            case 9:
                position = 8;
                break;
            default:
                position = 10;
        }
        return position;
    }

    public List<Mode6Bean> getMode6BeanList() {
        return mode6BeanList;
    }

    @Override
    public String getName() {
        // Looks up a string resource named mode6_ plus the lowercased command characters 2–4
        // (mode6_01 for 0601) and falls back to the reserved label when the lookup returns -1.
        int resId = ResUtil.getResId("mode6_" + cmd.substring(2, 4).toLowerCase(), R.string.class);
        if (resId != -1) {
            return ResUtil.getString(resId);
        } else {
            return ResUtil.getString(R.string.iso_reserved);
        }
    }


}
