/*
 * Base for request–reply exchanges with the adapter. run writes the command with a carriage
 * return, then reads up to a > prompt and stores the trimmed text, without spaces, as rawData.
 * getResult normalizes rawData in place and collapses error replies to NODATA. The subclasses
 * shown call getResult from getFormattedResult and use checkResult to confirm the 4-plus-command
 * echo before decoding. isSupport tests this command's PID against PID-support bit strings.
 */
package com.syriria.nl100.command.common;

import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class ObdCommand {

    /**
     * Static, so the value set through setUseImperialUnits is shared by every command instance.
     */
    protected static boolean useImperialUnits = false;
    protected ArrayList<Integer> buffer = null;
    /**
     * Command text as sent, such as 010C; subclasses take the echo and PID digits from fixed
     * character positions in it.
     */
    protected String cmd = null;
    /**
     * Filled by readResult or setRawData, then overwritten by getResult with its cleaned form.
     */
    protected String rawData = null;


    public ObdCommand(String command) {
        this.cmd = command;
        this.buffer = new ArrayList<Integer>();
    }

    /**
     * Derives a character offset from the shared CmdDataUtil.PROTOCOL_TYPE: 1 for types 6 and 8, 6
     * for 7 and 9, and 4 otherwise.
     */
    protected int getStartNum() {
        int position = 4;
        switch (CmdDataUtil.PROTOCOL_TYPE) {
            case 8:
            case 6:
                position = 1;
                break;
            case 7:
            case 9:
                position = 6;
                break;
            default:
                position = 4;
        }

        return position;
    }

    /**
     * 是否支持该PID
     *
     * @param list PID支持位图
     */
    public boolean isSupport(String[] list) {
        boolean isSupport = false;
        if (list == null) {
            return isSupport;
        }
        // The third command character, read as decimal, and the fourth, read as hex, locate the
        // PID. Entry index/2 covers 32 PIDs; even indexes use bit pidNum-1 and odd ones bit
        // pidNum+15. For 010C that is list[0] character 11, and for 0111 it is list[0] character
        // 16.
        String pid = cmd.substring(2, 3);
        int index = Integer.parseInt(pid);
        int pidNum = Integer.parseInt(cmd.substring(3, 4), 16);

        switch (index) {
            case 0:
                // An entry of 10 characters or fewer counts as unsupported, as does any index
                // above 8.
                if (list[0].length() > 10) {
                    String bit = list[0].substring(pidNum - 1, pidNum);
                    return bit.equals("1");
                }
                break;

            case 1:
                if (list[0].length() > 10) {
                    String bit = list[0].substring(pidNum + 15, pidNum + 16);
                    return bit.equals("1");
                }
                break;

            case 2:
                if (list[1].length() > 10) {
                    String bit = list[1].substring(pidNum - 1, pidNum);
                    return bit.equals("1");
                }
                break;

            case 3:
                if (list[1].length() > 10) {
                    String bit = list[1].substring(pidNum + 15, pidNum + 16);
                    return bit.equals("1");
                }
                break;

            case 4:
                if (list[2].length() > 10) {
                    String bit = list[2].substring(pidNum - 1, pidNum);
                    return bit.equals("1");
                }
                break;

            case 5:
                if (list[2].length() > 10) {
                    String bit = list[2].substring(pidNum + 15, pidNum + 16);
                    return bit.equals("1");
                }
                break;

            case 6:
                if (list[3].length() > 10) {
                    String bit = list[3].substring(pidNum - 1, pidNum);
                    return bit.equals("1");
                }
                break;

            case 7:
                if (list[3].length() > 10) {
                    String bit = list[3].substring(pidNum + 15, pidNum + 16);
                    return bit.equals("1");
                }
                break;

            case 8:
                if (list[4].length() > 10) {
                    String bit = list[4].substring(pidNum - 1, pidNum);
                    return bit.equals("1");
                }
                break;

        }
        return isSupport;
    }

    /**
     * 检查返回数据是否有效
     *
     * @param res 返回数据
     */
    protected boolean checkResult(String res) {
        // A positive reply carries 4 plus command characters 1–3, such as 410C for 010C; the echo
        // only has to appear somewhere in res.
        String str = "4" + cmd.substring(1, 4);
        LogUtil.dt("FFL3", "str:" + str + " res：" + res);
        if (res.contains(str)) {
            return true;
        }
        return false;
    }


    /**
     * Copies only the command text, so the copy starts with no reply and an empty buffer.
     */
    public ObdCommand(ObdCommand other) {
        this(other.cmd);
    }


    public void run(InputStream in, OutputStream out) throws IOException, InterruptedException {
        try {
            // A write IOException is passed on and no read follows.
            sendCommand(out);
        } catch (IOException e) {
            throw e;
        }
        readResult(in);
    }

    /**
     * 发送指令
     */
    protected void sendCommand(OutputStream out) throws IOException, InterruptedException {

        // The carriage return ends the command line; getBytes uses the platform default charset.
        out.write((cmd + "\r").getBytes());
        out.flush();

    }


    /**
     * Blocks until a > arrives or the stream ends, and the > itself is not stored. Spaces are
     * dropped as they arrive, while line breaks stay for getResult to handle.
     */
    protected void readResult(InputStream in) throws IOException {
        byte value = 0;
        int read;
        StringBuilder res = new StringBuilder();

        // read until '>' arrives or the stream ends
        while ((read = in.read()) != -1 && (char) (value = (byte) read) != '>')
            if ((char) value != ' ') {
                res.append((char) value);
            }

        String result = res.toString();
        result = result.trim();
        rawData = result;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }


    public String getRawData() {
        return rawData;
    }

    /**
     * rawData must already be set by run or setRawData, because it is read without a null check.
     */
    public String getResult() {
        String res = rawData;
        res = res.replaceAll(" ", "");
        // Line feeds become carriage returns, so subclasses can split multi-line replies on \r
        // alone.
        res = res.replaceAll("\n", "\r");


        // Any of these markers anywhere in the reply replaces the whole text with NODATA. NODATA
        // contains no 4-plus-command echo, so checkResult then fails.
        if (res.contains("NODATA") || res.contains("STOPPED") || res.contains("?") || res.contains("UNABLETOCONNECT")) {
            res = "NODATA";
        }


        // Matched without spaces, because those were removed above.
        if (res.contains("SEARCHING")) {
            res = res.replace("SEARCHING...\r", "");
        }
        // The cleaned text overwrites rawData, so getRawData afterwards returns the cleaned form,
        // and a second call cleans it again.
        rawData = res;
        LogUtil.dt("FOFO", "rawData:" + rawData);

        return rawData;

    }


    public String getCommand() {
        return cmd;
    }

    public List<String> getCmds() {
        return new ArrayList<>();
    }


    public void setResultList(List<String> list) {
    }


    public abstract String getFormattedResult();

    public static void setUseImperialUnits(boolean isImperial) {
        useImperialUnits = isImperial;
    }


    public abstract String getName();

    /**
     * Defaults to getName when a subclass gives no separate English name.
     */
    public String getEName() {
        return getName();
    }

    public String getUnit() {
        return "";

    }


}
