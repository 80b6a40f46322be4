package com.syriria.nl100.net.response;

/**
 * 用户信息
 */
public class UserInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String email;
        private String mobile;
        private String company;
        private String country;
        private String address;
        private String birthday;
        private String brand;
        private String cartype;
        private String carnuber;
        private String displacement;
        private String vincode;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
        public String getMobile() { return mobile; }
        public void setMobile(String mobile) { this.mobile = mobile; }
        public String getCompany() { return company; }
        public void setCompany(String company) { this.company = company; }
        public String getCountry() { return country; }
        public void setCountry(String country) { this.country = country; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public void setBirthday(String birthday) { this.birthday = birthday; }
        public String getBrand() { return brand; }
        public void setBrand(String brand) { this.brand = brand; }
        public String getCartype() { return cartype; }
        public void setCartype(String cartype) { this.cartype = cartype; }
        public String getCarnuber() { return carnuber; }
        public void setCarnuber(String carnuber) { this.carnuber = carnuber; }
        public String getDisplacement() { return displacement; }
        public void setDisplacement(String displacement) { this.displacement = displacement; }
        public String getVincode() { return vincode; }
        public void setVincode(String vincode) { this.vincode = vincode; }
    }
}
