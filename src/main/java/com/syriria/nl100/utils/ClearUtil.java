/*
 * Asks the user to confirm, then sends the clear-trouble-codes command through CmdDataUtil and
 * shows a toast based on the reply. The command is sent only after the confirm button is pressed.
 * Cancel just closes the dialog.
 */
package com.syriria.nl100.utils;

import android.app.Activity;
import android.view.View;

import com.syriria.nl100.R;
import com.syriria.nl100.command.common.ClearTroubleCodeObdCommand;
import com.syriria.nl100.dialog.CustomDialog;

/**
 * 清除故障码工具类
 */
public class ClearUtil {

    public static void clear(final Activity context) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.show();
        dialog.setHintText(R.string.clear_tip);

        dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(R.string.dialog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command starts before the dialog closes. Its result arrives later in the
                // listener, after the dialog is already gone.
                clearCodes(context);
                dialog.dismiss();
            }
        });
    }

    private static void clearCodes(Activity activity) {
        final Activity context = activity;
        final ClearTroubleCodeObdCommand cmd = new ClearTroubleCodeObdCommand();

        CmdDataUtil cmdDataUtil = new CmdDataUtil(context);
        // getData sends the raw command text, and onResult receives the device reply as a string.
        cmdDataUtil.getData(cmd.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String result) {
                cmd.setRawData(result);
                // The reply is first stored in the command object, then counted as success only if
                // the formatted text contains "44". Anything else shows the not-cleared toast.
                if (cmd.getFormattedResult().contains("44"))
                    ToastUtil.showToast(context, context.getString(R.string.clear_success));
                else
                    ToastUtil.showToast(context, context.getString(R.string.code_not_cleared));
            }
        });
    }
}
