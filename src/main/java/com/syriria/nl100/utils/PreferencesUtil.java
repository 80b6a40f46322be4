/*
 * Stores and reads app settings as single key/value pairs in one private SharedPreferences file,
 * which every accessor reopens through getPrefer instead of caching it in the class. Each setter
 * opens an editor, writes one key and calls commit, which writes synchronously and returns whether
 * the write reached disk. Each getter returns a fixed default when the key is absent: "" for
 * strings, 0 for most ints and -1 for the app style. The waveform colour map is the only
 * structured value; it is stored as Gson JSON and padded with default colour resources when it is
 * read back. Values are shared across the app only through this file, so reads and writes can
 * happen in any order.
 */
package com.syriria.nl100.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syriria.nl100.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置文件
 */
public class PreferencesUtil {

    /**
     * Name of the preferences file behind every accessor here; changing it would make all
     * previously saved values unreachable, because nothing migrates them.
     */
    private static final String SHARED_PATH = "app_share";
    /* 配置应用程序语言Key */
    private static final String Setting_Lanage_Key = "setting_language";
    /* 配置应用程序语言value */
    private static final String Setting_Lanage_DefValue = "";
    /* 配置应用程序单位Key */
    private static final String Setting_Unit_Key = "setting_unit";
    /* 配置账号Key */
    private static final String Setting_Login_Account = "setting_login_account";
    /* 配置密码Key */
    private static final String Setting_Login_Pass = "setting_login_pas";
    /* 配置地址Key */
    private static final String Setting_address = "setting_address";
    /* 配置工具名字Key */
    private static final String Setting_name = "setting_name";
    /*最近连接MCUID*/
    private static final String Appstore_Mcuid_Key = "appstore_mcuid";

    /**
     * Uses the literal "ExitConfig", the same text as the ExitConfig constant declared further
     * down, so both spellings address the same entry.
     */
    public static boolean setExitConfigPreferences(Context context, boolean Exit) {
        SharedPreferences sharedPreferences = getPrefer(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ExitConfig", Exit);
        return editor.commit();
    }

    /**
     * 获取配置文件对象
     */
    public static SharedPreferences getPrefer(Context context) {
        // Android hands back the same SharedPreferences instance for a given name within the
        // process, so repeated calls here see each other's committed writes; MODE_PRIVATE keeps
        // the file readable only by this app.
        return context.getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE);
    }

