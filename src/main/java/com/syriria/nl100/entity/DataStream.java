/*
 * Data-stream entity carrying a page's buttons, per-item max and min text, feature flags and item
 * counts.
 */
package com.syriria.nl100.entity;

import java.util.List;

/**
 *  数据流V2实体类
 */
public class DataStream extends Entity{
    /**
     * DsButton is a non-static inner class, so each instance must be created through an enclosing
     * DataStream.
     */
    public class DsButton extends Entity{
        public boolean bStatus;
        public String strContent;
    }

    public List<DsButton>listButton;
    /**最大值 && 最小值*/
    public List<String>listMax;
    public List<String>listMin;

    public boolean bHaveMaxMin;
    public boolean bHaveButton;

    /**
     * allItems is the total number of stream items, and currentItems is the count this object
     * holds.
     */
    public int allItems;
    public int currentItems;
}
