/*
 * Requests an SMS auth code for registration to the given phone number.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

import org.joda.time.DateTime;

public class FetchRegisterAuthCode extends BaseRequest {
    public String reqPhone;

    public FetchRegisterAuthCode(String reqPhone) {
        this.reqPhone = reqPhone;
    }

    public String url() {
        // The phone is appended as given, followed by a timestamp made at each url() call.
        String nonceTime = DateTime.now().toString("yyyy_MM_dd_HH_mm_ss");
        return "http://api.charger.example:1001/charger/api/v2/app/account/sms/authCode?phoneNum=" + reqPhone + "&nonceTime=" + nonceTime;
    }
}
