/*
 * Serves strings, colours and the Resources object from the application instance captured in a
 * static initializer, and looks up R-class resource IDs by field name through reflection. The
 * initializer runs the first time the class is used, so FlApplication.sInstance must already be
 * set by then. After that, init adds nothing.
 */
package com.syriria.nl100.utils;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.syriria.nl100.FlApplication;

import java.lang.reflect.Field;

/**
 * 获取资源文件工具类
 */

public class ResUtil {

    private static Context sContext;
    private static Resources sResources;

    // 空实现，资源在类加载时已初始化
    public static void init(Context context) {
    }

    static {
        // If sInstance is still null at this point, class initialization fails, and later uses of
        // ResUtil fail with it.
        sContext = FlApplication.sInstance;
        sResources = FlApplication.sInstance.getResources();
    }

    public static String getString(@StringRes int id) {
        return sResources.getString(id);
    }

    public static String getString(@StringRes int id, Object... formatArgs) {
        return sResources.getString(id, formatArgs);
    }

    public static int getColor(@ColorRes int id) {
        // Resolves the colour against the application context, not against any activity theme.
        return ContextCompat.getColor(sContext, id);
    }

    /**
     * 获取Resources
     */
    public static Resources getResources() {
        return sResources;
    }

    /**
     * 动态获取资源ID，失败返回-1
     */
    public static int getResId(String name, Class<?> c) {
        int resourcId = -1;
        try {
            Field field = c.getDeclaredField(name);
            // For a static field, getInt ignores its object argument; any failure, such as a
            // missing or non-int field, falls through to return -1.
            resourcId = field.getInt(field);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resourcId;
    }
}
