/*
 * Process-wide mutable settings kept in static fields and not persisted, so each value returns to
 * its initializer when the process restarts.
 */
package com.syriria.nl100.config;

import com.syriria.nl100.bean.VehicleBean;

public class RunEnvironmentSetting {
    // 根目录名
    public final static String ROOT_VEHICLE = "NexzScan";
    public static String logFileName = "";
    //蓝牙等设备连接标志，true表示已连接设备。
    public static boolean bluetoothConnection;
    /**
     * The starting value of 20 bytes matches the default 23-byte BLE MTU minus its 3-byte header.
     */
    public static int MTU = 20;
    public static String BLE4_2_ADDR;
    public static Boolean isStartDiagnose = false;//程序启动时默认不进行诊断，用此标识可判断是否需要重启
    public static int WaitCommPacketMaxTime = 10000;//MCU超过MAXTIME无数据发给手机，就复位；
    public static String DiagFunID = "0xFFFFFFFF";//0x1:读故障码；2：读数据流；3：读冻结帧；
    public static byte HardwareVersion = -1;
    public static boolean bUnitModel;

    public static VehicleBean vehicleBean;

}
