/*
 * Holds the vehicle VIN text for a VIN query.
 */
package com.syriria.nl100.entity;

/**
 * 车辆VIN信息的获取
 */

public class VinQuery extends Entity{

    public String vin;

}
