/*
 * Starts charging: only url is overridden, and it places userId and gunNum in the START_CHARGE
 * query string.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

/**
 * 开始充电
 */

public class StartCharge extends BaseRequest {

   public String reqUserId;
   public String reqGunNum;

   public StartCharge(String userId, String gunNum) {
      this.reqUserId = userId;
      this.reqGunNum = gunNum;
   }

   @Override
   public String url() {
      // Values are appended as given, so userId 7 and gunNum 3 give START_CHARGE followed by
      // ?userId=7&gunNum=3.
      return Urls.v2.START_CHARGE + "?userId=" + reqUserId + "&gunNum=" + reqGunNum;
   }
}
