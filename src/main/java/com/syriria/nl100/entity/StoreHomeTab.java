/*
 * A shop header tab with an ID and a display name. TabType lists the three tab IDs 0 to 2.
 */
package com.syriria.nl100.entity;

/**
 * Describer:店铺头部页签
 */

public class StoreHomeTab {

    public int tabID;
    public String tabName;

    public StoreHomeTab() {
    }

    public StoreHomeTab(int tabID, String tabName) {
        this.tabID = tabID;
        this.tabName = tabName;
    }

    public final static class TabType{
        public static final int TAB_ESS = 0;
        public static final int TAB_MSS = 1;
        public static final int TAB_ECU = 2;
    }


}
