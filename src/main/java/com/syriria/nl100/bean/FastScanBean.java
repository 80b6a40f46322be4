/*
 * Plain holder for one scan result: VIN, calibration values, times and distances, and a light-on
 * flag. Every value except the flag is kept as a String, with no parsing or units applied here.
 * Each field has a matching getter and setter, and unset String fields read back as null.
 */
package com.syriria.nl100.bean;

public class FastScanBean {

    private String vin;

    private String calibrationId;

    private String calibrationVNumber;

    private String timeWithLightOn;

    private String distanceWithLightOn;

    private String timeSinceCodesCleared;

    private String distanceSinceCodesCleared;

    private String timeSinceEngineStart;

    /**
     * Defaults to false until setLightOn is called; it is read through isLightOn rather than a
     * get-prefixed getter.
     */
    private boolean isLightOn;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCalibrationId() {
        return calibrationId;
    }

    public void setCalibrationId(String calibrationId) {
        this.calibrationId = calibrationId;
    }

    public String getCalibrationVNumber() {
        return calibrationVNumber;
    }

    public void setCalibrationVNumber(String calibrationVNumber) {
        this.calibrationVNumber = calibrationVNumber;
    }

    public String getTimeWithLightOn() {
        return timeWithLightOn;
    }

    public void setTimeWithLightOn(String timeWithLightOn) {
        this.timeWithLightOn = timeWithLightOn;
    }

    public String getDistanceWithLightOn() {
        return distanceWithLightOn;
    }

    public void setDistanceWithLightOn(String distanceWithLightOn) {
        this.distanceWithLightOn = distanceWithLightOn;
    }

    public String getTimeSinceCodesCleared() {
        return timeSinceCodesCleared;
    }

    public void setTimeSinceCodesCleared(String timeSinceCodesCleared) {
        this.timeSinceCodesCleared = timeSinceCodesCleared;
    }

    public String getDistanceSinceCodesCleared() {
        return distanceSinceCodesCleared;
    }

    public void setDistanceSinceCodesCleared(String distanceSinceCodesCleared) {
        this.distanceSinceCodesCleared = distanceSinceCodesCleared;
    }

    public String getTimeSinceEngineStart() {
        return timeSinceEngineStart;
    }

    public void setTimeSinceEngineStart(String timeSinceEngineStart) {
        this.timeSinceEngineStart = timeSinceEngineStart;
    }

    public boolean isLightOn() {
        return isLightOn;
    }

    public void setLightOn(boolean lightOn) {
        isLightOn = lightOn;
    }
}
