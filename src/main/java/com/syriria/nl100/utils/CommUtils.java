package com.syriria.nl100.utils;

import android.content.Context;

import com.syriria.nl100.FlApplication;
import com.syriria.nl100.bean.UnitBean;
import com.syriria.nl100.command.control.DtcNumberObdCommand;
import com.syriria.nl100.config.CommCache;

import java.util.List;
import java.util.regex.Pattern;

public class CommUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * 返回 s 中 cmd 标记之后的数据，例如 ("7E80641018307", "4101") 得到 "8307"
     */
    public static String getCheckString(String s, String cmd) {
        return s.substring(s.indexOf(cmd) + cmd.length());
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * 用户选择的单位制是否为公制（设置里 0 为公制，1 为英制）
     */
    public static boolean isMetric(String unit) {
        return CommCache.getUnitType(FlApplication.sInstance) == 0;
    }

    public static int getState(int v, int index) {
        return DtcNumberObdCommand.getState(v, index);
    }

    /**
     * 无法解析时返回 0
     */
    public static float stringToFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * supportedPids 依次是 0100、0120 … 0180 的支持位（二进制字符串），pid 如 "010C"
     */
    public static boolean isSupport(List<String> supportedPids, String pid) {
        int n = Integer.parseInt(pid.substring(2, 4), 16);
        if (n == 0) {
            return true;
        }
        int index = (n - 1) / 32;
        if (supportedPids == null || index >= supportedPids.size()) {
            return false;
        }
        String bits = supportedPids.get(index);
        int bit = (n - 1) % 32;
        return bits.length() > bit && bits.charAt(bit) == '1';
    }

    /**
     * unitChoose：0 无换算，1 ℃，2 km，3/4 kPa，5 km/h，6 g/s，7 Pa；英制时换算为 ℉、mile、psi、mph、lb/min、inH2O
     */
    public static UnitBean getUnit(int unitChoose, boolean isMetric, int metricDecimal, int imperialDecimal) {
        UnitBean bean = new UnitBean();
        bean.setScale(1, 0, 0);
        bean.setDecimal(isMetric ? metricDecimal : imperialDecimal);
        String[] metric = {"", "℃", "km", "kPa", "kPa", "km/h", "g/s", "Pa"};
        String[] imperial = {"", "℉", "mile", "psi", "psi", "mph", "lb/min", "inH2O"};
        bean.setUnit(isMetric ? metric[unitChoose] : imperial[unitChoose]);
        if (!isMetric) {
            double[] scales = {1, 1.8, 0.621371, 0.145038, 0.145038, 0.621371, 0.132277, 0.00401865};
            bean.setScale(scales[unitChoose], 0, unitChoose == 1 ? 32 : 0);
        }
        return bean;
    }

    public static String getVersionName(Context context) {
        return AppPropertyUtil.getVersionName(context);
    }
}
