package com.syriria.nl100.db.bean;

/**
 * One row of the live-data PID catalogue (seeded by CmdDbUtil.init, kept by CmdInfoService).
 * When customMin is set the callers use customMin/customMax in place of min/max.
 */
public class CmdInfo {
    private long id;
    private String pid;
    private String name;
    private String shortName;
    private String unit;
    private int unitChoose;
    private String min;
    private String max;
    private boolean hasRange;
    private String customMin;
    private String customMax;
    private int type;
    private int typeChoose;
    private int color;
    private boolean flag;
    private int level;
    private boolean isGroup;
    private int metricDecimal;
    private int imperialDecimal;

    public CmdInfo(long id, String pid, String name, String shortName, String unit, int unitChoose,
                   String min, String max, boolean hasRange, String customMin, String customMax,
                   int type, int typeChoose, int color, boolean flag, int level, boolean isGroup,
                   int metricDecimal, int imperialDecimal) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.shortName = shortName;
        this.unit = unit;
        this.unitChoose = unitChoose;
        this.min = min;
        this.max = max;
        this.hasRange = hasRange;
        this.customMin = customMin;
        this.customMax = customMax;
        this.type = type;
        this.typeChoose = typeChoose;
        this.color = color;
        this.flag = flag;
        this.level = level;
        this.isGroup = isGroup;
        this.metricDecimal = metricDecimal;
        this.imperialDecimal = imperialDecimal;
    }

    public long getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getUnit() {
        return unit;
    }

    public int getUnitChoose() {
        return unitChoose;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public boolean isHasRange() {
        return hasRange;
    }

    public String getCustomMin() {
        return customMin;
    }

    public String getCustomMax() {
        return customMax;
    }

    public int getType() {
        return type;
    }

    public int getTypeChoose() {
        return typeChoose;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isFlag() {
        return flag;
    }

    public int getLevel() {
        return level;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public int getMetricDecimal() {
        return metricDecimal;
    }

    public int getImperialDecimal() {
        return imperialDecimal;
    }
}
