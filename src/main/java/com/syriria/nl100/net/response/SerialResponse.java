/*
 * Holds a response whose payload is a list of serial-code records, each made of five plain
 * strings: product code, serial number, mcuid, config and product name. It extends the shared base
 * response and adds only this list and its accessors, so any status fields come from the base
 * class.
 */
package com.syriria.nl100.net.response;

import java.util.List;

public class SerialResponse extends BaseResponse {


    /**
     * 序列码相关信息
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the data list. Every field is a String with no default and no validation, so
     * any of them is null until set, and callers must check before use.
     */
    public static class DataBean {

        private String productCode;
        private String serialnumber;
        private String mcuid;
        private String config;
        private String productName;

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getSerialnumber() {
            return serialnumber;
        }

        public void setSerialnumber(String serialnumber) {
            this.serialnumber = serialnumber;
        }

        public String getMcuid() {
            return mcuid;
        }

        public void setMcuid(String mcuid) {
            this.mcuid = mcuid;
        }

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
