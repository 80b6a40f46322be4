/*
 * A trouble-code response read by Gson. The SerializedName annotations map JSON keys such as
 * Key_strtitle onto shorter field names.
 */
package com.syriria.nl100.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 新的读码实体类
 */
public class NewTroubleCode extends DiagnoseEntity {

    @SerializedName("Key_debugFlag")
    public int debugFlag;
    @SerializedName("Key_strtitle")
    public String strtitle;
    @SerializedName("Key_function")
    public int function;
    @SerializedName("Key_dtcmenunumbers")
    public int dtcmenunumbers;
    @SerializedName("Key_flag_Freeze")
    public int flag_Freeze;
    /**
     * The JSON array under Key_Trouble_Code is filled in as Item objects.
     */
    @SerializedName("Key_Trouble_Code")
    public List<Item> item_List;



    /**
     * Item fields carry no annotations, so their names must match the JSON keys exactly. Unlike
     * DtcCode, this class holds the status and freeze flag as int.
     */
    public class Item implements Serializable{

        public String Key_dtcid;
        public String Key_dtcdesc;
        public int Key_dtcstatus;
        public int Key_flag_Freeze;
        public boolean Key_help;
        public boolean Key_net;
        public String Key_helpMsg;
        public String Key_str_status;

    }
}
