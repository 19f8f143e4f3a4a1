/*
 * Request for the message center data of one user, whose id is sent as the userId query parameter.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

public class FetchMsgCenter extends BaseRequest {
    public long reqUserid;

    public FetchMsgCenter(long reqUserid) {
        this.reqUserid = reqUserid;
    }

    public String url() {

        return "http://api.charger.example:1001/charger/api/v2/app/message/center?userId=" + reqUserid;
    }
}
