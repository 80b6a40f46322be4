/*
 * Holds one DTC query: vehicle, code ID, description, type and freeze flag.
 */
package com.syriria.nl100.entity;

/**
 * 查询DTC
 */

public class DTCQuery extends Entity {

    public String Vehicle;
    public String ID;
    public String Description;
    public char OnlyString;
    public String Type;

    public boolean freezeFlag;
}
