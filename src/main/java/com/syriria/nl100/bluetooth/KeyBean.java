package com.syriria.nl100.bluetooth;

/**
 * One searchable OBD protocol: its name and its ATSP number (the same pairs as
 * ObdProtocolsGroup).
 */
public class KeyBean {

    private String name;
    private int value;

    public KeyBean(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
