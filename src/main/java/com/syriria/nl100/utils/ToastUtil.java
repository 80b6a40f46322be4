/*
 * Shows centered toasts with a custom layout and keeps at most one of them on screen. Every
 * overload ends in the (context, String, duration) form, which cancels the toast held in the
 * static field, then builds, stores and shows a new one. A quick run of calls therefore replaces
 * the current message instead of queueing behind it.
 */
package com.syriria.nl100.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syriria.nl100.R;

public class ToastUtil {

    /**
     * The toast last shown, or null before the first show and after cancel().
     */
    private static Toast sToast;

    public static void showToast(Context context, String info, Resources res){
        showToast(context,info);
    }

    public static void showToast(Context context, int hint,Resources res){
        showToast(context,res.getString(hint));
    }

    /**
     * 长时显示Toast
     *
     * @param context Context
     * @param info    显示的内容
     */
    public static void showToast(Context context, String info) {
        showToast(context, info, Toast.LENGTH_LONG);
    }

    /**
     * Cancel
     */
    public static void cancel() {
        if (sToast == null) {
            return;
        }

        // Any exception from cancelling is swallowed, and the finally block always clears the
        // field so the next show starts fresh.
        try {
            sToast.cancel();
        } catch (Exception localException) {
        } finally {
            sToast = null;
        }
    }

    /**
     * @param context  Context
     * @param info     显示的内容
     * @param duration 组织一个Toast显示多久的常数(Toast.LENGTH_SHORT || Toast.LENGTH_LONG)
     */
    public static void showToast(Context context, String info, int duration) {
        // Cancelling first is what keeps only one toast visible at a time.
        cancel();
        sToast = Toast.makeText(context, info, duration);
        // The inflated layout replaces the default toast view, so its text view has to be given
        // the same text that makeText received.
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.custom_toast, null);
        TextView text = (TextView) view.findViewById(R.id.toast_text_tv);
        text.setText(info);
        sToast.setView(view);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.show();
    }

    public static void showToast(Context context, int hint) {
        showToast(context, context.getResources().getString(hint));
    }
}
