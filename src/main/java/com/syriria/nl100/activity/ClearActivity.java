/*
 * Asks the user to confirm, then sends the clear-trouble-code command through CmdDataUtil and
 * reports the outcome with a toast before closing. Cancel closes the screen at once, while OK
 * starts clearCodes at attempt 0. The reply text decides whether the clear succeeded, should be
 * tried again or has failed. showDialog creates a LoadingDialog only when needed, and it is hidden
 * on every reply. The base context is wrapped with the saved language so strings appear in that
 * language.
 */
package com.syriria.nl100.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syriria.nl100.R;
import com.syriria.nl100.command.common.ClearTroubleCodeObdCommand;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.dialog.LoadingDialog;
import com.syriria.nl100.utils.AppLanguageUtils;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.PreferencesUtil;
import com.syriria.nl100.utils.ToastUtil;

public class ClearActivity extends BaseActivity {
    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear);
        final CustomDialog dialog = new CustomDialog(this);
        dialog.show();
        dialog.setHintText(R.string.clear_tip);
        dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setRightButton(R.string.dialog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCodes(0);
                dialog.dismiss();
            }
        });
    }

    /**
     * position counts attempts. Each retry-worthy reply calls clearCodes again with position + 1,
     * so at most 101 sends (positions 0 to 100) are made, and the 102nd call gives up with the
     * not-cleared toast.
     */
    private void clearCodes(final int position) {
        if (position > 100) {
            ToastUtil.showToast(this, getString(R.string.code_not_cleared));
            finish();
            return;
        }
        ClearTroubleCodeObdCommand obdCommand = new ClearTroubleCodeObdCommand();
        CmdDataUtil command = new CmdDataUtil(this);
        command.getData(obdCommand.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                dismissDialog();
                // These are plain substring tests on the whole reply. "44" is checked first, so a
                // reply containing it counts as success even if it also contains "7F".
                if (data.contains("44")) {
                    ToastUtil.showToast(ClearActivity.this, getString(R.string.clear_success));
                    finish();
                } else if (data.contains("7F") && (data.contains("78") || data.contains("28") || data.contains("21") || data.contains("23"))) {
                    // Retries by issuing a new command from inside the callback, so attempts run
                    // one after another, never in parallel.
                    clearCodes(position + 1);
                } else {
                    ToastUtil.showToast(ClearActivity.this, getString(R.string.code_not_cleared));
                    finish();
                }
            }
        });
    }


    @Override
    public void showDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped before super.attachBaseContext, so the activity's resources
        // resolve in the language stored in preferences.
        Context context = AppLanguageUtils.attachBaseContext(newBase, PreferencesUtil.getLanguagePreferences(newBase));
        super.attachBaseContext(context);
    }

    @Override
    public void dismissDialog() {
        // Guarded so that calling this before showDialog, or after the dialog is already hidden,
        // does nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

}
