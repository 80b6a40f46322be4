/*
 * A quick-scan row for a vehicle: left and right names plus the active-test and data-driven mode
 * flags.
 */
package com.syriria.nl100.entity;

/**
 * Describer: 新版车辆快速扫描
 */
public class
QuickScan extends Entity {

    public String leftName;
    public String rightName;
    public boolean bActiveTest;
    public boolean bDataDrvMode;

    public QuickScan(String leftName, String rightName) {
        this.leftName = leftName;
        this.rightName = rightName;
    }
    /**
     * The no-argument form leaves the names null.
     */
    public QuickScan(){
    }
}
