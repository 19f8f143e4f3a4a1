/*
 * Sends edited user details with the verb put to UPDATE_PROFILE, using the User object's own
 * toJson output as the whole body.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.entity.User;
import io.jhx.ttkc.net.base.BaseRequest;
import io.jhx.ttkc.util.LogUtil;

import org.json.JSONObject;

/**
 * 更新用户信息
 */

public class UpdateProfile extends BaseRequest {

   public User reqUser;

   public UpdateProfile(User user) {
      this.reqUser = user;
   }

   @Override
   public JSONObject postBody() {
      JSONObject json = new JSONObject();
      try {
         // The empty object above is the fallback: if toJson throws, or reqUser is null and the
         // call raises a NullPointerException, the catch logs it and an empty body is returned.
         json = reqUser.toJson();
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
      return Urls.v2.UPDATE_PROFILE;
   }
}
