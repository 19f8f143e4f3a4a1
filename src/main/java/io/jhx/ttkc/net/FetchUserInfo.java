/*
 * Request for one account by string id, which is placed in the path, followed by a nonceTime
 * timestamp taken when url() runs.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

import org.joda.time.DateTime;

public class FetchUserInfo extends BaseRequest {
    public String reqId;

    public FetchUserInfo(String reqId) {
        this.reqId = reqId;
    }

    public String url() {
        String nonceTime = DateTime.now().toString("yyyy_MM_dd_HH_mm_ss");
        return "http://api.charger.example:1001/charger/api/v2/app/account/{id}".replace("{id}", "" + reqId) + "?nonceTime=" + nonceTime;
    }
}
