/*
 * Registers a new account: the constructor keeps phone, password and code, postBody writes them
 * under the same key names into a JSON object, and method and url give the verb post and REGISTER.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;
import io.jhx.ttkc.util.LogUtil;

import org.json.JSONObject;

/**
 * 注册
 */

public class Register extends BaseRequest {

   public String reqPhone;
   public String reqPwd;
   public String reqCode;

   public Register(String phone, String password, String code) {
      this.reqPhone = phone;
      this.reqPwd = password;
      this.reqCode = code;
   }

   @Override
   public JSONObject postBody() {
      JSONObject json = new JSONObject();
      try {
         json.put("phone", reqPhone);
         json.put("password", reqPwd);
         json.put("code", reqCode);
      } catch (Exception e) {
         // Errors are logged, not rethrown, so the caller still receives whatever keys were added
         // before the failure.
         LogUtil.e(e.toString());
      }
      return json;
   }

   @Override
   public String method() {
      return "post";
   }

   @Override
   public String url() {
      return Urls.v2.REGISTER;
   }

}
