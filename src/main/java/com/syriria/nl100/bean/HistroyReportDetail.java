/*
 * Holds one report record as String fields, each with a getter and setter pair and no validation
 * or conversion. Numeric-looking values such as pidnumber and voltagedata therefore stay as text.
 * Any field never set reads back as null.
 */
package com.syriria.nl100.bean;

public class HistroyReportDetail {

    private String vinCode;

    private String calibrationmark;

    private String brand;

    private String years;

    private String storagedtc;

    private String intervaldtc;

    private String permanentdtc;

    /**
     * smogcheckresult and smogcheckcause are separate strings; nothing here ties one to the other.
     */
    private String smogcheckresult;

    private String smogcheckcause;

    private String milstatus;

    /**
     * The three smog-prefixed fields mirror storagedtc, intervaldtc and permanentdtc in name only;
     * each is set on its own and nothing here keeps them in step.
     */
    private String smogstoragedtc;

    private String smogintervaldtc;

    private String smogpermanentdtc;

    private String misfire;

    private String fuelsystem;

    private String comprehensivecomponent;

    private String egrandvvt;

    private String acsystem;

    private String catalyst;

    private String heatedcatalyst;

    private String evporativesystem;

    private String secondaryairsystem;

    private String pmfilter;

    private String pidnumber;

    private String swift;

    private String voltagedata;

    private String protocol;

    /**
     * Stored as a String, so its format is whatever the setter receives; no date parsing happens
     * here.
     */
    private String uploadtime;

    public String getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public String getCalibrationmark() {
        return calibrationmark;
    }

    public void setCalibrationmark(String calibrationmark) {
        this.calibrationmark = calibrationmark;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getStoragedtc() {
        return storagedtc;
    }

    public void setStoragedtc(String storagedtc) {
        this.storagedtc = storagedtc;
    }

    public String getIntervaldtc() {
        return intervaldtc;
    }

    public void setIntervaldtc(String intervaldtc) {
        this.intervaldtc = intervaldtc;
    }

    public String getPermanentdtc() {
        return permanentdtc;
    }

    public void setPermanentdtc(String permanentdtc) {
        this.permanentdtc = permanentdtc;
    }

    public String getSmogcheckresult() {
        return smogcheckresult;
    }

    public void setSmogcheckresult(String smogcheckresult) {
        this.smogcheckresult = smogcheckresult;
    }

    public String getSmogcheckcause() {
        return smogcheckcause;
    }

    public void setSmogcheckcause(String smogcheckcause) {
        this.smogcheckcause = smogcheckcause;
    }

    public String getMilstatus() {
        return milstatus;
    }

    public void setMilstatus(String milstatus) {
        this.milstatus = milstatus;
    }

    public String getSmogstoragedtc() {
        return smogstoragedtc;
    }

    public void setSmogstoragedtc(String smogstoragedtc) {
        this.smogstoragedtc = smogstoragedtc;
    }

    public String getSmogintervaldtc() {
        return smogintervaldtc;
    }

    public void setSmogintervaldtc(String smogintervaldtc) {
        this.smogintervaldtc = smogintervaldtc;
    }

    public String getSmogpermanentdtc() {
        return smogpermanentdtc;
    }

    public void setSmogpermanentdtc(String smogpermanentdtc) {
        this.smogpermanentdtc = smogpermanentdtc;
    }

    public String getMisfire() {
        return misfire;
    }

    public void setMisfire(String misfire) {
        this.misfire = misfire;
    }

    public String getFuelsystem() {
        return fuelsystem;
    }

    public void setFuelsystem(String fuelsystem) {
        this.fuelsystem = fuelsystem;
    }

    public String getComprehensivecomponent() {
        return comprehensivecomponent;
    }

    public void setComprehensivecomponent(String comprehensivecomponent) {
        this.comprehensivecomponent = comprehensivecomponent;
    }

    public String getEgrandvvt() {
        return egrandvvt;
    }

    public void setEgrandvvt(String egrandvvt) {
        this.egrandvvt = egrandvvt;
    }

    public String getAcsystem() {
        return acsystem;
    }

    public void setAcsystem(String acsystem) {
        this.acsystem = acsystem;
    }

    public String getCatalyst() {
        return catalyst;
    }

    public void setCatalyst(String catalyst) {
        this.catalyst = catalyst;
    }

    public String getHeatedcatalyst() {
        return heatedcatalyst;
    }

    public void setHeatedcatalyst(String heatedcatalyst) {
        this.heatedcatalyst = heatedcatalyst;
    }

    public String getEvporativesystem() {
        return evporativesystem;
    }

    public void setEvporativesystem(String evporativesystem) {
        this.evporativesystem = evporativesystem;
    }

    public String getSecondaryairsystem() {
        return secondaryairsystem;
    }

    public void setSecondaryairsystem(String secondaryairsystem) {
        this.secondaryairsystem = secondaryairsystem;
    }

    public String getPmfilter() {
        return pmfilter;
    }

    public void setPmfilter(String pmfilter) {
        this.pmfilter = pmfilter;
    }

    public String getPidnumber() {
        return pidnumber;
    }

    public void setPidnumber(String pidnumber) {
        this.pidnumber = pidnumber;
    }

    public String getSwift() {
        return swift;
    }

    public void setSwift(String swift) {
        this.swift = swift;
    }

    public String getVoltagedata() {
        return voltagedata;
    }

    public void setVoltagedata(String voltagedata) {
        this.voltagedata = voltagedata;
    }
}
