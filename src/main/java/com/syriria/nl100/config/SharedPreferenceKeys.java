/*
 * Names of preference entries as string constants; the file that stores them is chosen by whoever
 * uses them. IS_DB_OK and PROTOCOL have the same text as CommCache's keys, so they address the
 * same entry only when read from the same preferences file.
 */
package com.syriria.nl100.config;

/**
 * 存储参数
 */
public class SharedPreferenceKeys {
    public static final String TIPS_ON = "tips_on";
    public static final String SCREEN_ON = "screen_on";
    public static final String IMPERIAL_UNITS_KEY = "imperial_units_preference";
    public static final String BLUETOOTH_BLE_KEY = "bluetooth_ble_preference";
    public static final String BLUETOOTH_BLE_NAME = "bluetooth_ble_name";
    public static final String IS_DB_OK = "is_db_ok";
    public static final String TIP_HOME = "tip_home";
    public static final String TIP_VCI = "tip_vci";
    public static final String TIP_LIVE = "tip_live";
    public static final String SPLASH_IMAGE_URL = "splash_image_url";
    public static final String SPLASH_IMAGE_PATH = "splash_image_path";
    public static final String TIP_ACTIVE = "tip_active";
    public static final String VERSION = "version";
    public static final String DEVICE_NAME = "device_name";

    public static final String FIRST_START = "first_start";
    /**
     * The stored key is scan_data1, not scan_data; entries saved under any other name are not read
     * through this key.
     */
    public static final String SCAN_DATA = "scan_data1";

    public static final String LANGUAGE = "language";
    public static final String PROTOCOL = "protocol";
    public static final String FIRMWARE_VERSION = "firmware_version";
    public static final String LOOKUP_HISTORY = "lookup_history";
    public static final String IS_UPGRADE = "is_upgrade";
    /**
     * VIN is the key vin, a different key from CommCache's vins.
     */
    public static final String VIN = "vin";
}
