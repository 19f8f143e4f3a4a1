/*
 * Request for one station, with reqId replacing {id}; 9 gives .../station/9.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

public class FetchStation extends BaseRequest {
    public int reqId;
    public FetchStation(int reqId) {
        this.reqId = reqId;
    }

    public String url() {

        return "http://api.charger.example:1001/charger/api/v2/app/station/{id}".replace("{id}", "" + reqId);
    }
}
