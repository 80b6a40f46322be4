package com.syriria.nl100.bean;

import java.util.List;

/**
 * The cloud report list: one DataBean per car (VIN and brand) with its reports, each a date and an id.
 */
public class HistoryReportBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String vinCode;
        private String brand;
        private List<ReportlistBean> reportlist;

        public String getVinCode() {
            return vinCode;
        }

        public String getBrand() {
            return brand;
        }

        public List<ReportlistBean> getReportlist() {
            return reportlist;
        }

        public static class ReportlistBean {
            private String date;
            private String id;
        }
    }
}
