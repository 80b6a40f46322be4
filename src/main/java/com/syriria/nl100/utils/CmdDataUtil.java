/*
 * Drives an OBD adapter over the shared CommData link. Each getData call sends one command on a
 * new thread and hands the reply back on the Activity's UI thread. init runs a reset-and-configure
 * handshake, then probes the protocols in OBD_PROTOCOL_GROUP one at a time. Every step writes a
 * command and reads one reply before the next write. Progress goes to the caller's Handler as
 * messages, the outcome goes to the listener as SUCCESS or FAIL, and the protocol found is kept in
 * the static PROTOCOL_TYPE.
 */
package com.syriria.nl100.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syriria.nl100.activity.ProtocolActivity;
import com.syriria.nl100.bluetooth.CommData;
import com.syriria.nl100.bluetooth.KeyBean;

public class CmdDataUtil {

    private static final String TAG = CmdDataUtil.class.getSimpleName();

    private String[] pidStr = {"0120", "0140", "0160", "0180", "0100"};

    /**
     * These are protocol codes. selectProtocol turns a code into hex and appends it to ATSP, so 6
     * gives ATSP6 and 10 gives ATSPa.
     */
    public static final int SAE_J1850_PWM = 1;
    public static final int SAE_J1850_VPW = 2;
    public static final int ISO_9141_2 = 3;
    public static final int ISO_14230_4_KWP = 4;
    public static final int ISO_14230_4_KWP_FAST = 5;
    public static final int ISO_15765_4_CAN = 6;
    public static final int ISO_15765_4_CAN_B = 7;
    public static final int ISO_15765_4_CAN_C = 8;
    public static final int ISO_15765_4_CAN_D = 9;
    public static final int SAE_J1939_CAN = 10;
    public static final int USER1_CAN = 11;
    public static final int USER2_CAN = 12;

    /**
     * Holds the code of the last protocol selectProtocol found, or -1 until one is found. It is
     * static, so every instance and thread sees the same value.
     */
    public static int PROTOCOL_TYPE = -1;

    /**
     * Sets the order in which selectProtocol tries protocols: the four CAN variants first, then
     * the rest. The two USER codes are not listed, so they are never tried. The array has ten
     * entries and index 0 is ISO_15765_4_CAN.
     */
    public static final KeyBean[] OBD_PROTOCOL_GROUP = {new KeyBean("ISO_15765_4_CAN", ISO_15765_4_CAN),
            new KeyBean("ISO_15765_4_CAN_B", ISO_15765_4_CAN_B),
            new KeyBean("ISO_15765_4_CAN_C", ISO_15765_4_CAN_C),
            new KeyBean("ISO_15765_4_CAN_D", ISO_15765_4_CAN_D),
            new KeyBean("ISO_9141_2", ISO_9141_2),
            new KeyBean("ISO_14230_4_KWP", ISO_14230_4_KWP),
            new KeyBean("ISO_14230_4_KWP_FAST", ISO_14230_4_KWP_FAST),
            new KeyBean("SAE_J1939_CAN", SAE_J1939_CAN),
            new KeyBean("SAE_J1850_PWM", SAE_J1850_PWM),
            new KeyBean("SAE_J1850_VPW", SAE_J1850_VPW),
    };

    /**
     * Used only to post results onto this Activity's UI thread.
     */
    private Activity mContext;

    public static ProtocalObj obj;

    public CmdDataUtil(Activity context) {
        mContext = context;
    }

