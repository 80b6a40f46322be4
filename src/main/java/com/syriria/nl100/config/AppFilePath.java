/*
 * Builds the app's folder layout as a tree of public static string paths, each made by appending a
 * folder name to a parent path declared above it, so the order of declarations matters. Every path
 * is computed once, when the class loads. Loading reads FlApplication.sInstance, so the
 * application instance must already exist. Assigning one of these fields later does not change the
 * paths already derived from it. getPath maps a type code to a language or country code.
 */
package com.syriria.nl100.config;

import android.text.TextUtils;

import com.syriria.nl100.FlApplication;
import com.syriria.nl100.utils.PreferencesUtil;
import com.syriria.nl100.utils.ResUtil;

import java.io.File;

/**
 * 文件路径
 */

public class AppFilePath {
    //语言
    public static String ROOT_LANGUAGE = PreferencesUtil.getLanguagePreferences(FlApplication.sInstance);
    //数据库路径
    public static String DATABASE_PATH = FlApplication.sInstance.getFilesDir().getParent() + "/databases/";
    //sdcard路径
    public static String ROOT_PATH = getExternalFilePath();
    //根目录
    public static String ROOT_SYRIRIA = ROOT_PATH + "/NexzScan";

    // Diagnosis 目录
    public static String PATH_SYRIRIA_DIAGNOSIS = ROOT_SYRIRIA + "/Diagnosis";//诊断根目录
    public static String PATH_SYRIRIA_SCAN = PATH_SYRIRIA_DIAGNOSIS + "/SCAN";//数据流路径


    //UserData目录
    public static String PATH_SYRIRIA_USERDATA = ROOT_SYRIRIA + "/UserData";
    //生成的表路径
    public static String PATH_SYRIRIA_USERDATA_REPORT = PATH_SYRIRIA_USERDATA + "/Report";
    //报告--读取故障码信息
    public static String PATH_SYRIRIA_USERDATA_REPORT_DTC = PATH_SYRIRIA_USERDATA_REPORT + "/DTCInfo";
    //报告--车型识别信息
    public static String PATH_SYRIRIA_USERDATA_REPORT_VEHICLE = PATH_SYRIRIA_USERDATA_REPORT + "/Vehicle";
    //报告--快速诊断信息
    public static String PATH_SYRIRIA_USERDATA_REPORT_QUICKSCAN = PATH_SYRIRIA_USERDATA_REPORT + "/QuickScan";
    //报告--手动选择数据流
    public static String PATH_SYRIRIA_USERDATA_REPORT_DATASTREAM = PATH_SYRIRIA_USERDATA_REPORT + "/DataStream";
    //报告--ECU信息
    public static String PATH_SYRIRIA_USERDATA_REPORT_ECUINFO = PATH_SYRIRIA_USERDATA_REPORT + "/ObdEcuInfo";

    /**
     * "MILStatus" differs from PATH_SYRIRIA_MIL_STATUS ("MILstatus") only in letter case, so on a
     * case-sensitive file system they are two folders.
     */
    public static String PATH_SYRIRIA_USERDATA_REPORT_MIL = PATH_SYRIRIA_USERDATA_REPORT + "/MILStatus";
    /**
     * Like the other folder paths here, these values have no trailing slash, unlike DATABASE_PATH,
     * so callers appending a file name must add the separator themselves.
     */
    public static String PATH_SYRIRIA_USERDATA_REPORT_NIANJIAN = PATH_SYRIRIA_USERDATA_REPORT + "/NianJian";
    public static String PATH_SYRIRIA_USERDATA_REPORT_BATTERY = PATH_SYRIRIA_USERDATA_REPORT + "/Battery";
    public static String PATH_SYRIRIA_USERDATA_REPORT_BATTERY2 = PATH_SYRIRIA_USERDATA_REPORT + "/Battery2";
    public static String PATH_SYRIRIA_USERDATA_REPORT_TravelAnalysis = PATH_SYRIRIA_USERDATA_REPORT + "/TravelAnalysis";
    public static String PATH_SYRIRIA_USERDATA_REPORT_SMOG = PATH_SYRIRIA_USERDATA_REPORT + "/SMOG";

