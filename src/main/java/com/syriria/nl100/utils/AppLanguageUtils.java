package com.syriria.nl100.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 按应用内设置的语言代码（EN、DE、SP、FR、PL、IT、RU、TW、CN）生成对应语言的 Context
 */
public class AppLanguageUtils {

    public static Context attachBaseContext(Context context, String language) {
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getLocale(language));
        return context.createConfigurationContext(configuration);
    }

    private static Locale getLocale(String language) {
        switch (language) {
            case "CN":
                return Locale.SIMPLIFIED_CHINESE;
            case "TW":
                return Locale.TRADITIONAL_CHINESE;
            case "SP":
                return new Locale("es");
            default:
                return new Locale(language.toLowerCase(Locale.ROOT));
        }
    }
}
