/*
 * Marks one message as read for a user: postBody puts the message id under the key id and the user
 * id under userId, and method and url give the verb put and SET_MSG_READ.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;
import io.jhx.ttkc.util.LogUtil;

import org.json.JSONObject;

/**
 * 设置消息已读
 */

public class setMsgRead extends BaseRequest {

   public long reqId;
   public long reqUserId;

   public setMsgRead(long id, long userId) {
      this.reqId = id;
      this.reqUserId = userId;
   }

   @Override
   public JSONObject postBody() {
      JSONObject json = new JSONObject();
      try {
         json.put("id", reqId);
         json.put("userId", reqUserId);
      } catch (Exception e) {
         LogUtil.e(e.toString());
      }
      return json;
   }

   @Override
   public String method() {
      return "put";
   }

   @Override
   public String url() {
      return Urls.v2.SET_MSG_READ;
   }

}
