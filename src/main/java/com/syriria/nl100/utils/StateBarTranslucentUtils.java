package com.syriria.nl100.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StateBarTranslucentUtils {
    public static void setStateBarTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
