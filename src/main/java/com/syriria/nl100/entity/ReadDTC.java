package com.syriria.nl100.entity;

/**
 * 读取DTC
 */
public class ReadDTC extends Entity {
    /*DTC名称*/
    public String dtcName;
    /*DTC描述信息*/
    public String dtcDescribe;
    /*DTC状态*/
    public String dtcStatus;
    /*冻结帧信息 FLAG*/
    public boolean bFlagFreezeDTC;
}
