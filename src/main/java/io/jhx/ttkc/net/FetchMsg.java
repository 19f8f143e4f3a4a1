/*
 * Request for one message, with reqId substituted into the path; 5 gives .../message/5.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

public class FetchMsg extends BaseRequest {
    public int reqId;

    public FetchMsg(int reqId) {
        this.reqId = reqId;
    }

    public String url() {

        return "http://api.charger.example:1001/charger/api/v2/app/message/{id}".replace("{id}", "" + reqId);
    }
}
