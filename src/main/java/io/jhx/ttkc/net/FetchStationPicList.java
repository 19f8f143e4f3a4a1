/*
 * Request for a station's pictures; the station id replaces {id}, so 4 gives .../station/4/pics.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

public class FetchStationPicList extends BaseRequest {
    public int reqStnId;

    public FetchStationPicList(int reqStnId) {
        this.reqStnId = reqStnId;
    }


    public String url() {

        return "http://api.charger.example:1001/charger/api/v2/app/station/{id}/pics".replace("{id}", "" + reqStnId);
    }
}
