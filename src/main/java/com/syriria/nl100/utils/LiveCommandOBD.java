/*
 * Filters an adapter reply down to the lines that contain a given sub-command and stores them on
 * the command object. For example, "41 0C 1A F8\r\r>" with "41 0C" sets raw data "41 0C 1A F8\r"
 * and returns true; with no matching line the command is left untouched and false is returned.
 */
package com.syriria.nl100.utils;

import android.text.TextUtils;

import com.syriria.nl100.command.common.ObdCommand;

public class LiveCommandOBD {
    private static  String TAG="LiveCommandOBD";

    public static boolean getAgreementData(String rawData, String subCommand, ObdCommand cmd) {
        LogUtil.dt(TAG,"result in front ="+rawData);
        String send="";
        rawData = rawData.replace("\r\r>", "").trim();
        String[] split = rawData.split("\r");
       for (String s:split){
           if (s.contains(subCommand)){
               send+=s+"\r";
           }
       }
        if (!TextUtils.isEmpty(send)) {
            cmd.setRawData(send);
            return true;
        }
        return false;
    }
}
