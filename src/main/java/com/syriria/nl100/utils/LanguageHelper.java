/*
 * Maps the app's two-letter language codes to a resource locale and to a display-name string, and
 * derives a code from the device's default locale. setLanguage changes the shared Resources
 * configuration in place, so strings loaded after it come from the chosen locale.
 */
package com.syriria.nl100.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.syriria.nl100.R;

import java.util.Locale;

public class LanguageHelper {

    public static void setLanguage(Context context, String language){
        LogUtil.d("set Language: " + language);
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        Locale locale;
        // Codes starting with CN or TW pick the Chinese variants. Any other code becomes a Locale
        // language, which Locale lowercases, so "DE" gives "de".
        if(language.startsWith("CN")){//zh-rCN
            locale = Locale.SIMPLIFIED_CHINESE;
        }else if(language.startsWith("TW")){
            locale = Locale.TRADITIONAL_CHINESE;
        }
        else {
            locale = new Locale(language);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }

        resources.updateConfiguration(config, dm) ;
    }

    public static String getLanguageName(Context mContext, String language) {
        int str = R.string.languages_english;
        // An empty, null or unrecognised code falls back to the English name.
        if (TextUtils.isEmpty(language)) {
            return mContext.getString(str);
        }
        if(language.equals("DE")){
            str = R.string.languages_german;
        }else if(language.equals("CN")){
            str = R.string.languages_chinese_simplified;
        }else if(language.equals("TW")){
            str = R.string.languages_chinese_traditional;
        }else if(language.equals("PL")){
            str = R.string.languages_polish;
        }else if(language.equals("RU")){
            str = R.string.languages_russian;
        }else if(language.equals("IT")){
            str = R.string.languages_italian;
        }else if(language.equals("SP")){
            str = R.string.languages_spanish;
        }else if(language.equals("PT")){
            str = R.string.languages_portuguese;
        }else if(language.equals("FR")){
            str = R.string.languages_french;
        }
        return mContext.getString(str);
    }

    public static String getSysLanguage(Context context) {
        String sysLang = Locale.getDefault().getLanguage();

        // Only CN or EN is ever returned: any language containing "zh" maps to CN, and every other
        // language, English or not, maps to EN.
        if(sysLang.contains("zh")){
            return "CN";
        }else if(sysLang.contains("en")){
            return "EN";
        }
        return "EN";
    }
}
