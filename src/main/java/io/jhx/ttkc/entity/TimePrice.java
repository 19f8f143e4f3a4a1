/*
 * Serializable Gson model of a time slot with power and service rates.
 */
package io.jhx.ttkc.entity;

import java.io.Serializable;

public class TimePrice extends GsonObj<TimePrice> implements Serializable {
    public String time;
    public double powerRate;
    public double serviceRate;

}
