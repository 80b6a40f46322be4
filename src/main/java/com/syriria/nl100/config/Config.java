/*
 * Holds build switches and link settings as static final constants. Other classes compile these
 * values in, so changing one requires rebuilding the classes that use it. MTU_SET_VALUE 243 minus
 * the 3-byte ATT header gives MTU_DATA, 240 bytes of payload per packet.
 */
package com.syriria.nl100.config;

public class Config {

    public final static boolean IS_BETA = false;

    /**
     * 文件提供者，供7.0安装APK调用
     */
    public static final String PROVIDER_AUTHORITY = "com.nexzgroup.nexzscan.fileprovider";

    /**
     * 打包时选择
     * true -- google海外
     * false -- 国内
     */
    public static final boolean GOOGLE_OR_CHINA = false;

    //是否开启打印日志
    public final static boolean IS_LOG_SHOW = false;

    public final static boolean IS_DEBUG = false;

    //连接设备的方式，0: 蓝牙双模 (BT2.1+ BLE)，1-WIFI,2-USB,3-OBD蓝牙,4-蓝牙4.2
    public final static int LINK_TYPE = 3;

    //是否开启自动连接
    public static final boolean IS_AUTO_CONNECT = true;

    //是否设置MTU
    public static final boolean UPDATE_MTU = true;

    /**
     * 设置mtu
     */
    public static final int MTU_SET_VALUE = 243;
    /**
     * 数据段的大小
     */
    public static final int MTU_DATA = MTU_SET_VALUE - 3;


    public static final String V_VEHICLE_NAME = "NexzScan";

    public static final String UPDATE_APPID = "NexzScan2";

    public static final String UPDATE_APPID1 = "NSCAN";

    public static final String UPDATE_APPID2 = "NEWOBD";


    /**
     * The numbering matches the LINK_TYPE comment, so LINK_TYPE 3 selects BLETOOTH, the OBD
     * Bluetooth link.
     */
    public static final class LinkVciType {
        public static final int BLUETOOTH = 0;
        public static final int WIFI = 1;
        public static final int USB = 2;
        public static final int BLETOOTH = 3;
        public static final int BLETOOTH4_2 = 4;
    }
}
