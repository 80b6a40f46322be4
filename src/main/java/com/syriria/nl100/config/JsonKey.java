/*
 * Holds the key names used in JSON messages, as string constants. The string value, not the
 * constant's name, is what appears in the JSON. Several values differ in case or wording from
 * their names, so a key retyped by hand from its constant name can miss the field.
 */
package com.syriria.nl100.config;

/**
 * json解析键值
 */
public class JsonKey {
    /**
     * The three ProgressBar keys share one prefix; Key_ProgressBarPrecen is spelled the same way
     * in its value, so the JSON must use Precen too.
     */
    public final static String Key_flag_Freeze = "Key_flag_Freeze";
    public final static String Key_ProgressBarTitle = "Key_ProgressBarTitle";
    public final static String Key_ProgressBarPrecen = "Key_ProgressBarPrecen";
    public final static String Key_ProgressBarPrompt = "Key_ProgressBarPrompt";
    /**
     * This value matches its name exactly, as most keys here do; the exceptions are noted at their
     * own lines.
     */
    public final static String Key_WaitCommPacketMaxTime = "Key_WaitCommPacketMaxTime";
    public final static String Key_DiagFunID = "Key_DiagFunID";
    public final static String Key_Trouble_Code = "Key_Trouble_Code";
    public static final String Key_LinkMode = "Key_LinkMode";
    /**
     * The value starts with lower-case key_, unlike the constant name.
     */
    public static final String Key_diagnoseVersion = "key_diagnoseVersion";
    public final static String Key_strtitle = "Key_strtitle";
    public final static String Key_brandID = "Key_brandID";
    public final static String Key_ResetButton_Ctrl = "Key_ResetButton_Ctrl";
    public final static String Key_checkApp = "Key_checkApp";
    public final static String Key_ResetInputEdit_Ctrl = "Key_ResetInputEdit_Ctrl";

    public final static String Key_DataDrvMode = "Key_DataDrvMode";
    public final static String Key_PictureTitle = "Key_PictureTitle";
    public final static String Key_AddressFlag = "Key_AddressFlag";
    public final static String Key_dataallstreamnumber = "Key_dataallstreamnumber";
    /**
     * The constant is named datastreamname, but its value is Key_datastreamID, so that is the
     * field name in the JSON.
     */
    public final static String Key_datastreamname = "Key_datastreamID";
    public final static String Key_UC_Input = "Key_UC_Input";
    public final static String Key_ResetInputRange = "Key_ResetInputRange";
    public final static String Key_ResetExplain_Ctrl = "Key_ResetExplain_Ctrl";
    /**
     * Both the name and the value start with lower-case key_, so key_datastreamtopline is written
     * exactly like that in the JSON.
     */
    public final static String key_datastreamtopline = "key_datastreamtopline";
    /**
     * The value is Key_OBDType in mixed case, not the all-caps form of the name.
     */
    public final static String Key_OBDTYPE = "Key_OBDType";
    public final static String Key_VhicleFunctionId = "Key_VhicleFunctionId";
    public final static String Key_VhicleRootId = "Key_VhicleRootId";
    public final static String Key_VhicleType = "Key_VhicleType";
    public final static String Key_datastreamdatatype = "Key_datastreamdatatype";
    public final static String Key_PictureFileName = "Key_PictureFileName";
    public final static String Key_UC_Number_Drop = "Key_UC_Number_Drop";
    public final static String Key_IsFirstMenu = "Key_IsFirstMenu";
    public final static String Key_ShortTestTitle = "Key_ShortTestTitle";
    public final static String Key_ResetPicture_Ctrl = "Key_ResetPicture_Ctrl";
    /**
     * Each Key_UC_ content key such as Key_UC_Radio has a matching Key_UC_Number_ key such as
     * Key_UC_Number_Radio, and the Element keys carry values, default and hint for the entries.
     */
    public final static String Key_UC_Radio = "Key_UC_Radio";
    public final static String Key_UC_Element_values = "Key_UC_Element_values";
    public final static String Key_UC_Element_Default = "Key_UC_Element_Default";
    public final static String Key_UC_Element_Hint = "Key_UC_Element_Hint";
    public final static String Key_UC_Number_Radio = "Key_UC_Number_Radio";
    public static final String Key_UC_Hint = "Key_UC_Hint";
    public static final String Key_UC_Number_Menu = "Key_UC_Number_Menu";
    public static final String Key_UC_Number_Button = "Key_UC_Number_Button";
    public static final String Key_UC_Number_Input = "Key_UC_Number_Input";
    public static final String Key_UC_Menu = "Key_UC_Menu";
    public static final String Key_UC_Drop = "Key_UC_Drop";
    public static final String Key_UC_Button = "Key_UC_Button";
    /**
     * Key_UC_SELECT_ITEM and Key_UC_TYPE are upper-case in both name and value.
     */
    public static final String Key_UC_SELECT_ITEM = "Key_UC_SELECT_ITEM";
    public static final String Key_UC_TYPE = "Key_UC_TYPE";
    public final static String Key_ShortTestValue = "Key_ShortTestValue";
    public final static String Key_ShortTestContent = "Key_ShortTestContent";
    /**
     * key_diagnoseToEcu and key_keydisplayflag likewise start with lower-case key_ in both name
     * and value.
     */
    public static final String key_diagnoseToEcu = "key_diagnoseToEcu";
    public final static String Key_ResetExplain = "Key_ResetExplain";
    public final static String key_keydisplayflag = "key_keydisplayflag";

