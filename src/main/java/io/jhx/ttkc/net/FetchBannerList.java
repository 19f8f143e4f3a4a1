/*
 * Request for one page of the banner list; only the page number is sent, with no page size.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

public class FetchBannerList extends BaseRequest {
    public int reqPageNo;

    public FetchBannerList(int reqPageNo) {
        this.reqPageNo = reqPageNo;

    }

    public String url() {

        return "http://api.charger.example:1001/charger/api/v2/app/banner/list?pageNo=" + reqPageNo;
    }
}
