package com.syriria.nl100.dialog;

import android.content.Context;

/**
 * 通用提示框：与 CustomDialog2 相同
 */
public class CustomDialog extends CustomDialog2 {

    public CustomDialog(Context context) {
        super(context);
    }
}