    public final static String Key_baseSOLibVer = "Key_baseSOLibVer";//baseSO库版本；
    public final static String Key_diagResVer = "Key_diagResVer";//诊断脚本库版本；
    public final static String Key_packetID = "Key_packetID";//包编号，用于UI和APP之间的指令交互；
    public final static String Key_productType = "Key_productType";//产品类型，0兼容工具，1正常工具（NexzScan）；
    public final static String Key_equipmentName = "Key_equipmentName";//系统名，用于识别设备；
    public final static String Key_libversion = "Key_libversion";//la库版本；
    public final static String Key_ActiveHeaderMsg = "Key_ActiveHeaderMsg";
    public final static String Key_vehicleName = "Key_vehicleName";
    public final static String Key_vehicleDisName = "Key_vehicleDisName";
    public final static String Key_vehiceinfocontentnum = "Key_vehiceinfocontentnum";
    /**
     * The value capitalises Flag: Key_debugFlag.
     */
    public final static String Key_debugflag = "Key_debugFlag";
    /**
     * The value begins with lower-case key_, unlike the name.
     */
    public final static String Key_ResetInputGuide = "key_ResetInputGuide";
    public final static String Key_demo = "Key_demo";
    public final static String Key_logfilePath  = "Key_logfilePath";
    public final static String Key_workDir = "Key_workDir";
    public final static String Key_diagnosepath = "Key_diagnosepath";
    public final static String Key_menunum = "Key_menunum";
    public final static String Key_menujson = "Key_menujson";
    public final static String Key_OnlyString = "Key_OnlyString";
    public final static String Key_buttonstatus = "Key_buttonstatus";
    public final static String Key_messagebuttonflag = "Key_messagebuttonflag";
    /**
     * The value begins with lower-case key_, unlike the name.
     */
    public final static String Key_buttoncontent = "key_buttoncontent";
    public final static String Key_messageboxtitle = "Key_messageboxtitle";
    public final static String Key_messageboxcontent = "Key_messageboxcontent";
    /**
     * This is the only key without the Key_ prefix; the JSON field is just message.
     */
    public final static String Key_message = "message";
    public final static String Key_datastreamnumber = "Key_datastreamnumber";
    public final static String Key_DisplayButton  = "Key_DisplayButton";
    public final static String Key_datastreamstdlibname = "Key_datastreamstdlibname";
    /**
     * The three DTC keys have the lower-case values Key_dtcid, Key_dtcdesc and Key_dtcstatus,
     * which differ from the constant names.
     */
    public final static String Key_DTCCode = "Key_dtcid";
    public final static String Key_DTCDesc = "Key_dtcdesc";
    public final static String Key_DTCStatus = "Key_dtcstatus";
    public final static String Key_JsonObject = "Key_JsonObject";
    public final static String Key_DiagnosesType = "Key_DiagnosesType";
    /**
     * The value is Key_menucontent, with a lower-case c.
     */
    public final static String Key_MenuContent = "Key_menucontent";
    public final static String Key_function = "Key_function";
    public final static String Key_datastreamunit = "Key_datastreamunit";
    public final static String Key_datastreamvalue = "Key_datastreamvalue";
    public final static String Key_datastreamMaxValue = "Key_datastreamMaxValue";
    public final static String Key_datastreamMinValue = "Key_datastreamMinValue";
    public final static String Key_language = "Key_language";
    /**
     * The Input keys carry a title, format, prompt, min and max strings and a default; each value
     * matches its name exactly.
     */
    public final static String  Key_InputTitle = "Key_InputTitle";
    public final static String Key_InputFormat = "Key_InputFormat";
    public final static String Key_InputPrompt  = "Key_InputPrompt";
    public final static String Key_InputMinString = "Key_InputMinString";
    public final static String Key_InputMaxString  = "Key_InputMaxString";
    public final static String Key_InputDefaultString = "Key_InputDefaultString";

}
