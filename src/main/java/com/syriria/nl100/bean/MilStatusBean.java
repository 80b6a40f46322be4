/*
 * Holds a status snapshot: a light-on flag plus five readings, namely time since engine start,
 * time and distance since codes cleared, and time and distance with the light on. Every member is
 * a plain getter and setter pair, with no parsing, validation or unit handling, so each value is
 * exactly what a caller last set.
 */
package com.syriria.nl100.bean;

public class MilStatusBean {
    /**
     * Defaults to false until setLightOn is called.
     */
    private boolean isLightOn;
    /**
     * The readings are kept as strings as given, without units attached; any not yet set stay
     * null.
     */
    private String timeSinceEngineStart;
    private String timeSinceCodesCleared;
    private String distanceSinceCodesCleared;
    private String distanceWithLightOn;
    private String timeWithLightOn;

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
