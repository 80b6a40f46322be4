/*
 * Holds the two strings guzhangma and guzhangmaDetail with plain getters and setters and no checks
 * on their values.
 */
package com.syriria.nl100.bean;

public class HistoryReportThreeBean {
    private String guzhangma;

    private String guzhangmaDetail;

    public String getGuzhangma() {
        return guzhangma;
    }

    public void setGuzhangma(String guzhangma) {
        this.guzhangma = guzhangma;
    }

    public String getGuzhangmaDetail() {
        return guzhangmaDetail;
    }

    public void setGuzhangmaDetail(String guzhangmaDetail) {
        this.guzhangmaDetail = guzhangmaDetail;
    }
}
