package com.syriria.nl100.entity;

/**
 * 读取 DTCV2
 */
public class ReadDTCV2 extends ReadDTC {

    /*帮助信息标记*/
    public boolean bHelp;
    /*DTC信息状态标记*/
    public int iDtcstatus;
    /**
     * iDtcstatus is an int kept alongside the inherited String dtcStatus.
     */
    public String strHelpNote;
    /*联网查询标记*/
    public boolean bNet;

}
