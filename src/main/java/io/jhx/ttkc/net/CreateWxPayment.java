/*
 * Request to the wx payment endpoint carrying fee and userId.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

import org.joda.time.DateTime;

public class CreateWxPayment extends BaseRequest {
    public int reqFee;
    public String reqUserId;

    public CreateWxPayment(int reqFee, String reqUserId) {
        this.reqFee = reqFee;
        this.reqUserId = reqUserId;
    }

    public String url() {
        // The timestamp is taken in the default zone at each url() call, down to the second, so
        // URLs built in different seconds differ.
        String nonceTime = DateTime.now().toString("yyyy_MM_dd_HH_mm_ss");
        return "http://api.charger.example:1001/charger/api/v2/app/payment/wx?fee=" + reqFee
                + "&userId=" + reqUserId
                + "&nonceTime=" + nonceTime;
    }
}
