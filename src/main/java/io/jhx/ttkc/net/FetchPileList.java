/*
 * Paged request for the piles of one station: the station id replaces {id} before the query is
 * appended, so 4 with page 2 and size 20 gives .../station/4/piles?pageNo=2&pageSize=20.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

public class FetchPileList extends BaseRequest {
    public int reqPageNo, reqPageSize, reqStnId;

    public FetchPileList(int reqPageNo, int reqPageSize, int reqStnId) {
        this.reqPageNo = reqPageNo;
        this.reqPageSize = reqPageSize;
        this.reqStnId = reqStnId;
    }

    public String url() {

        return "http://api.charger.example:1001/charger/api/v2/app/station/{id}/piles".replace("{id}", "" + reqStnId) + "?pageNo=" + reqPageNo + "&pageSize=" + reqPageSize;
    }
}
