/*
 * Paged request for an account's transaction list, sending page number, page size, user id and a
 * per-call timestamp.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

import org.joda.time.DateTime;

public class FetchAccountTransactionList extends BaseRequest {
    public int reqPageNo, reqPageSize;
    public long reqUserid;

    public FetchAccountTransactionList(int reqPageNo, int reqPageSize, long reqUserid) {
        this.reqPageNo = reqPageNo;
        this.reqPageSize = reqPageSize;
        this.reqUserid = reqUserid;
    }

    public String url() {
        // Built on each url() call, not at construction, so a request object reused later carries
        // the newer time; the pattern gives underscore-separated fields from year to second.
        String nonceTime = DateTime.now().toString("yyyy_MM_dd_HH_mm_ss");
        return "http://api.charger.example:1001/charger/api/v2/app/account/transaction/list?pageNo=" + reqPageNo
                + "&pageSize=" + reqPageSize
                + "&userId=" + reqUserid
                + "&nonceTime=" + nonceTime;
    }
}
