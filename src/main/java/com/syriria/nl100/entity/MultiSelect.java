package com.syriria.nl100.entity;

/**
 * Describe: 多选
 */
public class MultiSelect extends Entity {
    /**
     * Count of options in the list.
     */
    public int items; //选项列表的数量
}
