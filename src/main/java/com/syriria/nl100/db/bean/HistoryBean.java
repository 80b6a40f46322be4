package com.syriria.nl100.db.bean;

/**
 * 行程历史表的一行（SQLiteOptionHelper.TABLE_HISTORY）
 */
public class HistoryBean {
    private String history_nian_yue_ri;
    private String history_data_start;
    private String history_over_time;
    private String history_zong_li_cheng;
    private String history_hao_shi;
    private String history_avg_speed;
    private String history_you_hao;
    private String history_avg_you_hao;

    public HistoryBean() {
    }

    public HistoryBean(String nianYueRi, String dataStart, String overTime, String zongLiCheng, String haoShi, String avgSpeed, String youHao, String avgYouHao) {
        this.history_nian_yue_ri = nianYueRi;
        this.history_data_start = dataStart;
        this.history_over_time = overTime;
        this.history_zong_li_cheng = zongLiCheng;
        this.history_hao_shi = haoShi;
        this.history_avg_speed = avgSpeed;
        this.history_you_hao = youHao;
        this.history_avg_you_hao = avgYouHao;
    }

    public String getHistory_nian_yue_ri() {
        return history_nian_yue_ri;
    }

    public void setHistory_nian_yue_ri(String history_nian_yue_ri) {
        this.history_nian_yue_ri = history_nian_yue_ri;
    }

    public String getHistory_data_start() {
        return history_data_start;
    }

    public void setHistory_data_start(String history_data_start) {
        this.history_data_start = history_data_start;
    }

    public String getHistory_over_time() {
        return history_over_time;
    }

    public void setHistory_over_time(String history_over_time) {
        this.history_over_time = history_over_time;
    }

    public String getHistory_zong_li_cheng() {
        return history_zong_li_cheng;
    }

    public void setHistory_zong_li_cheng(String history_zong_li_cheng) {
        this.history_zong_li_cheng = history_zong_li_cheng;
    }

    public String getHistory_hao_shi() {
        return history_hao_shi;
    }

    public void setHistory_hao_shi(String history_hao_shi) {
        this.history_hao_shi = history_hao_shi;
    }

    public String getHistory_avg_speed() {
        return history_avg_speed;
    }

    public void setHistory_avg_speed(String history_avg_speed) {
        this.history_avg_speed = history_avg_speed;
    }

    public String getHistory_you_hao() {
        return history_you_hao;
    }

    public void setHistory_you_hao(String history_you_hao) {
        this.history_you_hao = history_you_hao;
    }

    public String getHistory_avg_you_hao() {
        return history_avg_you_hao;
    }

    public void setHistory_avg_you_hao(String history_avg_you_hao) {
        this.history_avg_you_hao = history_avg_you_hao;
    }
}
