/*
 * A name and value pair used for list rows such as code inputs and multi-select items.
 */
package com.syriria.nl100.entity;

/**
 * Describe: 名称&内容集合 如入码输入、多选等
 */
public class VehicleInfo {

    public String name;  //名字
    public String value;  //值

    public VehicleInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

}
