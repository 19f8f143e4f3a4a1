/*
 * Gson model of a start-charge reply. It uses the same six capitalized keys as ChargeInfo's
 * top-level fields, without Data and FeeInfo.
 */
package io.jhx.ttkc.entity;

import com.google.gson.annotations.SerializedName;

public class ScanToChargeResult extends GsonObj<ScanToChargeResult> {

    @SerializedName("SuccStat")
    public int succStat;
    @SerializedName("StartChargeSeqStat")
    public int startChargeSeqStat;
    @SerializedName("StartChargeSeq")
    public String startChargeSeq;
    @SerializedName("ConnectorID")
    public String connectorID;
    @SerializedName("FailReason")
    public int failReason;
    @SerializedName("Msg")
    public String msg;
}
