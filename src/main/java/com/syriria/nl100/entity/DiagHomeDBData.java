/*
 * Mirrors one row of the DHDB.db diagnostic home database: version, name, language, start and
 * path, last use time, run count and mode flags, plus the vehicle root ID, system name and
 * function levels.
 */
package com.syriria.nl100.entity;

import java.util.List;

/**
 * DHDB.db中的数据实体类
 */
public class DiagHomeDBData extends Entity {

    public String DHDBVersion;
    public String DHDBName;
    public String DHDBLanage;
    public String DHDBDiagStart;
    public String DHDBDiagPath;
    public String DHDBLastTime;
    public int DHDBDiagCount;
    public boolean DHDBRunMode;
    public boolean DHDBRunUnit;

    /*车辆根目录*/
    public String vehicleRootId;
    /*车辆系统名称*/
    public String vehicleName;
    /**
     * A list of Integer, so elements are boxed and may be null.
     */
    public List<Integer> vehicleFunctionLevel;
}
