package com.syriria.nl100.bean;

/**
 * One row of the protocol search: status 0 waiting, 1 found, 2 failed.
 */
public class ProtocolBean {

    private String name;
    private int status;

    public ProtocolBean(String name, int status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
