/*
 * Request that checks for an existing order by sending the gun number and the user id as the
 * gunNum and userId query parameters.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

public class CheckOrderExist extends BaseRequest {
    public long reqGunNum, reqUserId;

    public CheckOrderExist(long reqGunNum, long reqUserId) {
        this.reqGunNum = reqGunNum;
        this.reqUserId = reqUserId;
    }

    public String url() {

        return "http://api.charger.example:1001/charger/api/v2/app/orders/detail/check?gunNum=" + reqGunNum
                + "&userId=" + reqUserId;
    }
}
