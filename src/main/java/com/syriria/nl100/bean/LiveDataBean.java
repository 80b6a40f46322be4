/*
 * Holds one live data item as text and gives numeric views of it. getValue parses the stored text
 * and returns 0 for the "NODATA" marker. When a UnitBean is set and the metric flag is false, it
 * passes the parsed number through that UnitBean and parses the result again. getValueStr builds
 * display text from getValue, and getMin and getMax parse their bounds, with 0 for an empty bound.
 */
package com.syriria.nl100.bean;

import android.text.TextUtils;

import com.syriria.nl100.utils.CommUtils;

public class LiveDataBean {
    /************ 当前单位（标准/公制） ****************/
    private boolean isMetric;
    private UnitBean unitBean;
    private int color;
    private int type;
    private int unitChoose; // 单位选择
    private int id;
    private String value;   // 值
    private String name;    // 名称
    private String min;     // 最小值
    private String max;     // 最大值
    private String unit;    // 单位

    public int getUnitChoose() {
        return unitChoose;
    }

    public void setUnitChoose(int unitChoose) {
        this.unitChoose = unitChoose;
    }

    public boolean isMetric() {
        return isMetric;
    }

    public void setMetric(boolean metric) {
        isMetric = metric;
    }

    public UnitBean getUnitBean() {
        return unitBean;
    }

    public void setUnitBean(UnitBean unitBean) {
        this.unitBean = unitBean;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Needed because getMax returns 0 both for an empty max and for "0", so only this tells the
     * two apart.
     */
    public boolean hasMax(){
        return !TextUtils.isEmpty(max);
    }

    public float getValue() {
        if ("NODATA".equals(value)) {
            return 0;
        }else {
            float value = 0;
            try {
                // If parsing throws, the exception is printed and value stays 0, so unreadable
                // text reads as 0.
                value = CommUtils.stringToFloat(this.value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (unitBean != null && !isMetric) {
                // Applied only in non-metric mode with a UnitBean set; this second parse is
                // outside the try block.
                value = CommUtils.stringToFloat(unitBean.getValue(value));
            }
            return value;
        }
    }

    public String getValueStr() {
        // Null and "NODATA" both show "N/A"; any other text goes through getValue, so unit
        // conversion applies here too.
        if ("NODATA".equals(value) || value == null){
            return "N/A";
        }else{
            return "" + getValue();
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getMin() {
        if (!TextUtils.isEmpty(min)) {
            // Bounds get no UnitBean conversion, unlike getValue.
            return CommUtils.stringToFloat(min);
        }else{
            return 0;
        }
    }

    public void setMin(String min) {
        this.min = min;
    }

    public float getMax() {
        if (!TextUtils.isEmpty(max)) {
            return CommUtils.stringToFloat(max);
        }else{
            return 0;
        }
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
