/*
 * A trouble-code result whose fields are named after the JSON keys they hold. The toString method
 * lists every field for logging.
 */
package com.syriria.nl100.entity;

import com.syriria.nl100.entity.base.BaseDiagEntity;

/**
 * Describe: 读码返回数据实体类
 */
public class DtcCode extends BaseDiagEntity {

    /**
     * json key
     * */
    public String Key_dtcid;
    public String Key_dtcdesc;
    public String Key_dtcstatus;
    public String Key_flag_Freeze;
    public boolean Key_help;
    public boolean Key_net;
    public String Key_str_status;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the booleans are not. A null field prints
        // as the text null rather than throwing an error.
        return "DtcCode{" +
                "Key_dtcid='" + Key_dtcid + '\'' +
                ", Key_dtcdesc='" + Key_dtcdesc + '\'' +
                ", Key_dtcstatus='" + Key_dtcstatus + '\'' +
                ", Key_flag_Freeze='" + Key_flag_Freeze + '\'' +
                ", Key_help=" + Key_help +
                ", Key_net=" + Key_net +
                ", Key_str_status='" + Key_str_status + '\'' +
                '}';
    }

}
