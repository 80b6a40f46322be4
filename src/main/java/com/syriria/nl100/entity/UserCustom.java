/*
 * A custom UI screen description with lists of menu, input, radio, drop-down and button items,
 * plus a hint for data reading.
 */
package com.syriria.nl100.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义UI
 */
public class UserCustom extends Entity {
    /**
     * Every inner class here is non-static, so each instance needs an enclosing UserCustom.
     */
    public class UserBase implements Serializable {
        public String strHint;
        public String strDefault;
    }

    public class UserInput extends UserBase {
    }

    public class UserMenu extends UserBase {
    }

    public class UserRadio extends UserBase {
        public List<String> listValues;
    }

    public class UserDrop extends UserBase {
        public List<String> listValues;
    }

    /*自定义UI按钮类*/
    public class UserButton implements Serializable {
        public int cStatus;
        public String strContent;
    }

    /**
     * listMenu is typed as UserBase, not UserMenu, so it holds any UserBase subclass.
     */
    public List<UserBase> listMenu;
    public List<UserInput> listInput;
    public List<UserRadio> listRadio;
    public List<UserDrop> listDrop;
    public List<UserButton> listButton;
    /**配置读取数据提示信息的*/
    public String strHint;

}
