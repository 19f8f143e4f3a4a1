/*
 * Gson fills retDataInfo from the answer's nested object of the same name. The JSON key "package"
 * lands in packageX, because package is a reserved word in Java.
 */
package io.jhx.ttkc.entity.pay;

import com.google.gson.annotations.SerializedName;

import io.jhx.ttkc.entity.GsonObj;

/**
 * WeChat payment parameters from the payment request.
 */
public class WXPaymentInfo extends GsonObj<WXPaymentInfo> {
    public WxPayParams retDataInfo;

    public static class WxPayParams {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
        @SerializedName("package")
        public String packageX;
    }
}
