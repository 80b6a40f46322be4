package com.syriria.nl100.entity;

//数据流数据
public class DataStreamUI extends Entity {

    public String name;  //名字
    public String min;   //最小值
    public String max;   //最大值
    public String value; //数据
    public String unit;   //单位
    /**
     * The float fields default to 0, so check isHavaValueNumber before reading 0 as a value.
     */
    public float maxNumber; //最大值数字表示
    public float minNumber; //最小值数字表示
    public float valueNumber; //数据数字表示
    public boolean isHaveWave; //判断是否含有波形
    public boolean isShowWave; //判断是否要显示波形
    public boolean isHavaValueNumber; //判断是否含有数字表示数据
    public boolean isHaveMeter; //判断是否含有仪表
    public boolean isShowMeter; //判断是否显示仪表
    public boolean isHaveMinMax; //判断是否含有最大最小值
    public boolean isShowMinMax; //判断是否显示最大最小值

}
