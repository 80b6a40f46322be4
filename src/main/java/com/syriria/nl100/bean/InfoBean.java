package com.syriria.nl100.bean;

/**
 * One name/value row of the system info list.
 */
public class InfoBean {

    private String name;
    private String value;

    public InfoBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
