/*
 * Reuses the parent command but bypasses its line parser, so codes is neither cleared nor filled
 * here. The code position depends on CmdDataUtil.PROTOCOL_TYPE, and decoding uses a bitmask
 * getCode override instead of the parent's digit mapping.
 */
package com.syriria.nl100.command.control;

import android.text.TextUtils;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.ResUtil;

import java.util.regex.Pattern;

/**
 * Sends "020200" and decodes the single code at a fixed offset in the reply. getFormattedResult
 * returns that code, not the reply text, and keeps it for getmCode.
 */
public class TroubleFreezeCodesObdCommand extends TroubleCurrentCodesObdCommand {

    public TroubleFreezeCodesObdCommand() {
        super("020200");
    }

    private String mCode;

    public String getmCode() {
        return mCode;
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.dtc_that_caused_freeze_frame_data);
    }

    @Override
    public String getFormattedResult() {

        String result = getResult();

        // Returns early, leaving mCode at whatever the previous call stored.
        if ("NODATA".equals(result)) return result;

        String code = "";
        // Code slices by type: 6 and 8 take 11–15, 7 and 9 take 16–20, 1–5 take 12–16. Other
        // types, or a reply too short, leave code empty.
        switch (CmdDataUtil.PROTOCOL_TYPE) {

            case 8:
            case 6:
                if (result.length() > 14) {
                    code = result.substring(11, 15);
                }
                break;
            case 7:
            case 9:
                if (result.length() > 19) {
                    code = result.substring(16, 20);
                }
                break;
            case 5:
            case 4:
            case 3:
            case 2:
            case 1:
                if (result.length() > 15) {
                    code = result.substring(12, 16);
                }
                break;
        }
        // An empty code decodes to "", so mCode is "" rather than null after any reply except
        // "NODATA".
        mCode = getCode(code);
        return mCode;
    }

    /**
     * dtc转换
     */
    @Override
    public String getCode(String dataStr) {
        // Empty input, "0000" and any non-hex text all return "" instead of throwing.
        if (TextUtils.isEmpty(dataStr) || "0000".equals(dataStr)) {
            return "";
        }
        String code = "";
        if (!Pattern.compile("^[0-9a-fA-F]+$").matcher(dataStr).matches()) {
            return "";
        }
        int code1 = Integer.parseInt(dataStr, 16);
        // The top two bits choose the letter and the low 14 bits print as four hex digits. "4123"
        // is 0x4123, which masks to 0x4000, so the result is "C0123".
        int flag = code1 & 0xC000;
        switch (flag) {
            case 0:
                code = String.format("P%04X", (code1 & 0x3FFF));
                break;
            case 0x4000:
                code = String.format("C%04X", (code1 & 0x3FFF));
                break;
            case 0x8000:
                code = String.format("B%04X", (code1 & 0x3FFF));
                break;
            case 0xC000:
                code = String.format("U%04X", (code1 & 0x3FFF));
                break;
        }
        return code;
    }

    @Override
    public String getEName() {
        return "DTC that caused freeze frame data";
    }
}
