/*
 * Paged station search by keyword.
 */
package io.jhx.ttkc.net;

import android.net.Uri;

import io.jhx.ttkc.net.base.BaseRequest;

public class FetchStationSearch extends BaseRequest {
    public int reqPageNo, reqPageSize;
    public String reqKey;

    public FetchStationSearch(int reqPageNo, int reqPageSize, String reqKey) {
        this.reqPageNo = reqPageNo;
        this.reqPageSize = reqPageSize;
        this.reqKey = reqKey;
    }

    public String url() {

        // Uri.encode percent-encodes the key, so spaces, '&' or non-ASCII text cannot break the
        // query; "a b" is sent as a%20b.
        return "http://api.charger.example:1001/charger/api/v2/app/station/search?pageNo=" + reqPageNo + "&pageSize=" + reqPageSize + "&key=" + Uri.encode(reqKey);
    }
}
