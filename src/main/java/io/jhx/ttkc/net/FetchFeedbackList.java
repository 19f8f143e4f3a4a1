/*
 * Paged request for a user's feedback message list, filtered by reqFlag.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

public class FetchFeedbackList extends BaseRequest {
    /**
     * Values for reqFlag, sent as the flag parameter: FLAG_ALL is 0 and the others run from 1 to
     * 4.
     */
    public static final int FLAG_ALL = 0;
    public static final int FLAG_FEEDBACK = 1;
    public static final int FLAG_REFUND = 2;
    public static final int FLAG_BILL = 3;
    public static final int FLAG_DEL_ACCOUNT = 4;
    public int reqPageNo, reqPageSize, reqFlag;
    public long reqUserid;


    /**
     * Parameters come as page number, page size, user id, then flag, the same order the query uses
     * in url().
     */
    public FetchFeedbackList(int reqPageNo, int reqPageSize, long
            reqUserid, int reqFlag) {
        this.reqPageNo = reqPageNo;
        this.reqPageSize = reqPageSize;
        this.reqUserid = reqUserid;
        this.reqFlag = reqFlag;
    }

    public String url() {
        return "http://api.charger.example:1001/charger/api/v2/app/message/feedback/list?pageNo=" + reqPageNo + "&pageSize=" + reqPageSize + "&userId=" + reqUserid + "&flag=" + reqFlag;
    }
}
