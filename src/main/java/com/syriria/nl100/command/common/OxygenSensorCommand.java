/*
 * Parses a mode 6 oxygen sensor test reply into a single Mode6Bean, which callers read through
 * getMode6Bean after getFormattedResult. The text after the 4-plus-command echo is either a short
 * status or two leading bytes plus the rest. The short status is used only when the command's test
 * id is below 04. getFormattedResult returns the cleaned reply when a bean exists and NODATA
 * otherwise.
 */
package com.syriria.nl100.command.common;

import com.google.gson.Gson;
import com.syriria.nl100.R;
import com.syriria.nl100.bean.Mode6Bean;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.ResUtil;

/**
 * 解析氧传感器测试结果
 */
public class OxygenSensorCommand extends ObdCommand {

    /**
     * Stays null until a reply decodes; getFormattedResult does not reset it once it is set.
     */
    private Mode6Bean mode6Bean;

    public OxygenSensorCommand(String command) {
        super(command);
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

    @Override
    public String getFormattedResult() {
        String data;
        String res = getResult();
        if (checkResult(res)) {
            LogUtil.dt("FFF909", "res:" + res);
            LogUtil.dt("FFF909", "cmd:" + cmd);
            String str = "4" + cmd.substring(1);
            String[] arr = res.split(str);
            // If nothing follows the echo, the split leaves a single element and no bean is built.
            if (arr.length > 1) {
                data = arr[1];
                LogUtil.dt("FFF909", "result:" + data);
                LogUtil.dt("FFF909", "result.length():" + data.length());

                int length = data.length();
                // Under six characters, a bean is built from the first two only when at least two
                // exist and the command's test id, read as hex, is below 4; for example 0501
                // qualifies and 0505 does not.
                if (data.length() < 6) {
                    if (data.length() > 1 && Integer.parseInt(cmd.substring(2, 4), 16) < 4) {
                        String status = data.substring(0, 2);
                        mode6Bean = Mode6Bean.getOxygenBean(cmd.substring(2, 4), status);
                    }
                } else {
                    // From six characters up, the first byte, the second byte and the remaining
                    // text go to the bean separately, so 0A1B2C gives 0A, 1B and 2C.
                    String part1 = data.substring(0, 2);
                    String part2 = data.substring(2, 4);
                    String rest = data.substring(4, length);
                    LogUtil.dt("FFF909", cmd.substring(2, 4) + "---" + part1 + "---" + part2 + "---" + rest);

                    mode6Bean = Mode6Bean.getOxygenBean(cmd.substring(2, 4), part1, part2, rest);

                }

            }
        }
        LogUtil.dt("FFF909", "mode6Bean:" + new Gson().toJson(mode6Bean));
        if (mode6Bean == null) {
            res = "NODATA";
        }

        // Returns the cleaned reply, not a decoded value; the values are read from the bean.
        return res;
    }

    public Mode6Bean getMode6Bean() {
        return mode6Bean;
    }

}
