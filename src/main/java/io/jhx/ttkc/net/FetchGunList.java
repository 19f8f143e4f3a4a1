/*
 * Paged request for the guns of one pile; the pile id fills the {id} path segment, so id 7 with
 * page 1 and size 10 gives .../station/pile/7/guns?pageNo=1&pageSize=10.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

public class FetchGunList extends BaseRequest {
    public int reqPageNo, reqPageSize, reqPileId;

    public FetchGunList(int reqPageNo, int reqPageSize, int reqPileId) {
        this.reqPageNo = reqPageNo;
        this.reqPageSize = reqPageSize;
        this.reqPileId = reqPileId;
    }


    public String url() {

        return "http://api.charger.example:1001/charger/api/v2/app/station/pile/{id}/guns".replace("{id}", "" + reqPileId) + "?pageNo=" + reqPageNo + "&pageSize=" + reqPageSize;
    }
}
