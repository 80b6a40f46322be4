package com.syriria.nl100.utils;

import android.content.Context;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.CmdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Names of the mode 06 monitors (mode6_xx strings, by the 2nd byte of 06XX) and mode 05 tests.
 */
public class CmdHelper {

    public static List<CmdBean> getCmdBeanList(Context context, List<String> cmds) {
        List<CmdBean> list = new ArrayList<>();
        for (String cmd : cmds) {
            list.add(new CmdBean(cmd, getMode6Name(context, cmd.substring(2, 4))));
        }
        return list;
    }

    /**
     * cmds are 05TTSS: the name of test TT, then the sensor SS.
     */
    public static List<CmdBean> getCmdBeanList1(Context context, List<String> cmds) {
        List<CmdBean> list = new ArrayList<>();
        for (String cmd : cmds) {
            list.add(new CmdBean(cmd, getMode6Name(context, cmd.substring(2, 4)) + " " + getNameBySensorId(cmd.substring(4, 6))));
        }
        return list;
    }

    /**
     * Sensor ids 01-08 are bank 1 sensors 1-4, then bank 2 sensors 1-4.
     */
    public static String getNameBySensorId(String sensorId) {
        int id = Integer.parseInt(sensorId, 16) - 1;
        int resId = ResUtil.getResId("live_bank" + (id / 4 + 1) + "_sensor" + (id % 4 + 1), R.string.class);
        return resId == -1 ? sensorId : ResUtil.getString(resId);
    }

    private static String getMode6Name(Context context, String id) {
        int resId = ResUtil.getResId("mode6_" + id.toLowerCase(), R.string.class);
        return context.getString(resId == -1 ? R.string.iso_reserved : resId);
    }
}
