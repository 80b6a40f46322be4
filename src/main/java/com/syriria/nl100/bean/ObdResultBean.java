package com.syriria.nl100.bean;

/**
 * 冻结帧的一项：PID、名称、数值和单位
 */
public class ObdResultBean {
    private final String name;
    private final String eName;
    private String pid;
    private String value;
    private String unit;

    public ObdResultBean(String name, String eName) {
        this.name = name;
        this.eName = eName;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
