/*
 * Paged request for the FAQ catalog, sending page number then page size as query parameters,
 * giving ?pageNo=1&pageSize=20 for 1 and 20.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

public class FetchUseFaqCatalog extends BaseRequest {
    public int reqPageNo, reqPageSize;

    public FetchUseFaqCatalog(int reqPageNo, int reqPageSize) {
        this.reqPageNo = reqPageNo;
        this.reqPageSize = reqPageSize;
    }

    public String url() {

        return "http://api.charger.example:1001/charger/api/v2/app/usefaq/catalog" + "?pageNo=" + reqPageNo + "&pageSize=" + reqPageSize;
    }
}
