/*
 * Decides which screen to open for a requested function and extracts a two-character subsystem
 * code from an item string. Both methods read shared static state: CmdDataUtil.PROTOCOL_TYPE
 * selects the substring offsets and the routing, while checkProtocol also reads
 * RunEnvironmentSetting.bluetoothConnection and the CmdDataUtil.obj subsystem list. That state
 * must be set before these methods are called, because they only read it and never set it.
 */
package com.syriria.nl100.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.ConnectActivity;
import com.syriria.nl100.activity.ProtocolActivity;
import com.syriria.nl100.activity.SubsystemActivity;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.dialog.CustomDialog;

public class ProtocolUtil {

    /**
     * 根据当前协议类型截取子系统号
     */
    public static String getSubSystem(String item) {
        // Result for a short item: when the length check fails, "" is returned; a null item throws
        // NullPointerException.
        String subsystem = "";
        switch (CmdDataUtil.PROTOCOL_TYPE) {
            // Protocol types 1 to 5 take characters 4 and 5; for example, type 1 with "ABCDEFG"
            // gives "EF".
            case 1:
                if (item.length() > 5) {
                    subsystem = item.substring(4, 6);
                }
                break;
            case 2:
                if (item.length() > 5) {
                    subsystem = item.substring(4, 6);
                }
                break;
            case 3:
                if (item.length() > 5) {
                    subsystem = item.substring(4, 6);
                }
                break;
            case 4:
                if (item.length() > 5) {
                    subsystem = item.substring(4, 6);
                }
                break;
            case 5:
                if (item.length() > 5) {
                    subsystem = item.substring(4, 6);
                }
                break;
            case 7:
                // Types 7 and 9 need at least 8 characters and take characters 6 and 7.
                if (item.length() > 7) {
                    subsystem = item.substring(6, 8);
                }
                break;
            case 9:
                if (item.length() > 7) {
                    subsystem = item.substring(6, 8);
                }
                break;
            default:
                // Any other type, including 0, 6 and 8, takes characters 1 and 2; for example,
                // "X12Y" gives "12".
                if (item.length() > 2) {
                    subsystem = item.substring(1, 3);
                }
                break;
        }
        return subsystem;
    }

    /**
     * 协议类型跳转
     */
    public static void checkProtocol(final Activity context, int type) {
        if (RunEnvironmentSetting.bluetoothConnection) {
            // A PROTOCOL_TYPE of 0 or below sends the user to ProtocolActivity to choose a
            // protocol first.
            if (CmdDataUtil.PROTOCOL_TYPE > 0) {
                // Only types 2 and 3 go through subsystem selection; all other types open the
                // target activity directly.
                if (type == 3 || type == 2) {
                    // The picker opens only when obj matches the current protocol and offers more
                    // than one subsystem.
                    if (CmdDataUtil.obj != null && CmdDataUtil.obj.getId() == CmdDataUtil.PROTOCOL_TYPE && CmdDataUtil.obj.getSubSystem().length > 1) {
                        SubsystemActivity.actStart(context, type);
                    } else if (CmdDataUtil.obj != null && CmdDataUtil.obj.getSubSystem().length == 1) {
                        Intent intent = new Intent(context, ActivityUtil.getActivity(type));
                        intent.putExtra("protocoldata", getSubSystem(CmdDataUtil.obj.getSubSystem()[0]));
                        context.startActivity(intent);
                        // Passing 0 for both animations switches off the transition between the
                        // two screens.
                        context.overridePendingTransition(0, 0);
                    }
                } else {
                    context.startActivity(new Intent(context, ActivityUtil.getActivity(type)));
                    context.overridePendingTransition(0, 0);
                }
            } else {
                ProtocolActivity.actStart(context, type);
            }
        } else {
            // Without a Bluetooth connection, a dialog is shown instead; its OK button closes the
            // dialog and then opens ConnectActivity.
            final CustomDialog dialog = new CustomDialog(context);
            dialog.show();
            dialog.setHintText(R.string.vci_not_connect2);
            dialog.setCenterButton(R.string.dialog_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    context.startActivity(new Intent(context, ConnectActivity.class));
                }
            });
        }
    }
}
