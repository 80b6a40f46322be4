/*
 * Sends "0101" and decodes up to four reply bytes into the inherited buffer. The first byte gives
 * the MIL flag (bit 7) and the code count (low 7 bits). Bytes two to four fill mList with one
 * ImBean per monitor, with status 0, 1 or 2, and header rows marked -1. Byte two also decides the
 * ignition label and which engine-specific monitors are listed. Call getFormattedResult before the
 * getters, or they return their defaults.
 */
package com.syriria.nl100.command.control;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.ImBean;
import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class DtcNumberObdCommand extends ObdCommand {
    private int codeCount = 0;
    private boolean milOn = false;

    public DtcNumberObdCommand() {
        super("0101");
    }

    @Override
    public String getFormattedResult() {
        int start = 0;
        int end = 2;
        String tmpResult;
        String imResult;
        String result = getResult();
        if (checkResult(result)) {
            // For cmd "0101" this builds "4101". Splitting "41010007E500" on it gives ["",
            // "0007E500"], so index 1 is the text after the echo.
            tmpResult = "4" + cmd.substring(1);
            imResult = result.split(tmpResult)[1];
            // start < 8 caps parsing at four bytes (offsets 0, 2, 4, 6). The length check stops
            // early on a shorter reply.
            while (end <= imResult.length() && start < 8) {
                String preB = imResult.substring(start, end);
                preB = "0x" + preB;
                // Integer.decode reads the "0x" prefix as hex, so "E5" becomes 229. A pair that is
                // not hex throws NumberFormatException.
                Integer b = Integer.decode(preB);
                buffer.add(b);
                start = end;
                end += 2;
            }
            // Byte A 0x83 sets bit 7, so milOn becomes true, and 0x83 & 0x7F gives a codeCount of
            // 3.
            if (getState(buffer.get(0), 7) == 1) milOn = true;
            codeCount = (buffer.get(0) & 0x7F);
            // setStatus reads buffer[1] to buffer[3], so it lists monitors only when the reply carried four bytes.
            setStatus();
            return imResult;
        } else {
            tmpResult = "NODATA";
            return tmpResult;
        }
    }

    public int getTotalAvailableCodes() {
        return codeCount;
    }

    public boolean getMilOn() {
        return milOn;
    }

    @Override
    public String getName() {
        return ResUtil.getString(R.string.obd_dtc_number);
    }

    private List<ImBean> mList = new ArrayList<>();

    public List<ImBean> getList() {
        return mList;
    }

    /**
     * Bit 3 of byte B clear selects the spark label and returns true. Bit 3 set selects
     * compression and returns false. setStatus relies on the result to choose the monitor group.
     */
    private boolean setIgnition(int b) {
        boolean status;
        if (CommUtils.getState(b, 3) == 0) {
            ignition = ResUtil.getString(R.string.spark);
            status = true;

        } else {
            ignition = ResUtil.getString(R.string.compression);
            status = false;
        }
        return status;
    }

    private String ignition;

    public String getIgnition() {
        return ignition;
    }

    /**
     * Returns 0 when the availability bit is clear. Otherwise it returns 1 when the completion bit
     * is clear and 2 when it is set. Example: with b = 0x07, getImStatus(b, 4, b, 0) sees bit 0
     * set and bit 4 clear, so it returns 1.
     */
    private int getImStatus(int setBuffer, int pos, int unsetBuffer, int unsetPos) {
        if (getState(unsetBuffer, unsetPos) == 0) {
            return 0;
        } else {
            if (getState(setBuffer, pos) == 0) {
                //完成
                return 1;
            } else {
                //未完成
                return 2;
            }
        }
    }

    /**
     * Same rule as getImStatus, but the bytes are picked by buffer index. It returns 0 when either
     * index lies beyond the parsed bytes, so it never reads past a short reply.
     */
    public int getImStatusByPos(int setBufferPos, int setPos, int unsetBufferPos, int unsetPos) {
        if (buffer.size() > setBufferPos && buffer.size() > unsetBufferPos) {
            if (getState(buffer.get(unsetBufferPos), unsetPos) == 0) {
                return 0;
            } else {
                if (getState(buffer.get(setBufferPos), setPos) == 0) {
                    //完成
                    return 1;
                } else {
                    //未完成
                    return 2;
                }
            }
        }
        return 0;
    }

    /**
     * Needs bytes B, C and D. With fewer than four bytes no monitor rows are added. Entries are
     * appended to mList.
     */
    private void setStatus() {
        if (buffer.size() < 4) {
            return;
        }

        int b = buffer.get(1);
        int c = buffer.get(2);
        int d = buffer.get(3);
        boolean isSpark = setIgnition(b);

        // Status -1 marks a group heading, not a monitor.
        mList.add(new ImBean(ResUtil.getString(R.string.common_monitors), "Common I/M Monitors", -1));
        mList.add(new ImBean(ResUtil.getString(R.string.im_mis), "Misfire monitoring", getImStatus(b, 4, b, 0)));
        mList.add(new ImBean(ResUtil.getString(R.string.im_fue), "Fuel system monitoring", getImStatus(b, 5, b, 1)));
        mList.add(new ImBean(ResUtil.getString(R.string.im_ccm), "Comprehensive component monitoring",
                getImStatus(b, 6, b, 2)));
        // From here on, availability comes from byte C and completion from the same bit of byte D.
        // The three monitors above use bits 0–2 and 4–6 of byte B instead.
        mList.add(new ImBean(ResUtil.getString(R.string.im_egr), "EGR and/or VVT system monitoring",
                getImStatus(d, 7, c, 7)));
        mList.add(new ImBean(ResUtil.getString(R.string.im_acrf), "A/C system refrigerant monitoring",
                getImStatus(d, 4, c, 4)));


        // Spark engines read bits 0–3, 5 and 6 of C/D. Compression engines read bits 0, 1, 3, 5
        // and 6, so the same bit maps to a different monitor name in each branch.
        if (isSpark) {
            mList.add(new ImBean(ResUtil.getString(R.string.spark_monitors), "Spark Engine I/M Monitors", -1));
            mList.add(new ImBean(ResUtil.getString(R.string.im_cat), "Catalyst monitoring", getImStatus(d, 0, c, 0)));
            mList.add(new ImBean(ResUtil.getString(R.string.im_hcat), "Heated catalyst monitoring",
                    getImStatus(d, 1, c, 1)));
            mList.add(new ImBean(ResUtil.getString(R.string.im_evap), "Evaporation system monitoring",
                    getImStatus(d, 2, c, 2)));
            mList.add(new ImBean(ResUtil.getString(R.string.im_air), "Secondary air system monitoring",
                    getImStatus(d, 3, c, 3)));
            mList.add(new ImBean(ResUtil.getString(R.string.im_o2s), "Oxygen sensor monitoring",
                    getImStatus(d, 5, c, 5)));
            mList.add(new ImBean(ResUtil.getString(R.string.im_htr), "Oxygen sensor heater monitoring",
                    getImStatus(d, 6, c, 6)));
        } else {
            mList.add(new ImBean(ResUtil.getString(R.string.compression_monitors), "Compression Engine I/M Monitors", -1));
            mList.add(new ImBean(ResUtil.getString(R.string.im_nmhc), "NMHC catalyst monitoring", getImStatus(d, 0, c, 0)));
            mList.add(new ImBean(ResUtil.getString(R.string.im_na), "NOx aftertreatment monitoring",
                    getImStatus(d, 1, c, 1)));
            mList.add(new ImBean(ResUtil.getString(R.string.im_bps), "Boost pressure system monitoring",
                    getImStatus(d, 3, c, 3)));
            mList.add(new ImBean(ResUtil.getString(R.string.im_egs), "Exhaust gas sensor monitoring",
                    getImStatus(d, 5, c, 5)));
            mList.add(new ImBean(ResUtil.getString(R.string.im_pf), "PM filter monitoring", getImStatus(d, 6, c, 6)));
        }
    }

    /**
     * Returns 1 when the given bit is set, e.g. getState(0x83, 7) = 1 and getState(0x83, 2) = 0.
     */
    public static int getState(int v, int index) {
        if ((v & (1 << index)) == 0) {
            return 0;
        }
        return 1;
    }

}
