/*
 * Paged request for a user's score list. The constructor takes page number before page size, while
 * the field line declares size first, so pass arguments in constructor order.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

/**
 * 获取积分列表
 */

public class FetchBonusPointList extends BaseRequest {
    public int reqPageSize, reqPageNo;
    public long reqUserid;

    public FetchBonusPointList(int reqPageNo, int reqPageSize, long reqUserid) {
        this.reqPageNo = reqPageNo;
        this.reqPageSize = reqPageSize;
        this.reqUserid = reqUserid;
    }

    public String url() {
        return "http://api.charger.example:1001/charger/api/v2/app/account/score/list?pageNo=" + reqPageNo + "&pageSize=" + reqPageSize + "&userId=" + reqUserid;
    }
}
