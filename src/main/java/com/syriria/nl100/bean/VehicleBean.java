package com.syriria.nl100.bean;

/**
 * The connected vehicle as decoded from its VIN.
 */
public class VehicleBean {

    private String vin;
    private String brand;
    private String year;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
