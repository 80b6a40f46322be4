package com.syriria.nl100.bean;

import java.util.List;

/**
 * The content of assets/country.json: "English-Chinese" country names.
 */
public class CountryBean {

    private List<String> country;

    public List<String> getCountry() {
        return country;
    }
}
