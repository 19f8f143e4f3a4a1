/*
 * Uploads one feedback picture by file path with the verb post to UPLOAD_FEEDBACK_IMAGE, handing
 * the file over through postFile rather than a JSON body.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

import java.io.File;

/**
 * 上传反馈图片
 */

public class UploadFeedbackImage extends BaseRequest {

   public String reqFile;

   public UploadFeedbackImage(String path) {
      this.reqFile = path;
   }

   @Override
   public File postFile() {
      File file = new File(reqFile);
      // A path that does not exist yields null instead of a File, so no missing file is passed on.
      if (!file.exists()) {
         file = null;
      }
      return file;
   }

   @Override
   public String method() {
      return "post";
   }

   @Override
   public String url() {
      return Urls.v2.UPLOAD_FEEDBACK_IMAGE;
   }
}
