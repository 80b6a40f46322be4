/*
 * One downloadable software item from the store. It extends BaseEntity of its own type, so a
 * response's datas list holds SoftList rows. Field names come in two casings (SerialNumber and
 * serialNumber, LanguageCode and languageCode, SoftwareUploadid and softwareUploadid), and each
 * one is a separate field. The nested classes group the numeric codes for the download state,
 * platform, item kind and purchase state.
 */
package com.syriria.nl100.entity;

public class SoftList extends BaseEntity<SoftList> {

    public String SoftwareCode;
    public String SerialNumber;
    public String Version;
    public String LanguageCode;
    public String FullPathFileName;
    public String MainPath;
    public String Region;
    public String vehicleName;
    public String size;
    public String downloadSpeed;
    public String txtContent;
    public String congName;  //中文名称
    public String cname;



    public String flag;
    /**
     * Most numeric fields are boxed Integer and stay null until set. Unboxing a null throws, so
     * check for null first.
     */
    public Integer type;
    public Integer test;
    public String txtPathA;
    public String downloadPath;
    public String txtPathB;
    public Integer isDownloadType;
    /**
     * The only boxed fields with defaults: progress starts at 0, and isDownload starts at false.
     */
    public Integer downloadProgress = 0;  //记录下载进度
    public Boolean isDownload = false;
    public String iType;
    public Integer isFree;
    public Integer isBuy;
    public String price;//价格
    /**
     * A subType value of 1 means Windows and 2 means Android, as in SubType.
     */
    public String subType;//1 代表windows 2代表安卓
    public String tname;
    public String ename;//英语名称
    public String languageCode;
    public String downloadURL;
    public int downloadId;
    public String serialNumber;
    public String serialNum;
    public String versionCode;
    public String softwareUploadid;
    public String SoftwareUploadid;


    /**
     * Seven int states from 0 to 6, covering new, update, latest, in progress, install, pause and
     * prohibited.
     */
    public static class DownloadType{
        public static final int TYPE_NEW = 0;
        public static final int TYPE_UPDATE = 1;
        public static final int TYPE_LATEST = 2;
        public static final int TYPE_ING = 3;
        public static final int TYPE_INSTALL = 4;
        public static final int TYPE_PAUSE = 5;
        public static final int TYPE_PROHIBIT = 6;
    }


    /**
     * SubType, IType, BuyType and IsBuy hold static Integer objects, not final ints. Compare them
     * with equals, because == on Integer compares references.
     */
    public static class SubType{
        public static Integer TYPE_WINDOW = 1;
        public static Integer TYPE_ANDROID = 2;
    }

    public static class IType{
        public static Integer TYPE_USUAL = 1;
        public static Integer TYPE_EXPERT = 2;
        public static Integer TYPE_EXE = 3;
        public static Integer TYPE_7Z = 4;
        public static Integer TYPE_DIESEL = 5;
        public static Integer TYPE_ECU = 6;
    }

    public static class BuyType{
        public static Integer TYPE_YEAR_BUY = 1;//年库
        public static Integer TYPE_ONE_BUY = 2;
    }

    public static class IsBuy{
        public static Integer TYPE_NO_BUY = 0;
        public static Integer TYPE_END_BUY = 1;
    }

}
