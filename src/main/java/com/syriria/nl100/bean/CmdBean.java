package com.syriria.nl100.bean;

/**
 * One mode 06 monitor (06XX) or mode 05 test (05TTSS) request and its name.
 */
public class CmdBean {
    private String cmd;
    private String name;

    public CmdBean(String cmd, String name) {
        this.cmd = cmd;
        this.name = name;
    }

    public String getCmd() {
        return cmd;
    }

    public String getName() {
        return name;
    }
}
