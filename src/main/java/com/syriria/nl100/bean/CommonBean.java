package com.syriria.nl100.bean;

/**
 * 名称与图标（drawable 资源 id）
 */
public class CommonBean {
    private final String name;
    private final int id;

    public CommonBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
