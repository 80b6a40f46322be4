package com.syriria.nl100.bean;

/**
 * A trouble code (name) and its description (value), as one row of a cloud report.
 */
public class DgnoisCodeBean {
    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
