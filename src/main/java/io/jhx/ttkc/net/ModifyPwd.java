/*
 * Asks the server to change one user's password: the constructor stores the user id and the old
 * and new passwords, postBody writes them under the keys userId, oldPwd and newPwd, and method and
 * url give the verb put and the MODIFY_PWD endpoint.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;
import io.jhx.ttkc.util.LogUtil;

import org.json.JSONObject;

/**
 * 修改密码
 */

public class ModifyPwd extends BaseRequest {

   public long reqUserId;
   public String reqOldPwd;
   public String reqNewPwd;

   public ModifyPwd(long userId, String oldPwd, String newPwd) {
      this.reqUserId = userId;
      this.reqOldPwd = oldPwd;
      this.reqNewPwd = newPwd;
   }

   @Override
   public JSONObject postBody() {
      JSONObject json = new JSONObject();
      try {
         json.put("userId", reqUserId);
         json.put("oldPwd", reqOldPwd);
         json.put("newPwd", reqNewPwd);
      } catch (Exception e) {
         // A failing put is only logged, so the caller gets the body built so far instead of an
         // exception.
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
      return Urls.v2.MODIFY_PWD;
   }

}
