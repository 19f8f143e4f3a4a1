/*
 * Requests an SMS auth code for a service chosen by one of the SERVICE_ constants, whose value
 * becomes the last path segment. SERVICE_REFUND, for example, gives .../account/sms/3?phoneNum=
 * followed by the phone and a nonceTime.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

import org.joda.time.DateTime;

/**
 * 忘记密码，退款，注销账户验证码
 */

public class FetchServiceAuthCode extends BaseRequest {
    public static final int SERVICE_FORGET = 2;
    public static final int SERVICE_REFUND = 3;
    public static final int SERVICE_DEL_ACCOUNT = 4;
    public int reqService;
    public String reqPhone;

    public FetchServiceAuthCode(int reqService, String reqPhone) {
        this.reqService = reqService;
        this.reqPhone = reqPhone;
    }

    public String url() {
        // The timestamp is made when url() runs, not when the request is built.
        String nonceTime = DateTime.now().toString("yyyy_MM_dd_HH_mm_ss");
        return "http://api.charger.example:1001/charger/api/v2/app/account/sms/{id}".replace("{id}", "" + reqService) + "?phoneNum=" + reqPhone + "&nonceTime=" + nonceTime;
    }
}
