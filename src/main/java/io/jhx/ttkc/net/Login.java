package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;
import io.jhx.ttkc.util.StringUtil;

public class Login extends BaseRequest {
    public String reqPhone, reqPwd;

    public Login(String reqPhone, String reqPwd) {
        this.reqPhone = reqPhone;
        this.reqPwd = reqPwd;
    }

    public String url() {
        return "http://api.charger.example:1001/charger/api/v2/app/account/login?phone="
                + StringUtil.getURLEncode(reqPhone) + "&pwd=" + StringUtil.getURLEncode(reqPwd);
    }
}
