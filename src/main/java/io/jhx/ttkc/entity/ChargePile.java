/*
 * Serializable Gson model of one charging pile in a station: type, power, voltage, standard,
 * state, gun counts and base price.
 */
package io.jhx.ttkc.entity;

import java.io.Serializable;

public class ChargePile extends GsonObj<ChargePile> implements Serializable {
    public int id;
    public int stationId;
    public String name;
    public String chargeType;
    public String power;
    public String voltage;
    public String standard;
    public int state;
    public int gunCount;
    public int freeGunCount;
    public double basePrice;
}
