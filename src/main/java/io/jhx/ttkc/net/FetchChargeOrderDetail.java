/*
 * Request for one order's detail by id and type; id 42 with type "a" builds
 * .../orders/detail?id=42&type=a.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

public class FetchChargeOrderDetail extends BaseRequest {
    public long reqOrderId;
    public String reqType;

    public FetchChargeOrderDetail(long reqOrderId, String reqType) {
        this.reqOrderId = reqOrderId;
        this.reqType = reqType;
    }

    public String url() {
        return "http://api.charger.example:1001/charger/api/v2/app/orders/detail?id=" + reqOrderId + "&type=" + reqType;
    }
}
