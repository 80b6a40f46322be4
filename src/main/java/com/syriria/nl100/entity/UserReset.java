/*
 * Special-function screen data: a status char, explanation, picture, input guide and range, and a
 * button label.
 */
package com.syriria.nl100.entity;

/**
 * 特殊功能
 */
public class UserReset extends Entity {
    public char cStatus;
    /**
     * The Boolean flags are boxed and start as null, so unboxing them before they are set throws.
     */
    public Boolean bExplain;
    public String strExplain;           //说明
    public String strPictureName;     //图片名
    public Boolean bInputEdit;          //输入数据标志
    public String strInputGuide;      //输入数据指南
    public String strInputRange;      //范围输入
    public Boolean bButton;
    public String strBntContent;
}
