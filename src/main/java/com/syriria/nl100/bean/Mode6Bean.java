package com.syriria.nl100.bean;

/**
 * One test result with both limits: a mode 06 test (CAN) or a mode 05 O2 sensor test.
 */
public class Mode6Bean extends Mode6Bean2 {

    public Mode6Bean(String tid, String unit, double value, double min, double max, int decimal) {
        super("", tid, unit, value, false, min, decimal);
        setMax(max);
    }

    public String getTidAndName() {
        return getName();
    }

    public boolean isPass() {
        double value = Double.parseDouble(getValue());
        return value >= Double.parseDouble(getMin()) && value <= Double.parseDouble(getMax());
    }

    /**
     * Hex fields of a mode 06 test; unitId is the SAE J1979 unit and scaling id, e.g. "0B" 0.001 V.
     */
    public static Mode6Bean getMode6Bean(String testId, String unitId, String value, String minValue, String maxValue) {
        double m = 1;
        String unit = "";
        int decimal = 0;
        switch (Integer.parseInt(unitId, 16)) {
            case 0x02: m = 0.1; decimal = 1; break;
            case 0x03: m = 0.01; decimal = 2; break;
            case 0x04: m = 0.001; decimal = 3; break;
            case 0x07: m = 0.25; unit = "rpm"; decimal = 2; break;
            case 0x09: unit = "km/h"; break;
            case 0x0A: m = 0.000122; unit = "V"; decimal = 4; break;
            case 0x0B: m = 0.001; unit = "V"; decimal = 3; break;
            case 0x0C: m = 0.01; unit = "V"; decimal = 2; break;
            case 0x10: unit = "ms"; break;
            case 0x12: unit = "s"; break;
            case 0x14: unit = "Ω"; break;
            case 0x16: m = 0.1; unit = "℃"; decimal = 1; break;
            case 0x17: m = 0.01; unit = "kPa"; decimal = 2; break;
            case 0x1A: unit = "kPa"; break;
            case 0x22: unit = "Hz"; break;
            case 0x24: unit = "counts"; break;
            case 0x25: unit = "km"; break;
            case 0x2F: m = 0.01; unit = "%"; decimal = 2; break;
        }
        double offset = Integer.parseInt(unitId, 16) == 0x16 ? -40 : 0;
        return new Mode6Bean(testId, unit, Integer.parseInt(value, 16) * m + offset,
                Integer.parseInt(minValue, 16) * m + offset, Integer.parseInt(maxValue, 16) * m + offset, decimal);
    }

    /**
     * Hex fields of a mode 05 reply: test value, minimum and maximum, scaled by the TID as in
     * Mode6Bean2.
     */
    public static Mode6Bean getOxygenBean(String tid, String part1, String part2, String rest) {
        Mode6Bean2 low = getMode6Bean2("", tid, part1, part2, rest);
        Mode6Bean2 high = getMode6Bean2("", tid, part1, "N/A", rest);
        return new Mode6Bean(tid, low.getUnit(), Double.parseDouble(low.getValue()),
                Double.parseDouble(low.getMin()), Double.parseDouble(high.getMax()), 3);
    }

    /**
     * A constant of TIDs 01-04 (a threshold voltage) has no limits.
     */
    public static Mode6Bean getOxygenBean(String tid, String status) {
        Mode6Bean2 bean = getMode6Bean2("", tid, status, "N/A", "0");
        return new Mode6Bean(tid, bean.getUnit(), Double.parseDouble(bean.getValue()), 0, 0, 3);
    }
}
