/*
 * Request for a user's unread message count, passing the long user id as userId.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

public class FetchMsgUnreadCount extends BaseRequest {
    public long reqUserId;

    public FetchMsgUnreadCount(long reqUserId) {
        this.reqUserId = reqUserId;
    }

    public String url() {

        return "http://api.charger.example:1001/charger/api/v2/app/message/unreadcount?userId=" + reqUserId;
    }
}
