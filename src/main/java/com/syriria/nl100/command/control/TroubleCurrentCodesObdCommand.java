/*
 * Parses trouble-code replies for the service in cmd, "03" by default. getFormattedResult clears
 * codes and passes any reply other than "NODATA" to result. result splits the reply into
 * CR-separated lines and groups consecutive lines by the two-character system id. It joins each
 * group's continuation payloads, and getBean turns the group into a SystemBean whose
 * TroubleCodeBean children come from getCode. A reply without the echo but containing "7F" plus
 * "21" or "23" sets needAgain instead.
 */
package com.syriria.nl100.command.control;

import android.text.TextUtils;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.SystemBean;
import com.syriria.nl100.bean.TroubleCodeBean;
import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class TroubleCurrentCodesObdCommand extends ObdCommand {
    private boolean needAgain;

    public boolean isNeedAgain() {
        return needAgain;
    }

    public TroubleCurrentCodesObdCommand() {
        this("03");
    }


    public TroubleCurrentCodesObdCommand(String cmd) {
        super(cmd);
    }

    private ArrayList<SystemBean> codes = new ArrayList<SystemBean>();

    public ArrayList<SystemBean> getCodes() {
        return codes;
    }

    private void result(String result) {
        // The expected echo: "03" gives "43", "07" gives "47", "0A" gives "4A".
        String contains = "4" + cmd.substring(1);
        if (result.contains(contains)) {
            // Adding the prompt makes the last split element a short line. That line skips the
            // length block, so the final flush at the end of the loop is reached even if the last
            // data line hit continue.
            if (!result.contains(">")) {
                result += "\r>";
            }
            LogUtil.it("kevin1", "parse: " + result);
            String[] datas = result.split("\r");
            String bean = "";
            String systemName = "";
            boolean isLong = false;

            for (int m = 0; m < datas.length; m++) {

                String line = datas[m];
                // Lines of five characters or fewer carry no data, but they still fall through to
                // the final flush check below.
                if (line.length() > 5) {

                    // For protocol types up to 5 or from 10 up, the last two characters of each
                    // line are dropped before slicing.
                    if (CmdDataUtil.PROTOCOL_TYPE <= 5 || CmdDataUtil.PROTOCOL_TYPE >= 10) {
                        line = line.substring(0, line.length() - 2);
                    }

                    // two characters at the start position identify the responding system
                    int startNum = getStartNum();
                    if (line.length() < startNum + 2) {
                        continue;
                    }
                    String now = line.substring(startNum, startNum + 2);

                    // A line from the same system while a group is open is a continuation. Only
                    // its payload, from getSubStart onward, is appended.
                    if (systemName.equals(now) && !TextUtils.isEmpty(bean)) {
                        if (line.length() > getSubStart(isLong)) {
                            bean += line.substring(getSubStart(isLong));
                        }
                    } else {
                        // A change of system closes the open group. The group is kept only if it
                        // decoded at least one code.
                        if (!TextUtils.isEmpty(bean)) {
                            SystemBean sb = getBean(systemName, contains, bean);
                            if (sb != null && sb.getData().size() > 0) {
                                codes.add(sb);
                            }

                            bean = "";
                        }
                        // Only a line containing the echo opens a group. Other lines just update
                        // systemName below.
                        if (line.contains(contains)) {
                            isLong = isLongFrame(line);
                            bean = line;
                        }
                    }
                    systemName = now;
                }
                // Flushes the group still open after the last line.
                if (m == datas.length - 1) {
                    if (!TextUtils.isEmpty(bean)) {
                        SystemBean sb = getBean(systemName, contains, bean);
                        if (sb != null && sb.getData().size() > 0) {
                            codes.add(sb);
                        }
                    }
                }
            }
        } else {
            // Reached when the echo is absent. needAgain is only ever set to true here.
            if (result.contains("7F") && (result.contains("21") || result.contains("23"))) {
                needAgain = true;
            }
        }

    }

    /**
     * Offset of the payload in a continuation line. It is 8 by default. For types 7 and 9 it is
     * 12, or 10 after a long first frame. For types 6 and 8 it is 7, or 5 after a long first
     * frame.
     */
    private int getSubStart(boolean isLong) {
        int pos = 8;
        switch (CmdDataUtil.PROTOCOL_TYPE) {
            case 7:
            case 9:
                pos = 12;
                if (isLong) {
                    pos = 10;
                }

                break;
            case 8:
            case 6:
                pos = 7;
                if (isLong) {
                    pos = 5;
                }
                break;
        }
        return pos;
    }

    /**
     * Reads two characters at offset 8 (types 7 and 9) or offset 3 (types 6 and 8). "10" there
     * marks a long first frame, which shifts later payload offsets in getSubStart. Other types
     * always return false.
     */
    private boolean isLongFrame(String line) {
        int start = 0;
        switch (CmdDataUtil.PROTOCOL_TYPE) {

            case 7:
            case 9:
                start = 8;
                break;
            case 6:
            case 8:
                start = 3;
                break;
            default:
                return false;
        }
        String num = line.substring(start, start + 2);
        return "10".equals(num);
    }

    /**
     * Returns null when data lacks the echo. An empty data list is possible and is filtered out by
     * the caller.
     */
    private SystemBean getBean(String systemName, String cmd, String data) {
        if (!data.contains(cmd)) {
            return null;
        }
        SystemBean bean = new SystemBean();
        List<TroubleCodeBean> children = new ArrayList<TroubleCodeBean>();
        bean.setName(systemName);

        data = CommUtils.getCheckString(data, cmd);

        // Without a count byte, up to 100 codes are decoded. For types 6–9 the first byte is the
        // count: "02…" gives 2, stored via setSize.
        int count = 100;
        if (CmdDataUtil.PROTOCOL_TYPE > 5 && CmdDataUtil.PROTOCOL_TYPE < 10) {
            String countStr = data.substring(0, 2);
            count = Integer.parseInt(countStr, 16);
            bean.setSize(count);
            data = data.substring(2);
        }

        String dataStr;
        String tmp;
        // Each four hex characters form one code. The loop stops at the count or when fewer than
        // four characters remain. "0000" gives null and adds no child, but it still uses up one
        // count.
        for (; data.length() >= 4 && count != 0; count--) {
            dataStr = data.substring(0, 4);
            tmp = getCode(dataStr);
            if (tmp != null) {
                TroubleCodeBean child = new TroubleCodeBean(tmp, "");
                children.add(child);
            }
            data = data.substring(4);
        }
        bean.setData(children);
        return bean;
    }

    /* The first two bits of this byte */
    public String getCode(String dataStr) {
        if ("0000".equals(dataStr)) {
            return null;
        }
        String code = "";
        // The first hex digit picks the letter and first digit: 0–3 P, 4–7 C, 8–B B, C–F U, minus
        // the group base. "4123" gives 4, so "C0" + "123" = "C0123". "D100" gives 13, so "U1100".
        // A non-hex first character throws.
        switch (Integer.parseInt(dataStr.substring(0, 1), 16)) {
            case 0:
            case 1:
            case 2:
            case 3:
                code += "P";
                code += Integer.parseInt(dataStr.substring(0, 1), 16);
                break;

            case 4:
            case 5:
            case 6:
            case 7:
                code += "C";
                code += Integer.parseInt(dataStr.substring(0, 1), 16) - 4;
                break;

            case 8:
            case 9:
            case 10:
            case 11:
                code += "B";
                code += Integer.parseInt(dataStr.substring(0, 1), 16) - 8;
                break;

            case 12:
            case 13:
            case 14:
            case 15:
                code += "U";
                code += Integer.parseInt(dataStr.substring(0, 1), 16) - 12;
                break;
        }
        code += dataStr.substring(1);

        return code;
    }

    @Override
    public String getFormattedResult() {
        String result = getResult();
        // Clearing first makes codes reflect only the latest reply, including an empty list for
        // "NODATA". The raw reply is returned.
        codes.clear();
        if (!"NODATA".equals(result)) {
            result(result);
        }
        return result;
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_trouble_code);
    }
}
