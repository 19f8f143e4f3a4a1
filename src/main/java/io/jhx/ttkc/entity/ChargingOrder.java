package io.jhx.ttkc.entity;

import java.io.Serializable;

/**
 * Order that is still charging. It carries the current soc and the unit price.
 */
public class ChargingOrder extends GsonObj<ChargingOrder> implements Serializable {

    public long id;
    public String tradeNum = ""; //交易流水号
    public String chargeDuration = "";//充电时长
    public String beginTime = "";//充电开始时间
    public String gunId = ""; //充电桩编号
    public String gunNum = ""; //充电桩序列
    public String gunName = ""; //充电桩名称

    public String carNum = ""; //车牌
    public String carVIN = "";//车架号

    public int status;
    public int gunStatus;
    public int beginSoc; //充电开始电量
    public float chargeEleTotal; //充电消费电量
    public float costElePrice; //电费单价
    public float costEle; //电费
    public float costService; //服务费
    public float costTotal; //总金额

    public int soc; //当前电量

}
