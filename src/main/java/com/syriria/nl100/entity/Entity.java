/*
 * The Serializable base for UI entities: a title, content lines and columns per row.
 */
package com.syriria.nl100.entity;

import java.io.Serializable;

/**
 * Describe: 基类
 */
public class Entity implements Serializable {

    public String title;
    public String[] contents;

    /** 每行显示个数 */
    public int col = 1;
}
