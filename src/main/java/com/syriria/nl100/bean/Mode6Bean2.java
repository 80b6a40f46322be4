/*
 * Holds one test result row: a TID, its scaled test value with a unit, and one limit that is
 * either the maximum or the minimum. getMode6Bean2 parses the raw hex strings and picks a
 * multiplier, unit and decimal count by TID range before calling the constructor. The constructor
 * resolves the display name once, and the getters format every number through getValueByDecimal.
 */
package com.syriria.nl100.bean;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ResUtil;

import java.math.BigDecimal;

public class Mode6Bean2
{
    private String componentId;
    private String name;
    private String tid;
    private String unit;
    private double value;

    /**
     * Only one of min and max is set, chosen by isLimitMax; the other keeps 0.0 and formats as
     * "0".
     */
    private double min;
    private double max;
    private boolean isLimitMax;

    private int decimal;


    public Mode6Bean2(String componentId, String tid, String unit, double value, boolean isLimitMax, double limit, int decimal) {
        this.componentId = componentId;
        this.tid = tid;
        this.name = getNameByTid(tid);
        this.unit = unit;
        this.value = value;
        this.isLimitMax = isLimitMax;
        if(isLimitMax)
        {
            this.max = limit;
        }
        else
        {
            this.min = limit;
        }
        this.decimal=decimal;
    }

    /**
     * Parses tid as hex, and a non-hex string throws NumberFormatException. Zero or less gives
     * "NODATA". Values 0x01 to 0x0A look up the string resource named "tid_" plus the lowercased
     * tid, so "0A" becomes tid_0a. Anything higher gets manufacturer_defined.
     */
    public static String getNameByTid(String tid) {
        String name = "";
        int tidInt=Integer.parseInt(tid,16);
        if (tidInt <= 0) {
            name = "NODATA";
        }else if (tidInt < 0x0B){
            int id= ResUtil.getResId("tid_" + tid.toLowerCase(),R.string.class);
            name= ResUtil.getString(id);
        }else{
            name=ResUtil.getString(R.string.manufacturer_defined);
        }
        return name;
    }

    /**
     * Rounds half up to decimal places, then strips trailing zeros and a dangling point: 2.0 gives
     * "2.0", then "2.", then "2"; 0.5 stays "0.5".
     */
    public String getValueByDecimal(double value) {
        String valueStr = String.valueOf(BigDecimal.valueOf(value).setScale(decimal, BigDecimal.ROUND_HALF_UP).doubleValue());
        if (valueStr.indexOf(".") > 0) {
            //去掉多余的0
            valueStr = valueStr.replaceAll("0+?$", "");
            valueStr = valueStr.replaceAll("[.]$", "");
        }
        return valueStr;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getName() {
        return "TID $"+tid+" - "+name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return getValueByDecimal(value);
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getMax() {
        return getValueByDecimal(max);
    }

    public void setMax(double max) {
        this.max = max;
    }

    public String getMin() {
        return getValueByDecimal(min);
    }

    public void setMin(double min) {
        this.min = min;
    }

    public boolean isLimitMax() {
        return isLimitMax;
    }

    public void setLimitMax(boolean limitMax) {
        isLimitMax = limitMax;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    /**
     * All inputs are hex, and each scaled number is the parsed integer times m. For example, tid
     * "01" with testValue "64" gives 100 x 0.005 = 0.5 V at 3 decimals.
     */
    public static Mode6Bean2 getMode6Bean2(String componentId, String tid, String testValue, String minLimit, String maxLimit){

        Mode6Bean2 mode6Bean2;
        String unit="N/A";
        double m=0.005;
        // A minLimit of "N/A" means only a maximum applies, so maxLimit is parsed; otherwise
        // maxLimit is ignored.
        boolean isLimitMax= "N/A".equals(minLimit);
        double testTemp=Integer.parseInt(testValue,16);
        int decimal=3;

        // Bounds are tested in ascending order, so each branch covers everything from the previous
        // bound. Branches without their own m keep 0.005, and 0x0B–0x1F and 0x80 upward keep unit
        // "N/A".
        int tidInt=Integer.parseInt(tid,16);
        if( tidInt<0x05){
            unit="V";
            decimal=3;
        }else if(tidInt<0x07){
            m=0.004;
            unit="s";
            decimal=3;
        }else if(tidInt<0x09){
            unit="V";
            decimal=3;
        }else if(tidInt<0x0B){
            m=0.04;
            unit="s";
            decimal=2;
        }else if(tidInt<0x20){
            m=1;
            decimal=0;
        }else if(tidInt<0x30){
            m=0.004;
            unit="s";
            decimal=3;
        }else if(tidInt<0x40){
            m=0.04;
            unit="s";
            decimal=2;
        }else if(tidInt<0x50){
            unit="V";
            decimal=3;
        }else if(tidInt<0x60){
            m=0.05;
            unit="V";
            decimal=2;
        }else if(tidInt<0x70){
            m=0.1;
            unit="Hz";
            decimal=1;
        }else if(tidInt<0x80){
            unit="counts";
            m=1;
            decimal=0;
        }else{
            m=1;
            decimal=0;
        }

        if(isLimitMax){
            double maxTemp=Integer.parseInt(maxLimit,16);
            mode6Bean2=new Mode6Bean2(componentId,tid, unit,testTemp*m, true, maxTemp*m, decimal);
        }else{
            double minTemp=Integer.parseInt(minLimit,16);
            mode6Bean2=new Mode6Bean2(componentId,tid, unit,testTemp*m,false, minTemp*m, decimal);
        }
        return mode6Bean2;
    }
}
