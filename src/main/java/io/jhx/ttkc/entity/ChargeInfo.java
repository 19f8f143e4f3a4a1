/*
 * Gson model of a charge status reply. @SerializedName maps the reply's capitalized and snake-case
 * keys onto camel-case fields. The nested Data holds live readings such as current, voltage and
 * SOC, all as strings. The nested FeeInfo holds prices and totals as numbers.
 */
package io.jhx.ttkc.entity;

import com.google.gson.annotations.SerializedName;

public class ChargeInfo extends GsonObj<ChargeInfo> {

    @SerializedName("SuccStat")
    public int succStat;
    @SerializedName("StartChargeSeqStat")
    public int startChargeSeqStat;
    @SerializedName("StartChargeSeq")
    public String startChargeSeq;
    @SerializedName("ConnectorID")
    public String connectorID;
    @SerializedName("Data")
    public Data data;
    @SerializedName("FailReason")
    public int failReason;
    @SerializedName("Msg")
    public String msg;
    @SerializedName("FeeInfo")
    public FeeInfo feeInfo;

    /**
     * Every reading is a string, so callers must parse numbers themselves.
     */
    public static class Data {

        public String status;
        @SerializedName("now_I")
        public String nowI;
        @SerializedName("now_V")
        public String nowV;
        @SerializedName("BMS_I")
        public String bmsI;
        @SerializedName("BMS_V")
        public String bmsV;
        @SerializedName("name_user")
        public String userName;
        @SerializedName("start_time")
        public String startTime;
        @SerializedName("now_soc")
        public String nowSoc;
        @SerializedName("id_plate")
        public String plateId;
        @SerializedName("start_soc")
        public String startSoc;
        public String power;
        public String total;
        public String time;
        @SerializedName("number_ammeter")
        public String numberAmmeter;
    }


    /**
     * The service price and promotion ratio are ints and the other prices are floats; the JSON
     * keys totalele and totalser map to camel-case fields.
     */
    public static class FeeInfo {
        public int bsServPrice;
        public int bsPromRatio;
        public float bsElecPrice;
        public float totalPrice;
        @SerializedName("totalele")
        public float totalEle;
        @SerializedName("totalser")
        public float totalSer;
    }
}
