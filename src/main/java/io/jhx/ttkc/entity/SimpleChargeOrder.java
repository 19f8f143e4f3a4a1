/*
 * One row of a charge order list: station, user phone, type, energy, cost, duration, group, start
 * time, ending SOC and status.
 */
package io.jhx.ttkc.entity;

import io.jhx.ttkc.entity.resp.LoginResult;

public class SimpleChargeOrder extends GsonObj<LoginResult> {

    public long id;
    public String stationName;
    public String userPhone;
    public String type;
    public float chargeEleTotal;
    public float costEle;
    public String duration;
    public String group;
    public String beginTime;
    public int endSoc;
    public int status;
}
