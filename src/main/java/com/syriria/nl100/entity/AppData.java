/*
 * An app-list entry with name, path, vehicle naming variants, region, version, image fields and an
 * update flag. The three nested classes hold constants used to tag entries by type, region and
 * special-function code.
 */
package com.syriria.nl100.entity;

/**
 * 新版本应用列表
 * MSS: MSSU3、Coverage
 */
public class AppData extends Entity {
    public String appName;
    public String appPath;
    public String appVehicleName;
    public String appVehiclePinyinName;
    public String appVehicleTitleUIName;
    public String appX6Name;
    public String appU3VehicleName;
    public String vehicleFileRegionPath;
    public String vehicleUIRegion;
    public String vehicleVersion;
    public String appRegion;
    public String appImageType;
    public String appImagePath;
    /**
     * Set when this app entry has a newer version to fetch.
     */
    public boolean bisNeedUpdate;

    /**
     * The constants mix String values (MSS, MSSU3, COVERAGE, DSS) and int values 0 to 5, so a type
     * is compared either as text or as a number, depending on which field holds it. TYPE_COVERAGE
     * (5) and TYPE_MSS_COVERAGE ("COVERAGE") are separate constants of different kinds.
     */
    public static class AppType {
        public static final String TYPE_MSS = "MSS";
        public static final String TYPE_MSS_U3 = "MSSU3";
        public static final String TYPE_MSS_COVERAGE = "COVERAGE";
        public static final int TYPE_DIA_NO = 0;
        public static final int TYPE_DIA = 1;
        public static final int TYPE_OBDII = 2;
        public static final int TYPE_OBD_IM = 3;
        public static final int TYPE_SP = 4;
        public static final int TYPE_COVERAGE = 5;
        public static final String TYPE_DSS = "DSS";
    }

    /**
     * Upper-case region and category tags. These are matched as plain strings, so case and
     * spelling must match exactly. TYPE_OBDII and TYPE_COVERAGE repeat the text of constants in
     * AppType, but they are separate fields.
     */
    public static class AppRegion {
        public static final String TYPE_ALL = "ALL";
        public static final String TYPE_NYJX = "NYJX";
        public static final String TYPE_OBDII = "OBDII";
        public static final String TYPE_AMERICA = "AMERICA";
        public static final String TYPE_PRO = "PRO";
        public static final String TYPE_SCR = "SCR";
        public static final String TYPE_CHINA = "CHINA";
        public static final String TYPE_EUROPE = "EUROPE";
        public static final String TYPE_ASIA = "ASIA";
        public static final String TYPE_AUSTRALIA = "AUSTRALIA";
        public static final String TYPE_DIESEL = "DIESEL";
        public static final String TYPE_COVERAGE = "COVERAGE";
        //补漆 BRUSHWRITE
        public static final String TYPE_BRUSHWRITE = "BRUSHWRITE";
        public static final String TYPE_ELECTRONIC = "ELECTRONIC";
        public static final String TYPE_MACHINERY = "MACHINERY";
        public static final String TYPE_ENGINE = "ENGINE";
        //天然气
        public static final String TYPE_NATURALGAS = "NATURALGAS";
        public static final String TYPE_ECUSET = "ECUSET";
    }

    /**
     * Opaque file-name codes for each U3 special function. Each one is compared as an exact
     * string, so none may be changed without changing the data that carries it.
     */
    public static class U3MSSType {
        public static final String V_BATTERY = "hdccivf.0000";
        public static final String V_EPB = "ieh.0000";
        public static final String V_SAS = "odo.0000";
        public static final String V_SRS = "ovo.0000";
        public static final String V_DPF = "jeq.0000";
        public static final String V_TPMS = "celo.0000";
        public static final String V_ETS = "ico.0000";
        public static final String V_EAT = "idc.0000";
        public static final String V_OIL = "pxnvioic.0000";
        public static final String V_KEYS = "xllpbifo.0000";
        public static final String V_ABSBLEEDING = "dhohniij.0000";
        public static final String V_INJECTOR = "xkuiscpv.0000";
        public static final String V_VIN = "rxk.0000";
    }
}
