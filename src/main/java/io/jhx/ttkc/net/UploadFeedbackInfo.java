/*
 * Submits a feedback message with the verb post to UPLOAD_FEEDBACK_INFO. The constructor stores
 * title, content, user id, picture list, flag and code. postBody maps them to JSON keys of the
 * same names and turns the picture list into a JSON array.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;
import io.jhx.ttkc.util.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传意见
 */

public class UploadFeedbackInfo extends BaseRequest {

   public String reqTitle;
   public String reqContent;
   public long reqUserId;
   public List<String> reqPics;
   public int reqFlag;
   public String reqCode;

   public UploadFeedbackInfo(String title, String content, long userId, List<String> pics, int flag, String code) {
      this.reqTitle = title;
      this.reqContent = content;
      this.reqUserId = userId;
      this.reqPics = pics;
      this.reqFlag = flag;
      this.reqCode = code;
   }

   @Override
   public JSONObject postBody() {
      JSONObject json = new JSONObject();
      try {
         // The array is created before the check, so a null or empty reqPics still sends pics as
         // an empty array rather than dropping the key. Two entries, for example, give a
         // two-element array in list order.
         JSONArray array = new JSONArray();
         if (reqPics != null && reqPics.size() > 0) {
            for (String str : reqPics) {
               array.put(str);
            }
         }
         json.put("title", reqTitle);
         json.put("content", reqContent);
         json.put("userId", reqUserId);
         json.put("pics", array);
         json.put("flag", reqFlag);
         json.put("code", reqCode);
      } catch (Exception e) {
         // Errors are only logged, so a failure part-way leaves the keys added up to that point
         // and no others.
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
      return Urls.v2.UPLOAD_FEEDBACK_INFO;
   }
}
