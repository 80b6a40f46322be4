package com.syriria.nl100.bean;

import java.util.List;

/**
 * assets/car.json：{"car":[{"name":..., "cnName":..., "twName":...}, ...]}
 */
public class BrandBean {
    private List<CarBean> car;

    public List<CarBean> getCar() {
        return car;
    }

    public static class CarBean {
        private String name;
        private String cnName;
        private String twName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCnName() {
            return cnName;
        }

        public void setCnName(String cnName) {
            this.cnName = cnName;
        }

        public String getTwName() {
            return twName;
        }

        public void setTwName(String twName) {
            this.twName = twName;
        }
    }
}
