/*
 * Paged request for a user's message list of one type.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

public class FetchMsgList extends BaseRequest {
    public int reqPageNo, reqPageSize, reqMsgType;
    public long reqUserid;

    public FetchMsgList(int reqPageNo, int reqPageSize, long reqUserid, int reqMsgType) {
        this.reqPageNo = reqPageNo;
        this.reqPageSize = reqPageSize;
        this.reqUserid = reqUserid;
        this.reqMsgType = reqMsgType;
    }

    public String url() {

        // reqMsgType is sent as the type parameter after pageNo, pageSize and userId; the
        // constructor likewise takes the user id before the type.
        return "http://api.charger.example:1001/charger/api/v2/app/message/list?pageNo=" + reqPageNo
                + "&pageSize=" + reqPageSize
                + "&userId=" + reqUserid
                + "&type=" + reqMsgType;
    }
}
