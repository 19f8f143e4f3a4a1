/*
 * Builds a signed XML unified-order request for the WeChat payment API, posts it on a new thread
 * and reads the XML reply with a pull parser. WXReq holds the order fields, produces both the XML
 * body and its signature, and supplies the sign and Md5 helpers that postTest reuses. From the
 * reply, postTest keeps appid, mch_id, nonce_str and prepay_id. It signs them again with a fresh
 * timestamp and the same KEY, and hands the resulting JSON to an OnUnifiedorder callback. The
 * callback runs on the worker thread.
 */
package io.jhx.ttkc.wxapi;

import android.util.Xml;

import io.jhx.ttkc.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class WXHttpPostUtil {
    private static final String sUrl = "https://api.mch.weixin.qq.com/pay/unifiedorder";

    /**
     * Each instance draws its nonce_str once, at construction, so the XML element and the
     * signature computed later from the same instance always carry the same value.
     */
    public static class WXReq {
        public static final String APP_ID = "YOUR_WX_APP_ID";
        public static final String MCH_ID = "YOUR_MCH_ID";
        public static final String KEY = "YOUR_API_KEY";

        String body = "商品描述:示例APP支付测试";
        String nonce_str = getRandomString();
        String notify_url = "http://203.0.113.10:1001/web/main";
        String out_trade_no = "1415659990";

        String spbill_create_ip = "203.0.113.20";
        String total_fee = "1"; //0.01元
        String trade_type = "APP";


        /**
         * Field values are inserted verbatim, without XML escaping, so they must already be valid
         * XML text. The sign element is computed last and is not part of its own input.
         */
        public String toXML() {
            String bd = "<body>" + body + "</body>";
            String nc_str = "<nonce_str>" + nonce_str + "</nonce_str>";
            String notify = "<notify_url>" + notify_url + "</notify_url>";
            String out_trade = "<out_trade_no>" + out_trade_no + "</out_trade_no>";
            String spbill = "<spbill_create_ip>" + spbill_create_ip + "</spbill_create_ip>";
            String total = "<total_fee>" + total_fee + "</total_fee>";
            String ttype = "<trade_type>" + trade_type + "</trade_type>";
            String sign = "<sign>" + getSign() + "</sign>";
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<xml>"
                    + "<appid>" + APP_ID + "</appid>"
                    + bd
                    + "<mch_id>" + MCH_ID + "</mch_id>"
                    + nc_str
                    + notify
                    + out_trade
                    + spbill
                    + total
                    + ttype
                    + sign
                    + "</xml>";
            return xml;
        }

        private String getSign() {
            // TreeMap keeps keys in ascending string order, and sign concatenates in that order.
            // This key set must match the elements written by toXML, or the signature will not
            // describe the sent fields.
            SortedMap<String, String> reqMap = new TreeMap<>();
            reqMap.put("appid", APP_ID);
            reqMap.put("body", body);
            reqMap.put("mch_id", MCH_ID);
            reqMap.put("nonce_str", nonce_str);
            reqMap.put("notify_url", notify_url);
            reqMap.put("out_trade_no", out_trade_no);
            reqMap.put("spbill_create_ip", spbill_create_ip);
            reqMap.put("total_fee", total_fee);
            reqMap.put("trade_type", trade_type);

            return sign(reqMap, KEY);
        }

        /**
         * Joins entries as key=value pairs separated by "&" in map iteration order, appends
         * "&key=" plus keys, and returns the uppercase MD5 hex. Example: {a=1, b=2} with keys "K"
         * gives "a=1&b=2&key=K". An empty map gives "&key=K". If Md5 returns null, toUpperCase
         * throws, the exception is logged and "" is returned.
         */
        public static String sign(SortedMap<String, String> map, String keys) {

            try {
                String sign = "";
                // 通过Map.entrySet遍历key和value
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Only the first pair is written without a leading "&".
                    if (sign.length() == 0) {
                        sign += entry.getKey() + "=" + entry.getValue();
                    } else {
                        sign += "&" + entry.getKey() + "=" + entry.getValue();
                    }
                }
                sign += "&key=" + keys;

                return Md5(sign).toUpperCase();

            } catch (Exception e) {
                LogUtil.e(e.toString());
            }

            return "";
        }


        /**
         * 生成一个10000以内的随机数字（主要用于微信签名）
         */
        private static String getRandomString() {
            // Yields a decimal string from 0 to 9999, for example "427".
            return "" + new Random().nextInt(10000);
        }

        public static String getTimeStamp() {
            // Integer division of epoch milliseconds by 10, for example 1234567890 ms gives
            // "123456789".
            return "" + new Date().getTime() / 10;
        }


        /**
         * Hashes the UTF-8 bytes of the input and writes each of the 16 digest bytes as two
         * lowercase hex characters, giving 32 characters. Returns null if the digest or encoding
         * fails.
         */
        public static final String Md5(String md5) {

            char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

            try {
                byte[] btInput = md5.getBytes("UTF-8");

                // 获得MD5摘要算法的 MessageDigest 对象
                MessageDigest mdInst = MessageDigest.getInstance("MD5");

                // 使用指定的字节更新摘要
                mdInst.update(btInput);

                // 获得摘要
                byte[] md = mdInst.digest();

                // 把摘要转换成十六进制的字符串形式
                int j = md.length;
                char str[] = new char[j * 2];
                int k = 0;
                for (byte b : md) {
                    // The byte is sign-extended to int before the shift, and "& 0xf" keeps only
                    // its high nibble. For (byte)0xA3, 0xFFFFFFA3 >>> 4 & 0xf is 0xA, so 'a' is
                    // written; the next line adds '3', giving "a3".
                    str[k++] = hexDigits[b >>> 4 & 0xf];
                    str[k++] = hexDigits[b & 0xf];
                }
                return new String(str);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Both methods are called on the background thread started by postTest, so implementations
     * must post to the UI thread themselves.
     */
    public interface OnUnifiedorder {
        void onSuccess(String data);

        void onError(String err);
    }

    /**
     * Builds the request on the caller's thread, then does network I/O, parsing and signing on a
     * new thread. A null cb is allowed, and results are then dropped.
     */
    public static void postTest(final OnUnifiedorder cb) {
        final WXReq req = new WXReq();
        new Thread() {
            @Override
            public void run() {
                try {

                    // The body is encoded before the headers are set so that Content-Length counts
                    // UTF-8 bytes; the Chinese characters in body take several bytes each.
                    byte[] bt_xml_req = req.toXML().getBytes("utf-8");
                    URL url = new URL(sUrl);
                    HttpURLConnection http = (HttpURLConnection) url.openConnection();
                    http.setConnectTimeout(1000 * 5); //毫秒数
                    http.setDoOutput(true);
                    http.setDoInput(true);
                    http.setUseCaches(false);
                    http.setRequestMethod("POST");

                    http.setRequestProperty("Connection", "Keep-Alive");
                    http.setRequestProperty("Charset", "UTF-8");
                    http.setRequestProperty("Content-Length", String.valueOf(bt_xml_req.length));
                    http.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");

                    http.setRequestProperty("X-ClientType", "2");

                    http.getOutputStream().write(bt_xml_req);
                    http.getOutputStream().flush();
                    http.getOutputStream().close();

                    String xml = null;
                    // Reading the response code completes the request. Any status other than 200
                    // throws, and the outer catch reports it via onError.
                    int code = http.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) { // 正常响应
                        InputStream is = http.getInputStream(); // 获得返回的输入流
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        // Reads until end of stream so the whole reply is buffered before it is
                        // decoded as UTF-8.
                        while ((len = is.read(buffer)) != -1) {
                            baos.write(buffer, 0, len);
                        }
                        xml = baos.toString("utf-8");
                        baos.close();
                    } else {
                        throw new RuntimeException("请求url失败");
                    }

                    String tagName = null;
                    String appid = "";
                    String mch_id = "";
                    String prepay_id = "";
                    String nonce_str = "";
                    // Taken once so the JSON field and the second signature use the same
                    // timestamp.
                    String timestamp = WXReq.getTimeStamp();

                    XmlPullParser xmlParser = Xml.newPullParser();

                    try {
                        // 设置输入流,并指明编码方式
                        xmlParser.setInput(new ByteArrayInputStream(xml.getBytes("UTF-8")), "UTF-8");

                        // 读取第一个事件
                        int event = xmlParser.getEventType();
                        // nextToken also reports text, whitespace and other token types; only
                        // START_TAG is acted on.
                        while (event != XmlPullParser.END_DOCUMENT) {
                            switch (event) {
                                case XmlPullParser.START_DOCUMENT:
                                    break;

                                case XmlPullParser.START_TAG:
                                    // 获取当前element的名字
                                    tagName = xmlParser.getName();
                                    // The root xml element holds child elements, so nextText would
                                    // fail on it; it is skipped and parsing continues into its
                                    // children.
                                    if (tagName == null || tagName.equals("\n") || tagName.equals("xml")) {
                                        break;
                                    }
                                    // nextText returns the element's text and moves to its
                                    // END_TAG. Unmatched tags such as return_code are read and
                                    // ignored.
                                    String value = xmlParser.nextText();
                                    if ("appid".equals(tagName)) {
                                        appid = value;
                                    } else if ("mch_id".equals(tagName)) {
                                        mch_id = value;
                                    } else if ("nonce_str".equals(tagName)) {
                                        nonce_str = value;
                                    } else if ("sign".equals(tagName)) {
                                        // The reply's sign value is not used.
                                        break;
                                    } else if ("prepay_id".equals(tagName)) {
                                        prepay_id = value;
                                    }
                                    break;
                                case XmlPullParser.END_TAG:
                                    break;
                            }
                            event = xmlParser.nextToken();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (cb != null) cb.onError(e.getMessage());
                    }

                    // A non-empty appid is taken as success. Otherwise the raw reply XML is passed
                    // to onError, for example a reply carrying only return_code and return_msg.
                    if (!"".equals(appid)) {
                        JSONObject json = new JSONObject();
                        json.put("retState", 0);
                        json.put("appid", appid);
                        json.put("partnerid", mch_id);
                        json.put("prepayid", prepay_id);
                        json.put("package", "Sign=WXPay");
                        json.put("noncestr", nonce_str);
                        json.put("timestamp", timestamp);

                        // Sorted, the six keys become appid, noncestr, package, partnerid,
                        // prepayid, timestamp. sign joins them in that order with the same KEY
                        // used for the request.
                        SortedMap<String, String> reqMap = new TreeMap<>();
                        reqMap.put("appid", appid);
                        reqMap.put("partnerid", mch_id);
                        reqMap.put("prepayid", prepay_id);
                        reqMap.put("package", "Sign=WXPay");
                        reqMap.put("noncestr", nonce_str);
                        reqMap.put("timestamp", timestamp);
                        String sign_tmp = WXReq.sign(reqMap, WXReq.KEY);
                        json.put("sign", sign_tmp);

                        if (cb != null) cb.onSuccess(json.toString());
                    } else {
                        if (cb != null) cb.onError(xml);
                        return;
                    }

                } catch (Exception e) {
                    // Catches connection and status failures as well as JSON errors and reports
                    // the exception message.
                    e.printStackTrace();
                    if (cb != null) cb.onError(e.getMessage());
                }
            }
        }.start();
    }
}
