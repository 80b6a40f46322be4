/*
 * Turns a raw reading into a display string with a linear formula and fixed rounding, and carries
 * the unit text shown beside it.
 */
package com.syriria.nl100.bean;

import java.math.BigDecimal;

public class UnitBean
{
    private String unit;
    private double scale;
    private double offset;
    private double bias;
    private int decimal;

    public double getScale()
    {
        return scale;
    }

    /**
     * Rounds half up without trimming zeros: origin 10, offset 0, scale 0.5, bias -1 and decimal 2
     * give "4.00".
     */
    public String getValue(double origin)
    {
        double value=(origin+offset)*scale+bias;
        return BigDecimal.valueOf(value).setScale(decimal,BigDecimal.ROUND_HALF_UP).toString();
    }

    public void setScale(double scale,double offset,double bias)
    {
        this.scale = scale;
        this.offset = offset;
        this.bias = bias;
    }

    public int getDecimal() {
        return decimal;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
