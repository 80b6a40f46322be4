package com.syriria.nl100.utils;

/**
 * The protocol found by the search and the reply lines of its 0100 request, one line per ECU
 * (subsystem).
 */
public class ProtocalObj {

    private int id;
    private int index;
    private String[] subSystem;

    public ProtocalObj(int id, int index, String[] subSystem) {
        this.id = id;
        this.index = index;
        this.subSystem = subSystem;
    }

    /**
     * The protocol constant (CmdDataUtil.PROTOCOL_TYPE), not the search index.
     */
    public int getId() {
        return id;
    }

    public String[] getSubSystem() {
        return subSystem;
    }
}
