package com.syriria.nl100.net;

public class SdkConstants {

    /**
     * 服务器主地址
     */
    private static final String ROOT_URL = "https://erp.vendor.example/";

    // VIN信息查询url
    public static final String GET_VIN_INFO = "http://vin.service.example/api/public/faslink/vin/info/";

    // 用户登录
    public static String URL_ACCOUNT_LOGIN = ROOT_URL + "api/open/login/";

    //修改用户信息
    public static String URL_MODIFY_USERINFO = ROOT_URL + "api/member/modify/";

    //获取用户信息
    public static   String URL_CUSTOMER_INFORMATION = ROOT_URL + "api/member/info/";

    //获取升级信息
    public static String URL_CHECK_UPDATE = ROOT_URL + "api/app/checkUpdate/";
    //定制版提交车况
    public static String URL_CUSTOMIZED_ADDCARREPORT = ROOT_URL + "api/Customized/addCarReport/";
    //定制版获取车况
    public static String URL_CUSTOMIZED_GETCARREPORT = ROOT_URL + "api/Customized/getCarReport/";
    //定制版获取车况详情
    public static String URL_CUSTOMIZED_GETCARREPORTDETAIL = ROOT_URL + "api/Customized/getCarReportDetail/";

    // 用户注册
    public static final String URL_REGISTER = ROOT_URL + "api/open/register/";
    // 用户意见反馈
    public static final String URL_FEEDBACK = ROOT_URL + "api/open/feedback/";
    // 验证码
    public static final String URL_GET_CODE = ROOT_URL + "api/open/getVCode/";
    // 找回密码
    public static final String URL_FIND_PASSWORD = ROOT_URL + "api/open/findPassword/";
    // 绑定设备
    public final static String URL_BIND = ROOT_URL + "api/member/bindSerialNumber/";
    // 获取绑定列表
    public final static String URL_GET_BIND_SERIAL = ROOT_URL + "api/member/serialNumbers/";


    // 文件服务器地址
    public static final String ROOT_URL_FILE = "http://erp.vendor.example/";
}
