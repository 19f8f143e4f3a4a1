/*
 * Login request that sends the phone and password as query parameters, each passed through
 * Uri.encode so characters such as '&' or '=' are percent-encoded.
 */
package io.jhx.ttkc.net;

import android.net.Uri;

import io.jhx.ttkc.net.base.BaseRequest;

public class Login extends BaseRequest {
    public String reqPhone, reqPwd;

    public Login(String reqPhone, String reqPwd) {
        this.reqPhone = reqPhone;
        this.reqPwd = reqPwd;
    }

    public String url() {
        return "http://api.charger.example:1001/charger/api/v2/app/account/login?phone="
                + Uri.encode(reqPhone) + "&pwd=" + Uri.encode(reqPwd);
    }
}