    /**
     * Sends cmd and delivers the one reply read after it to listener on the UI thread. The write,
     * read and logging all run on a fresh thread, so the caller does not wait on the link.
     */
    public void getData(final String cmd, final OnResultListener listener) {
        LocalLog.printToFile("Send", cmd.getBytes());
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommData comm = CommData.getInstance();
                comm.Write(cmd);
                LogUtil.it(TAG, " Write: "+cmd);
                final String result = comm.Read();
                LocalLog.printToFile("Read", result.getBytes());
                LogUtil.it(TAG, "receive: " + result);
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(result);
                    }
                });
            }
        }).start();
    }
    public interface OnResultListener{
        void onResult(String result);
    }

    /**
     * Does the same round trip as the other getData, but hands position back unchanged so one
     * listener can match replies to several requests. The reply is not logged here.
     */
    public void getData(final String cmd, final int position, final OnResultListener1 listener) {
        LogUtil.it("kevin1", "send: " + cmd);
        LocalLog.printToFile("Send", cmd.getBytes());

        new Thread(new Runnable() {
            @Override
            public void run() {
                CommData comm = CommData.getInstance();
                comm.Write(cmd);

                final String result = comm.Read();
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(position, result);
                    }
                });
            }
        }).start();
    }

    public interface OnResultListener1{
        void onResult(int position, String result);
    }

    /**
     * Runs the handshake on a new thread. Each command must get a reply containing OK, or for ATZ
     * an identifying banner, before the next one is sent. The first empty or non-matching reply
     * skips straight to FAIL. Full success moves on to the protocol search on this same thread.
     */
    public void init(final Handler handler, final OnResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommData comm = CommData.getInstance();
                //判断协议是否成功
                comm.Write("ATD");
                String ret = comm.Read();
                LogUtil.it(TAG, "ATD: " + ret);
                if (!StringUtils.isEmpty(ret) && ret.toUpperCase().contains("OK")) {
                    LogUtil.dt(TAG, "atz time before:" + System.currentTimeMillis());
                    comm.Write("ATZ");
                    ret = comm.Read();
                    // Accepts the ATZ reply if it names any of three adapter identifiers, matched
                    // without regard to case.
                    if (!StringUtils.isEmpty(ret) && (ret.toUpperCase().contains("ELM327") || ret.toUpperCase().contains("OBDII")||ret.toUpperCase().contains("EST327"))) {

                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        //关闭回声功能
                        comm.Write("ATE0");
                        ret = comm.Read();
                        LogUtil.it(TAG, "ATE0: " + ret);
                        if (!StringUtils.isEmpty(ret) && ret.toUpperCase().contains("OK")) {
                            comm.Write("ATL0");
                            ret = comm.Read();
                            LogUtil.it(TAG, "ATL0: " + ret);
                            if (!StringUtils.isEmpty(ret) && ret.toUpperCase().contains("OK")) {
                                comm.Write("ATS0");
                                ret = comm.Read();
                                LogUtil.it(TAG, "ATS0: " + ret);

                                if (!StringUtils.isEmpty(ret) && ret.toUpperCase().contains("OK")) {
                                    comm.Write("ATH1");
                                    ret = comm.Read();
                                    LogUtil.it(TAG, "ATH1: " + ret);

                                    if (!StringUtils.isEmpty(ret) && ret.toUpperCase().contains("OK")) {

                                        LogUtil.it(TAG, "========协议初始化成功======");

                                        try {
                                            Thread.sleep(300);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        // Starts the search at index 0. The call returns only
                                        // after the search has ended, and the return that follows
                                        // keeps FAIL from also being reported.
                                        selectProtocol(0, handler, listener);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any handshake reply is empty or lacks the expected text.
                listener.onResult("FAIL");
                LogUtil.et(TAG, "========协议初始化失败======");
            }
        }).start();
    }

    //选择OBD协议
    private void selectProtocol(final int index, final Handler handler, final OnResultListener listener) {
        // Checked before every attempt: once ProtocolActivity.mIsReading is false, the search
        // stops with no callback at all, so leaving the reading screen ends it between protocols.
        if (!ProtocolActivity.mIsReading){
            return;
        }
        // All ten entries have been tried without an answer, so FAIL is reported. Recursion depth
        // is bounded by the group length.
        if ( index >= OBD_PROTOCOL_GROUP.length) {
            listener.onResult("FAIL");
            return;
        }
        // For example, index 7 is SAE_J1939_CAN with value 10, hex "a", so the command sent is
        // ATSPa.
        String protocolValue = Integer.toHexString(OBD_PROTOCOL_GROUP[index].getValue());
        CommData comm = CommData.getInstance();
        comm.Write("ATSP" + protocolValue);
        String ret = comm.Read();
        LogUtil.it(TAG, "开始查找协议: "+OBD_PROTOCOL_GROUP[index].getName() + "  ret: " + ret);
        if (!StringUtils.isEmpty(ret) && ret.toUpperCase().contains("OK")) {
            comm.Write("0100");
            ret = comm.Read();
            LogUtil.it(TAG, "0100: " + ret);
            // This first try also accepts a bare OK reply. The two retries below accept only 4100,
            // the positive answer to request 0100.
            if (!StringUtils.isEmpty(ret) && (ret.contains("4100") || ret.contains("OK"))) {
                LogUtil.it(TAG, "找到协议： 1-ATSP-" + protocolValue + "  ret: " + ret);
                // The Handler gets a message with what 2 before PROTOCOL_TYPE is set and SUCCESS
                // is posted to the UI thread. The same three steps repeat in each retry branch.
                sendMessage(handler, index, true, ret);
                PROTOCOL_TYPE = OBD_PROTOCOL_GROUP[index].getValue();
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult("SUCCESS");
                    }
                });
                return;
            } else {
                comm.Write("0100");
                ret = comm.Read();
                if (!StringUtils.isEmpty(ret) && ret.contains("4100")) {
                    LogUtil.it(TAG, "找到协议： 2"+"ATSP-" + protocolValue + "  ret: " + ret);
                    sendMessage(handler, index, true, ret);
                    PROTOCOL_TYPE = OBD_PROTOCOL_GROUP[index].getValue();
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult("SUCCESS");
                        }
                    });
                    return;
                } else {
                    comm.Write("0100");
                    ret = comm.Read();
                    if (!StringUtils.isEmpty(ret) && ret.contains("4100")) {
                        LogUtil.it(TAG, "找到协议： 3-ATSP-" + protocolValue + "  ret: " + ret);
                        sendMessage(handler, index, true, ret);
                        PROTOCOL_TYPE = OBD_PROTOCOL_GROUP[index].getValue();
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResult("SUCCESS");
                            }
                        });
                        return;
                    }
                }
            }
        }

        // Reached when ATSP is not answered with OK or all three 0100 tries fail. The handler is
        // told with message 85 and the index as obj, then after 500 ms the next entry is tried.
        handler.obtainMessage(85, index).sendToTarget();

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        selectProtocol(index + 1, handler, listener);
    }

    //发送消息
    private void sendMessage(Handler handler, int protocolId, boolean isValid, String text) {
        // Packs the result into a Bundle carried as msg.obj with what 2. protocolId holds the
        // index into OBD_PROTOCOL_GROUP, not the protocol code, and status is 1 when valid and 2
        // otherwise.
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putInt("protocolId", protocolId);
        bundle.putString("protocolSystem", text);
        bundle.putInt("status", isValid ? 1 : 2);
        msg.obj = bundle;
        msg.what = 2;
        handler.sendMessage(msg);
    }

    public void setProtocolType() {

    }

    /**
     * Maps a protocol code, not a group index, to its constant name. Any other value, including
     * the -1 of an unset PROTOCOL_TYPE, falls through the switch and gives an empty string.
     */
    public static String getProtocolName(int protocolId) {
        String name = "";
        switch (protocolId) {
            case SAE_J1850_PWM:
                name = "SAE_J1850_PWM";
                break;
            case SAE_J1850_VPW:
                name = "SAE_J1850_VPW";
                break;
            case ISO_9141_2:
                name = "ISO_9141_2";
                break;
            case ISO_14230_4_KWP:
                name = "ISO_14230_4_KWP";
                break;
            case ISO_14230_4_KWP_FAST:
                name = "ISO_14230_4_KWP_FAST";
                break;
            case ISO_15765_4_CAN:
                name = "ISO_15765_4_CAN";
                break;
            case ISO_15765_4_CAN_B:
                name = "ISO_15765_4_CAN_B";
                break;
            case ISO_15765_4_CAN_C:
                name = "ISO_15765_4_CAN_C";
                break;
            case ISO_15765_4_CAN_D:
                name = "ISO_15765_4_CAN_D";
                break;
            case SAE_J1939_CAN:
                name = "SAE_J1939_CAN";
                break;
            case USER1_CAN:
                name = "USER1_CAN";
                break;
            case USER2_CAN:
                name = "USER2_CAN";
                break;
        }
        return name;
    }

}
