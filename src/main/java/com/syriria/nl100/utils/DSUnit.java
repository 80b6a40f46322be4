/*
 * Converts a measured value between metric and imperial units using a shared lookup table of unit
 * pairs. A DSUnit is both a table entry, holding a unit pair and a multiplier, and the value being
 * converted, holding dsValue and its units. The two static methods scan the table in order and
 * change the passed object in place at the first entry whose unit matches. If no entry matches,
 * they leave the object untouched.
 */
package com.syriria.nl100.utils;

import java.util.ArrayList;
import java.util.List;

public class DSUnit {

    public String metricUnit;
    public String imperialUnit;
    /**
     * Multiplier from the metric unit to the imperial unit; 0 selects the Fahrenheit formula
     * instead.
     */
    public double slope;
    /**
     * Value to convert. Neither constructor sets it, so it stays 0.0 until the caller assigns it.
     */
    public double dsValue;

    public DSUnit(String metricUnit, String imperialUnit, double slope) {
        this.metricUnit = metricUnit;
        this.imperialUnit = imperialUnit;
        this.slope = slope;
    }
    public DSUnit() {

    }
    public static List<DSUnit> listDsUnit = new ArrayList<>();

    static {
        // 摄氏温度    °F
        // 帕         巴
        // 厘米        英寸
        // 米          英尺
        // 千米        英里
        // 米/小时     英尺/小时
        // 千米/小时   英里/小时
        listDsUnit.add(new DSUnit("deg C", "deg F", 0));
        // Several entries share deg F, so imperialToMetric on deg F always stops at the first
        // entry and yields deg C.
        listDsUnit.add(new DSUnit("℃", "deg F", 0));
        listDsUnit.add(new DSUnit("°C", "deg F", 0));
        listDsUnit.add(new DSUnit("deg C", "°F", 0));
        listDsUnit.add(new DSUnit("degC", "deg F", 0));
        // Bar also appears for hPa, but the kPa entry comes first, so converting Bar back always
        // yields kPa: 1 Bar / 0.01 = 100 kPa.
        listDsUnit.add(new DSUnit("kPa", "Bar", 0.01));
        listDsUnit.add(new DSUnit("hPa", "Bar", 0.001));
        listDsUnit.add(new DSUnit("cm", "inch", 0.3937));
        listDsUnit.add(new DSUnit("m", "feet", 3.2808));
        listDsUnit.add(new DSUnit("km", "mile", 0.6214));
        listDsUnit.add(new DSUnit("m/h", "feet/h", 3.2808));
        listDsUnit.add(new DSUnit("km/h", "mph", 0.6214));
    }

    public static void metricToImperial(DSUnit data) {


        for (int i = 0; i < listDsUnit.size(); i++) {
            DSUnit unit = listDsUnit.get(i);

            // Both checks test the same entry, and the slope decides which one applies, so each
            // matching entry triggers exactly one conversion.
            if (unit.metricUnit.equals(data.metricUnit)) {
                if (unit.slope != 0) {
                    // Example: 100 km/h times 0.6214 gives 62.14 mph.
                    data.dsValue *= unit.slope;
                    data.imperialUnit = unit.imperialUnit;
                    break;
                }
            }

            // A slope of 0 marks a temperature unit
            if (unit.metricUnit.equals(data.metricUnit)
                    && unit.slope == 0) {
                // Example: 20 deg C gives 20 * 9 / 5 + 32 = 68 deg F.
                data.dsValue = data.dsValue * 9 / 5 + 32;
                data.imperialUnit = unit.imperialUnit;
                break;
            }
        }
    }

    public static void imperialToMetric(DSUnit data) {
        for (int i = 0; i < listDsUnit.size(); i++) {
            DSUnit unit = listDsUnit.get(i);

            if (unit.imperialUnit.equals(data.imperialUnit)) {
                if (unit.slope != 0) {
                    // Dividing undoes the forward multiplier: 62.14 mph / 0.6214 gives 100 km/h.
                    data.dsValue /= unit.slope;
                    data.metricUnit = unit.metricUnit;
                    break;
                }
            }

            if (unit.imperialUnit.equals(data.imperialUnit)
                    && unit.slope == 0) {
                // Example: 68 deg F gives (68 - 32) * 5 / 9 = 20 deg C.
                data.dsValue = (data.dsValue - 32) * 5 / 9;
                data.metricUnit = unit.metricUnit;
                break;
            }
        }
    }


}
