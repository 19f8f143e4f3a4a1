/*
 * Paged request for the order list filtered by type and date. Both strings go into the query
 * exactly as given, so callers must supply them in the form the server expects.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

/**
 * 获取订单列表
 */

public class FetchChargeOrderList extends BaseRequest {
    public String reqType, reqDate;
    public int reqPageNo, reqPageSize;

    public FetchChargeOrderList(String reqType, String reqDate, int reqPageNo, int reqPageSize) {
        this.reqType = reqType;
        this.reqDate = reqDate;
        this.reqPageNo = reqPageNo;
        this.reqPageSize = reqPageSize;
    }

    public String url() {
        return "http://api.charger.example:1001/charger/api/v2/app/orders/list?type=" + reqType + "&date=" + reqDate + "&pageNo=" + reqPageNo + "&pageSize=" + reqPageSize;
    }
}
