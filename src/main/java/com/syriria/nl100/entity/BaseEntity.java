/*
 * A generic response wrapper: a state code and description plus two lists of Entity subtypes.
 */
package com.syriria.nl100.entity;

import java.util.List;

/**
 * Describe:
 * 接口返回数据通用基类，根据不同业务需求使用的字段小幅调整
 */
public class BaseEntity<T extends Entity> extends Entity {

    public String stateCode;
    public String stateDesc;
    /**
     * datas and Menus are distinct lists of the same type T. Either may be null if the response
     * leaves it out.
     */
    public List<T> datas;
    public List<T> Menus;

}
