/*
 * Maps a numeric feature code to the screen class that handles it, so callers can pick a screen
 * from a stored or passed integer. The codes are the public constants below, and getActivity turns
 * one into a Class that a caller can use to launch it.
 */
package com.syriria.nl100.utils;

import com.syriria.nl100.activity.BatteryActivity;
import com.syriria.nl100.activity.ClearActivity;
import com.syriria.nl100.activity.DataMonitoringActivity;
import com.syriria.nl100.activity.FreezeFrameActivity;
import com.syriria.nl100.activity.ImActivity;
import com.syriria.nl100.activity.LiveCustomActivity;
import com.syriria.nl100.activity.MilStatusActivity;
import com.syriria.nl100.activity.Mode6Activity;
import com.syriria.nl100.activity.NianjianActivity;
import com.syriria.nl100.activity.O2SensorActivity;
import com.syriria.nl100.activity.PerformanceActivity;
import com.syriria.nl100.activity.ReadCodesActivity;
import com.syriria.nl100.activity.TravelAnalysisActivity;
import com.syriria.nl100.activity.VehicleInfoActivity;
import com.syriria.nl100.activity.VehicleReportActivity;

/**
 * 功能入口工具类
 */
public class ActivityUtil {

    /**
     * 读取故障码
     */
    public static final int ACTION_DTC = 1;
    /**
     * I/M数据
     */
    public static final int ACTION_IM = 2;
    /**
     * 实时数据
     */
    public static final int ACTION_LIVE = 3;
    /**
     * Mode6数据
     */
    public static final int ACTION_MODE6 = 4;
    /**
     * 冻结帧数据
     */
    public static final int ACTION_FREEZE_FRAME = 5;
    /**
     * 电压检测
     */
    public static final int ACTION_BATTERY = 6;
    /**
     * 车辆O2氧传感器
     */
    public static final int ACTION_O2SENSOR = 7;
    /**
     * 车辆故障指示灯
     */
    public static final int ACTION_MIL = 8;
    /**
     * 车辆信息
     */
    public static final int ACTION_VEHICLE_INFO = 9;
    /**
     * 车辆报告
     */
    public static final int ACTION_VEHICLE_REPORT = 10;
    /**
     * 清除故障码
     */
    public static final int ACTION_CLEAR_CODE = 11;
    /**
     * 性能测试
     */
    public static final int ACTION_PERFORMANCE_TEST = 13;
    /**
     * 行程分析
     */
    public static final int ACTION_TRAVEL_ANALYSIS = 14;
    /**
     * 数据监控
     */
    public static final int ACTION_DATA_MONITOR = 15;
    /**
     * 车辆年检
     */
    public static final int ACTION_NIANJIAN = 16;

    /**
     * 根据功能类型返回对应界面，未知类型返回null
     */
    public static Class<?> getActivity(int activity) {
        // Starts as null so any code without a matching case, including 0, negative numbers and 12
        // (which has no constant), returns null. Callers must check for null before using the
        // result.
        Class<?> cls = null;
        // Each case compares against one constant. Adding a feature needs a new constant and a new
        // case here, or the new code falls through to default.
        switch (activity) {
            case ACTION_DTC:
                cls = ReadCodesActivity.class;
                break;
            case ACTION_IM:
                cls = ImActivity.class;
                break;
            case ACTION_LIVE:
                cls = LiveCustomActivity.class;
                break;
            // ACTION_MODE6 is 4. For example, getActivity(4) sets cls to Mode6Activity.class and
            // breaks out with that value.
            case ACTION_MODE6:
                cls = Mode6Activity.class;
                break;
            case ACTION_FREEZE_FRAME:
                cls = FreezeFrameActivity.class;
                break;
            case ACTION_BATTERY:
                cls = BatteryActivity.class;
                break;
            case ACTION_O2SENSOR:
                cls = O2SensorActivity.class;
                break;
            case ACTION_MIL:
                cls = MilStatusActivity.class;
                break;
            case ACTION_VEHICLE_INFO:
                cls = VehicleInfoActivity.class;
                break;
            case ACTION_VEHICLE_REPORT:
                cls = VehicleReportActivity.class;
                break;
            case ACTION_CLEAR_CODE:
                cls = ClearActivity.class;
                break;
            // ACTION_PERFORMANCE_TEST is 13, because 12 is skipped. getActivity(12) therefore
            // reaches default and returns null.
            case ACTION_PERFORMANCE_TEST:
                cls = PerformanceActivity.class;
                break;
            case ACTION_TRAVEL_ANALYSIS:
                cls = TravelAnalysisActivity.class;
                break;
            case ACTION_DATA_MONITOR:
                cls = DataMonitoringActivity.class;
                break;
            case ACTION_NIANJIAN:
                cls = NianjianActivity.class;
                break;
            // Unknown codes leave cls unchanged, so null is returned rather than an exception
            // being thrown.
            default:
                break;
        }
        // This is the single exit point, so the result is either one of the listed classes or
        // null.
        return cls;
    }

}
