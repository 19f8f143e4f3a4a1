package io.jhx.ttkc.entity;

import java.io.Serializable;

/**
 * Completed order. String fields default to "" so they are not null when JSON omits them.
 */
public class ChargeOrder extends GsonObj<ChargeOrder> implements Serializable {

    public long id;
    public String tradeNum = ""; //交易流水号
    public String chargeDuration = "";//充电时长
    public String beginTime = "";//充电开始时间
    public String endTime = "";//充电结束时间

    public String gunId = ""; //充电桩编号
    public String gunNum = ""; //充电桩序列
    public String gunName = ""; //充电桩名称

    public String carNum = ""; //车牌
    public String carVIN = "";//车架号

    public int beginSoc; //充电开始电量
    public int endSoc; //充电结束电量
    public float chargeEleTotal; //充电消费电量

    public float costEle; //电费
    public float costService; //服务费
    public float costDiscount; //优惠金额
    public float costTotal; //总金额

    public int score;//服务评分
    public String status = ""; //充电状态

}
