/*
 * Parameterless request whose url() is the fixed SMS enable endpoint.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

public class CheckSmsEnable extends BaseRequest {
    public CheckSmsEnable() {}

    public String url() {

        return "http://api.charger.example:1001/charger/api/v2/app/account/sms/enable";
    }
}
