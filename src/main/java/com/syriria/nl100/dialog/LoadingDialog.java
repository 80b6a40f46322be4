/*
 * A loading dialog whose layout is set in the constructor, with its text filled from the loading
 * string, so it can be shown at once.
 */
package com.syriria.nl100.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.syriria.nl100.R;

public class LoadingDialog extends Dialog {
    private TextView tv;
    public LoadingDialog(Context context) {
        super(context, R.style.customDialog);
        //加载布局文件,显示加载布局
        setContentView(R.layout.dialog_loading);
        tv = (TextView) findViewById(R.id.tv_loading);
        tv.setText(R.string.loading);
    }
}
