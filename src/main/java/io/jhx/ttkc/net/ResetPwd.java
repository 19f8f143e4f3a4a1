/*
 * Resets a password by phone number: the constructor stores phone, new password and code, and
 * postBody sends the new password under the key password, not newPwd, with the verb put and
 * RESET_PWD.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;
import io.jhx.ttkc.util.LogUtil;

import org.json.JSONObject;

public class ResetPwd extends BaseRequest {
   public String reqPhone;
   public String reqNewPwd;
   public String reqCode;

   public ResetPwd(String phone, String password, String code) {
      this.reqPhone = phone;
      this.reqNewPwd = password;
      this.reqCode = code;
   }

   @Override
   public JSONObject postBody() {
      JSONObject json = new JSONObject();
      try {
         json.put("phone", reqPhone);
         // With org.json, a null reqNewPwd removes the key instead of writing a null value.
         json.put("password", reqNewPwd);
         json.put("code", reqCode);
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
      return Urls.v2.RESET_PWD;
   }
}
