package com.syriria.nl100.entity;

/**
 * One row of the user table. SQLiteOptionHelper.insert writes every declared field under its own
 * name, so the fields are exactly the table's columns.
 */
public class Owner {
    private String serialnumber;
    private String name;
    private String region;
    private String company;
    private String email;
    private String password;
    private String term;
    private String registration;

    public Owner(String serialnumber, String name, String region, String company, String email, String password,
                 String term, String registration) {
        this.serialnumber = serialnumber;
        this.name = name;
        this.region = region;
        this.company = company;
        this.email = email;
        this.password = password;
        this.term = term;
        this.registration = registration;
    }
}
