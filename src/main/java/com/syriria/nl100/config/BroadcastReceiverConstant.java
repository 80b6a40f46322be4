/*
 * Holds the action strings that tag broadcast intents, all sharing one prefix; a sender and a
 * receiver match only when both use exactly the same string.
 */
package com.syriria.nl100.config;

public class BroadcastReceiverConstant {

    public static final String BLUETOOTH_REGISTER = "com.syriria.nl100.NexzScan.action.bluetoothRegister";
    public static final String BLUETOOTH_CONNECTED = "com.syriria.nl100.NexzScan.action.bluetoothConnected";
    public static final String BLUETOOTH_DISCONNECT = "com.syriria.nl100.NexzScan.action.bluetoothDisconnect";
    /**
     * Alarm actions cover speed, engine RPM, coolant temperature, voltage and fatigue. The RPM
     * action's text reads rmpAlarm, and receivers must filter on that exact value.
     */
    public static final String ALARM_VEHCILE_SPEED = "com.syriria.nl100.NexzScan.action.speedAlarm";
    public static final String ALARM_ENGINE_RPM = "com.syriria.nl100.NexzScan.action.rmpAlarm";
    public static final String ALARM_COOLANT_TEMPERATURE = "com.syriria.nl100.NexzScan.action.temperatureAlarm";
    public static final String ALARM_VOLTAGE = "com.syriria.nl100.NexzScan.action.voltageAlarm";
    public static final String ALARM_FATIGUE = "com.syriria.nl100.NexzScan.action.fatigueAlarm";

    /**
     * These actions set, stop and get voltage and query hardware state; GET_IM_STATE's text ends
     * in getIMstate with a lower-case s.
     */
    public static final String SET_VOLTAGE = "com.syriria.nl100.NexzScan.action.setVoltage";
    public static final String STOP_VOLTAGE = "com.syriria.nl100.NexzScan.action.stopVoltage";
    public static final String GET_VOLTAGE = "com.syriria.nl100.NexzScan.action.getVoltage";
    public static final String CHECK_HARDWARE_ENCRYPT = "com.syriria.nl100.NexzScan.action.checkHardwareEncrypt";
    public static final String GET_IM_STATE = "com.syriria.nl100.NexzScan.action.getIMstate";


}
