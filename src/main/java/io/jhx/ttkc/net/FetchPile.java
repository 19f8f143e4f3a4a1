/*
 * Request for one pile by id; the id replaces {id} in the path, so 3 gives .../station/pile/3.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

public class FetchPile extends BaseRequest {
    public int reqId;

    public FetchPile(int reqId) {
        this.reqId = reqId;
    }


    public String url() {

        return "http://api.charger.example:1001/charger/api/v2/app/station/pile/{id}".replace("{id}", "" + reqId);
    }
}
