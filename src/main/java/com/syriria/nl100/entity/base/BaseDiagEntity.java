/*
 * Plain data class with two public string fields named for diagnostic keys.
 */
package com.syriria.nl100.entity.base;

public class BaseDiagEntity extends BasicEntity {
    public String Key_debugFlag;
    public String Key_function;
}
