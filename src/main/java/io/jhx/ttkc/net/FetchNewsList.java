/*
 * Request for one page of the news list, sending only the page number.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

public class FetchNewsList extends BaseRequest {
    public int reqPageNo;

    public FetchNewsList(int reqPageNo) {
        this.reqPageNo = reqPageNo;
    }

    public String url() {

        return "http://api.charger.example:1001/charger/api/v2/app/news/list?pageNo=" + reqPageNo;
    }
}
