package com.syriria.nl100.bean;

/**
 * I/M 监测项：status -1 为分组标题，其余为监测状态
 */
public class ImBean {
    private final String name;
    private final String eName;
    private final int status;

    public ImBean(String name, String eName, int status) {
        this.name = name;
        this.eName = eName;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
