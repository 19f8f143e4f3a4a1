/*
 * Gson model pairing a duration and cost summary with a list of simple charge orders.
 */
package io.jhx.ttkc.entity;

import io.jhx.ttkc.entity.resp.LoginResult;

import java.util.List;

public class RespMoment extends GsonObj<LoginResult> {

    public OrderCount count;

    public List<SimpleChargeOrder> orders;

    public static class OrderCount {
        public int duration ;
        public float cost;
    }
}