    //读取数据回放
    public static String PATH_SYRIRIA_USERDATA_DATAPLAYBACK = PATH_SYRIRIA_USERDATA + "/DataPlayBack";

    //读取数据回放数据存放
    public static String PATH_RECORD = PATH_SYRIRIA_USERDATA + "/Record";

    //保存图片的路径
    public static String PATH_SYRIRIA_SAVEIMAGE = PATH_SYRIRIA_USERDATA + "/ScreenShot";

    /**
     * DOWNLOADFILE, COMMON and LOG sit directly under the root folder rather than under UserData.
     */
    public static String PATH_SYRIRIA_DOWNLOAD = ROOT_SYRIRIA + "/DOWNLOADFILE";
    //存放公共的脚本文件、车型文件和一些日志文件等，初始化工作将全部初始化
    public static String PATH_SYRIRIA_COMMON = ROOT_SYRIRIA + "/COMMON";
    //存放日志文件
    public static String PATH_SYRIRIA_LOG = ROOT_SYRIRIA + "/LOG";

    /**
     * DTCInfo2 is a separate folder beside DTCInfo under Report, not a folder inside it.
     */
    public static String PATH_SYRIRIA_READ_DGNOIS2 = PATH_SYRIRIA_USERDATA_REPORT + "/DTCInfo2";
    //MIL状态报告
    public static String PATH_SYRIRIA_MIL_STATUS = PATH_SYRIRIA_USERDATA_REPORT + "/MILstatus";
    //测试报告
    public static String PATH_SYRIRIA_YANWU_TEST = PATH_SYRIRIA_USERDATA_REPORT + "/Yanwu";
    //快速诊断报告
    public static String PATH_SYRIRIA_FAST_SCAN = PATH_SYRIRIA_USERDATA_REPORT + "/FastScan";
    /**
     * The numbered FastScan folders are siblings of FastScan, each its own directory under Report.
     */
    public static String PATH_SYRIRIA_FAST_SCAN2 = PATH_SYRIRIA_USERDATA_REPORT + "/FastScan2";
    public static String PATH_SYRIRIA_FAST_SCAN3 = PATH_SYRIRIA_USERDATA_REPORT + "/FastScan3";
    public static String PATH_SYRIRIA_FAST_SCAN4 = PATH_SYRIRIA_USERDATA_REPORT + "/FastScan4";
    public static String PATH_SYRIRIA_FAST_SCAN5 = PATH_SYRIRIA_USERDATA_REPORT + "/FastScan5";
    public static String PATH_SYRIRIA_FAST_SCAN6 = PATH_SYRIRIA_USERDATA_REPORT + "/FastScan6";
    public static String PATH_SYRIRIA_FAST_SCAN7 = PATH_SYRIRIA_USERDATA_REPORT + "/FastScan7";

    /**
     * Only type 0 is handled; any other value returns the empty string. For type 0 the saved
     * language preference wins. If it is empty, the device locale's country is upper-cased, and
     * any result containing TW is reported as CN. Example: with no saved value, a zh_TW device
     * gives TW, which is returned as CN; an en_US device gives US.
     */
    public static String getPath(int type) {
        String path = "";
        switch (type) {
            case 0:
                path = PreferencesUtil.getLanguagePreferences(FlApplication.sInstance);
                if (TextUtils.isEmpty(path)) {
                    path = ResUtil.getResources().getConfiguration().locale.getCountry().toUpperCase();
                }
                if (path.contains("TW")) {
                    path = "CN";
                }
                break;
        }
        return path;
    }

    /**
     * 例从程序一启动，就得执行这个方法去赋值地址
     */
    public static String getExternalFilePath() {
        // getExternalFilesDir returns an app-specific folder named NexzGroup on external storage,
        // or null when that storage is not available.
        File file = FlApplication.sInstance.getExternalFilesDir("NexzGroup");
        if (file != null) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }
}
