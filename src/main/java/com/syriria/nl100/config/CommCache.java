/*
 * Saves and loads settings in one private SharedPreferences file, as static save/get pairs keyed
 * by the constants below. Each save opens an editor, puts one value and calls commit, which writes
 * synchronously on the calling thread; its boolean result is ignored. Each getter supplies a
 * default for a key never saved, and getQueryType picks that default from the current language in
 * AppFilePath.
 */
package com.syriria.nl100.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储通用参数
 *
 */

public class CommCache {

    /**
     * Every value in this class lives in the one private preferences file "syriria".
     */
    private static final String FILE_NAME = "syriria";
    /**
     * These strings are the names stored on disk; changing one leaves previously saved values
     * under the old name, where the getters no longer find them.
     */
    private static final String CHOSEN_CAR = "chosen_car";
    private static final String BRAND_JSON = "brand_json";
    private static final String VINS = "vins";
    private static final String OWNED_CAR = "owned_car";
    private static final String LIVE_DATA_OPTION = "live_data_option";
    private static final String LIVE_DATA_OPTION2 = "live_data_option2";
    private static final String TIP_FRAME_FREEZE = "token";
    private static final String TOKEN = "token";
    private static final String USER_FIRST_INTO_APP = "user_first_into_app";
    private static final String IS_DB_OK = "is_db_ok";
    private static final String SELECT_AREA_TYPE = "select_area_type";
    private static final String DTC_QUERY_TYPE = "dtc_query_type";
    private static final String SELECT_UNIT_TYPE = "select_unit_type";
    private static final String SELECT_DOWNLOAD_ = "select_download_type";
    private static final String PROTOCOL = "protocol";

    /**
     * 存储气油价格区域所在国家 代码
     * @param context
     * @param areaCode 气区Area
     */
    public static void saveGasoAreaName(Context context, String areaCode) {
        SharedPreferences.Editor e = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        e.putString(SELECT_AREA_TYPE, areaCode);
        e.commit();
    }

    /**
     * Returns ALL until saveGasoAreaName has stored a code.
     */
    public static String getGasoAreaName(Context context) {
        String areaCode = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(SELECT_AREA_TYPE, "ALL");
        return areaCode;
    }

    public static void saveToken(Context context, String token) {
        SharedPreferences.Editor e = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        e.putString(TOKEN, token);
        e.commit();
    }

    /**
     * Returns the empty string when no token has been saved, so callers should test for emptiness
     * rather than null.
     */
    public static String getToken(Context context) {
        String token = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(TOKEN, "");
        return token;
    }

    /**
     * CHOSEN_CAR and OWNED_CAR are separate entries, each empty until its own save is called.
     */
    public static void saveChosenCar(Context context, String carName) {
        SharedPreferences.Editor e = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        e.putString(CHOSEN_CAR, carName);
        e.commit();
    }

    public static String getChosenCar(Context context) {
        String carName = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(CHOSEN_CAR, "");
        return carName;
    }

    /**
     * The brand JSON is stored as one raw string, with no parsing or checking here.
     */
    public static void saveBrandJson(Context context, String json) {
        SharedPreferences.Editor e = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        e.putString(BRAND_JSON, json);
        e.commit();
    }

    public static String getBrandJson(Context context) {
        String json = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(BRAND_JSON, "");
        return json;
    }

    /**
     * Stores one string under vins; a second save replaces the first rather than adding to a list.
     */
    public static void saveVin(Context context, String vin) {
        SharedPreferences.Editor e = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        e.putString(VINS, vin);
        e.commit();
    }

    public static String getVin(Context context) {
        String vins = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(VINS, "");
        return vins;
    }

    public static void saveOwnedCar(Context context, String carName) {
        SharedPreferences.Editor e = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        e.putString(OWNED_CAR, carName);
        e.commit();
    }

    public static String getOwnedCar(Context context) {
        String carName = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(OWNED_CAR, "");
        return carName;
    }

    public static void saveLiveDataOption(Context context, String option) {
        SharedPreferences.Editor e = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        e.putString(LIVE_DATA_OPTION, option);
        e.commit();
    }

    public static String getLiveDataOption(Context context) {
        String option = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(LIVE_DATA_OPTION, "");
        return option;
    }

    /**
     * LIVE_DATA_OPTION and LIVE_DATA_OPTION2 are separate keys; saving one leaves the other
     * unchanged.
     */
    public static void saveLiveDataOption2(Context context, String option) {
        SharedPreferences.Editor e = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        e.putString(LIVE_DATA_OPTION2, option);
        e.commit();
    }

    public static String getLiveDataOption2(Context context) {
        String option = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(LIVE_DATA_OPTION2, "");
        return option;
    }

    public static void saveUserFirstIntoApp(Context context, boolean b) {
        SharedPreferences.Editor e = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        e.putBoolean(USER_FIRST_INTO_APP, b);
        e.commit();
    }

    /**
     * Defaults to true, so a fresh install reads as a first entry until
     * saveUserFirstIntoApp(context, false) is called.
     */
    public static boolean getUserFirstIntoApp(Context context) {
        boolean b = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(USER_FIRST_INTO_APP, true);
        return b;
    }

    public static void saveDBOk(Context context, boolean b) {
        SharedPreferences.Editor e = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        e.putBoolean(IS_DB_OK, b);
        e.commit();
    }

    /**
     * Defaults to false, so the database counts as not ready until saveDBOk(context, true) is
     * stored.
     */
    public static boolean IsDBOk(Context context) {
        boolean b = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(IS_DB_OK, false);
        return b;
    }

    public static void setProtocol(Context context, int i) {
        SharedPreferences.Editor e = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        e.putInt(PROTOCOL, i);
        e.commit();
    }

    /**
     * Returns 0 when no protocol has been set.
     */
    public static int getProtocol(Context context) {
        int b = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(PROTOCOL, 0);
        return b;
    }

    public static void saveQueryType(Context context, int i) {
        SharedPreferences.Editor e = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        e.putInt(DTC_QUERY_TYPE, i);
        e.commit();
    }

    /**
     * A saved value always wins; the language only picks the default. Example: with
     * AppFilePath.ROOT_LANGUAGE equal to CN and nothing saved this returns 1, and with any other
     * language it returns 0. After saveQueryType(context, 0) it returns 0 in both cases. Reading
     * AppFilePath here loads that class if needed, which requires FlApplication.sInstance.
     */
    public static int getQueryType(Context context) {
        int b;
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // ROOT_LANGUAGE is captured when AppFilePath first loads, so a later language change
        // counts here only if that field is reassigned.
        if (AppFilePath.ROOT_LANGUAGE.equals("CN")) {
            b = sp.getInt(DTC_QUERY_TYPE, 1);
        } else {
            b = sp.getInt(DTC_QUERY_TYPE, 0);
        }
        return b;
    }

    public static void saveUnitType(Context context, int i) {
        SharedPreferences.Editor e = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        e.putInt(SELECT_UNIT_TYPE, i);
        e.commit();
    }

    /**
     * Returns unit type 0 when nothing has been saved.
     */
    public static int getUnitType(Context context) {
        int b = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(SELECT_UNIT_TYPE,0);
        return b;
    }
}
