/*
 * Paged request for the station list, sending page number and page size; 1 and 10 give
 * ?pageNo=1&pageSize=10.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

public class FetchStationList extends BaseRequest {
    public int reqPageNo, reqPageSize;

    public FetchStationList(int reqPageNo, int reqPageSize) {
        this.reqPageNo = reqPageNo;
        this.reqPageSize = reqPageSize;
    }

    public String url() {

        return "http://api.charger.example:1001/charger/api/v2/app/station/list?pageNo=" + reqPageNo + "&pageSize=" + reqPageSize;
    }
}
