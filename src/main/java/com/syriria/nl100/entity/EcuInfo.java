/*
 * An ECU information row: left and right name texts, an item count and a flag for showing a
 * button.
 */
package com.syriria.nl100.entity;

/**
 * Describer:  ECU信息
 */
public class EcuInfo extends Entity {

    public int nItems;
    public String leftName;
    public String rightName;
    public boolean dispalyButton;

    public EcuInfo(String leftName, String rightName) {
        this.leftName = leftName;
        this.rightName = rightName;
    }
    /**
     * The no-argument form leaves both names null, for filling in later.
     */
    public EcuInfo(){
    }
}