    /**
     * 配置单位
     */
    public static boolean setUnitPreferences(Context context, int select) {
        SharedPreferences sharedPreferences = getPrefer(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // commit blocks the calling thread until the write finishes and returns false if it
        // failed, which is the value passed back to the caller.
        editor.putInt(Setting_Unit_Key, select);
        return editor.commit();
    }

    // 返回选择的单位
    public static int getUnitPreferences(Context context) {
        // Returns 0 when no unit has ever been saved, so 0 is also the first-run unit.
        return getPrefer(context).getInt(Setting_Unit_Key, 0);
    }

    /**
     * 配置登录密码
     */
    public static boolean setPassPreferences(Context context, String password) {
        SharedPreferences sharedPreferences = getPrefer(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Setting_Login_Pass, password);
        return editor.commit();
    }

    public static String getPassPreferences(Context context) {
        // An unset password and a saved empty string both come back as "", so callers cannot tell
        // them apart.
        return getPrefer(context).getString(Setting_Login_Pass, "");
    }

    /**
     * 配置应用程序语言
     */
    public static boolean setLanguagePreferences(Context context, String language) {
        SharedPreferences sharedPreferences = getPrefer(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Setting_Lanage_Key, language);
        return editor.commit();
    }

    /**
     * 获取应用程序语言
     */
    public static String getLanguagePreferences(Context context) {
        // Returns "" when no language has been chosen; callers must treat that as "no explicit
        // choice".
        return getPrefer(context).getString(Setting_Lanage_Key, "");
    }

    /* 配置用户地址 */
    public static boolean setAddressPreferences(Context context, String address) {
        SharedPreferences sharedPreferences = getPrefer(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Setting_address, address);
        return editor.commit();
    }

    /* 获取用户地址 */
    public static String getAddressPreferences(Context context) {
        return getPrefer(context).getString(Setting_address, "");
    }

    /* 配置用户名字 */
    public static boolean setNamePreferences(Context context, String tool_name) {
        SharedPreferences sharedPreferences = getPrefer(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Setting_name, tool_name);
        return editor.commit();
    }

    /* 获取用户名字 */
    public static String getNamePreferences(Context context) {
        // Reads the value written by setNamePreferences under Setting_name, or "" if it was never
        // saved.
        return getPrefer(context).getString(Setting_name, "");
    }

    /**
     * 设置账号
     */
    public static boolean setAccountPreferences(Context context, String mail) {
        SharedPreferences sharedPreferences = getPrefer(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Setting_Login_Account, mail);
        return editor.commit();
    }

    public static String getAccountPreferences(Context context) {
        return getPrefer(context).getString(Setting_Login_Account, "");
    }

    /**
     * 记录最近使用的工具MCUID号
     */
    public static boolean setMcuidPreferences(Context context, String accessToken) {
        SharedPreferences sharedPreferences = getPrefer(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores the argument under Appstore_Mcuid_Key; a later call replaces the earlier value,
        // so only the most recent one is kept.
        editor.putString(Appstore_Mcuid_Key, accessToken);
        return editor.commit();
    }

    public static String getMcuidPreferences(Context context) {
        return getPrefer(context).getString(Appstore_Mcuid_Key, "");
    }

    /**
     * 用户账号
     */
    private static final String USER_EMAIL = "user_email";

    /**
     * 记录最近登录的用户账号
     */
    public static boolean saveUserEmailPreferences(Context context, String email) {
        SharedPreferences sharedPreferences = getPrefer(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_EMAIL, email);
        return editor.commit();
    }

    public static String getUserEmailPreferences(Context context) {
        // Reads the entry written by saveUserEmailPreferences, which uses the USER_EMAIL key,
        // separate from the Setting_Login_Account key used by the account accessors.
        return getPrefer(context).getString(USER_EMAIL, "");
    }

    /**
     * Holds the waveform colour map as a JSON string; it is written by setWaveformColorPreferences
     * and parsed by getWaveformColorPreferences.
     */
    private static final String DataStream_Waveform_Key = "waveform_color";

    /**
     * 获取用户设置的数据流对应波形的颜色码，缺少的项用默认颜色补齐
     */
    public static Map<Integer, Integer> getWaveformColorPreferences(Context context) {
        Map<Integer, Integer> recordMap;
        // The defaults are R.color resource IDs, not resolved ARGB values, and index i supplies
        // the default for map key i.
        int colorList[] = {
                R.color.c_view22,
                R.color.c_view23,
                R.color.c_view24
        };
        String hashmapString = getPrefer(context).getString(DataStream_Waveform_Key, "");

        // When nothing is saved yet, the result is {0: c_view22, 1: c_view23, 2: c_view24}.
        if (TextUtils.isEmpty(hashmapString)) {
            recordMap = new HashMap<>();
            for (int i = 0; i < 3; i++) {
                recordMap.put(i, colorList[i]);
            }
        } else {
            LogUtil.dt("设定的颜色码", hashmapString);
            // Parsed with the same Gson configuration used on write, so the key format read here
            // matches the one stored.
            recordMap = new GsonBuilder()
                    .enableComplexMapKeySerialization()
                    .create()
                    .fromJson(hashmapString, new TypeToken<Map<Integer, Integer>>() {
                    }.getType());
            // Padding starts at the current size, so it assumes the saved keys are 0..size-1; for
            // example, a saved {0: a, 1: b} has size 2, so key 2 gets c_view24 and the map ends
            // with three entries, while a map that already has three or more entries is returned
            // unchanged.
            if (recordMap.size() != 3) {
                for (int i = recordMap.size(); i < 3; i++) {
                    recordMap.put(i, colorList[i]);
                }
            }
        }

        return recordMap;
    }

    public static boolean setWaveformColorPreferences(Context context, Map<Integer, Integer> record) {
        SharedPreferences sharedPreferences = getPrefer(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The map is serialized with the same builder settings that getWaveformColorPreferences
        // uses for parsing, so the two stay compatible; any number of entries is stored as given.
        String hashmapString = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .create()
                .toJson(record);
        editor.putString(DataStream_Waveform_Key, hashmapString);
        return editor.commit();
    }

    /**
     * 车型数据
     */
    private static final String CAR_DATA = "car_data";

    public static boolean setCarData(Context context, String data) {
        SharedPreferences sharedPreferences = getPrefer(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The car data is stored as an opaque string and is not parsed or validated here.
        editor.putString(CAR_DATA, data);
        return editor.commit();
    }

    public static String getCarData(Context context) {
        return getPrefer(context).getString(CAR_DATA, "");
    }

    /**
     * 车型信息数据
     */
    private static final String CAR_DATA_INFO = "car_data_info";

    public static boolean setCarInfoData(Context context, String data) {
        SharedPreferences sharedPreferences = getPrefer(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Kept under its own CAR_DATA_INFO key, independent of setCarData; each overwrite replaces
        // the whole previous string.
        editor.putString(CAR_DATA_INFO, data);
        return editor.commit();
    }

    public static String getCarInfoData(Context context) {
        return getPrefer(context).getString(CAR_DATA_INFO, "");
    }

    private static final String BasecVersion = "BasecVersion";
    /**
     * 退出配置
     */
    private static final String ExitConfig = "ExitConfig";

    private static final String OBD_FILE_NAME = "obd_file_name";
    /*注册的登陆方式*/
    private static final String REGISTER_LOGIN_TYPE = "register_login_type";

    public static boolean setCarJiaData(Context context, String data) {
        SharedPreferences sharedPreferences = getPrefer(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // These car entries use literal keys ("car_jia", "car_hao", "car_year") rather than
        // constants, so the getter and setter strings must be kept identical.
        editor.putString("car_jia", data);
        return editor.commit();
    }

    public static String getCarJiaData(Context context) {
        return getPrefer(context).getString("car_jia", "");
    }

    public static boolean setCarHaoData(Context context, String data) {
        SharedPreferences sharedPreferences = getPrefer(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("car_hao", data);
        return editor.commit();
    }

    public static String getCarHaoData(Context context) {
        return getPrefer(context).getString("car_hao", "");
    }

    public static boolean setCarYearData(Context context, String data) {
        SharedPreferences sharedPreferences = getPrefer(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("car_year", data);
        return editor.commit();
    }

    public static String getCarYearData(Context context) {
        return getPrefer(context).getString("car_year", "");
    }

    /*App在线升级判断*/
    public static int getAppUpdateChek(Context context) {
        // Returns 0 when no value has been stored for "app_update".
        return getPrefer(context).getInt("app_update", 0);
    }

    public static boolean setAppUpdateChek(Context context, int idx) {
        SharedPreferences sharedPreferences = getPrefer(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("app_update", idx);
        return editor.commit();
    }

    public static int getAppStyle(Context context) {
        // Returns -1 when no style has been saved, which lets callers tell "never set" apart from
        // any stored index.
        return getPrefer(context).getInt("app_style", -1);
    }

    public static boolean setAppStyle(Context context, int idx) {
        SharedPreferences sharedPreferences = getPrefer(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("app_style", idx);
        return editor.commit();
    }
}
