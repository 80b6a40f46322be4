package com.syriria.nl100.bean;

/**
 * 底部菜单：名称（字符串资源）、图标（drawable 资源）、标签
 */
public class MenuBean {
    private final int name;
    private final int img;
    private final String tag;

    public MenuBean(int name, int img, String tag) {
        this.name = name;
        this.img = img;
        this.tag = tag;
    }

    public int getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public String getTag() {
        return tag;
    }
}
