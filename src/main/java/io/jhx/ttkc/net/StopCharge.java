/*
 * Ends a charging session: only url is overridden, and it carries gun number, user id and order id
 * as query parameters on STOP_CHARGE.
 */
package io.jhx.ttkc.net;

import io.jhx.ttkc.net.base.BaseRequest;

/**
 * 结束充电
 */

public class StopCharge extends BaseRequest {

   public long reqGunNum;
   public long reqUserId;
   public long reqOrderId;

   public StopCharge(long gunNum, long userId, long orderId) {
      this.reqGunNum = gunNum;
      this.reqUserId = userId;
      this.reqOrderId = orderId;
   }

   @Override
   public String url() {
      // The order id goes under the key id, so 3, 7 and 42 give ?gunNum=3&userId=7&id=42.
      return Urls.v2.STOP_CHARGE + "?gunNum=" + reqGunNum + "&userId=" + reqUserId + "&id=" + reqOrderId;
   }
}
