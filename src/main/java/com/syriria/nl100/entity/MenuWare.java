/*
 * A menu entity read from Menu.xml. It holds a UI name, an item count and content strings.
 */
package com.syriria.nl100.entity;

/**
 *L文件实体类：Menu.xml
 */
public class MenuWare extends Entity {
    /**
     * isFirstMenu and menuFlag are static, so every MenuWare shares them.
     */
    public static boolean isFirstMenu;
    public static String  menuFlag;


    public String menuUIName;
    public int menuNumbers;
    public String[]menuContents;

    @Override
    public String toString(){
        String strSum = new String();

        strSum += title;
        strSum += menuNumbers;
        for(String strMenuContent: contents){
            strSum += strMenuContent;
        }

        return strSum;
    }
}
