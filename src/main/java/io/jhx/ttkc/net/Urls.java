/*
 * Holds the server endpoints as string constants, each one BASE_URL joined with a path. Request
 * classes such as Register and StopCharge read them through Urls.v2 in their url methods. Some
 * paths carry a literal {id} segment that plain concatenation leaves untouched. None of the
 * request classes shown here use those templates.
 */
package io.jhx.ttkc.net;

/**
 * Urls holds nothing but the nested v2 group, so endpoints are reached as Urls.v2.NAME without
 * creating any instance.
 */
public class Urls {

   /**
    * Java lets an inner class like v2 hold these static fields because each is a constant
    * expression built from string literals. A field computed at run time would not be allowed here
    * on Java releases before 16. Because the values are compile-time constants, classes that read
    * them keep the text fixed when they are built, so a change here means rebuilding those classes
    * too.
    */
   public class v2 {

      /**
       * BASE_URL has no trailing slash, so every path below starts with one. REGISTER, for
       * example, becomes BASE_URL followed by /account/register. The field is private, so other
       * classes see only the finished endpoints, and changing it moves every endpoint at once, the
       * {id} templates included.
       */
      private static final String BASE_URL = "http://www.evcharge.example:1001/charger/api/v2/app";

      /**
       * 获取注册验证码
       */
      public static final String FETCH_REGISTER_AUTH_CODE = BASE_URL + "/account/sms/authCode";

      /**
       * 获取服务验证码
       */
      public static final String FETCH_SERVICE_AUTH_CODE = BASE_URL + "/account/sms/{id}";

      /**
       * 注册
       */
      public static final String REGISTER = BASE_URL + "/account/register";

      /**
       * 登录
       */
      public static final String LOGIN = BASE_URL + "/account/login";

      /**
       * 重置密码
       */
      public static final String RESET_PWD = BASE_URL + "/account/resetPassword";

      /**
       * 更新用户信息
       */
      public static final String UPDATE_PROFILE = BASE_URL + "/account/update";

      /**
       * 获取用户信息
       */
      public static final String FETCH_USER_INFO = BASE_URL + "/account/{id}";

      /**
       * 获取资讯列表
       */
      public static final String FETCH_NEWS_LIST = BASE_URL + "/news/list";

      /**
       * 获取Banner列表
       */
      public static final String FETCH_BANNER_LIST = BASE_URL + "/banner/list";

      /**
       * 获取充电站列表
       */
      public static final String FETCH_STATION_LIST = BASE_URL + "/station/list";

      /**
       * 获取附近充电站
       */
      public static final String FETCH_STATION_NEARBY = BASE_URL + "/station/nearby";

      /**
       * 获取充电站图片
       */
      public static final String FETCH_STATION_PICS = BASE_URL + "/station/{id}/pics";

      /**
       * 获取充电站信息
       */
      public static final String FETCH_STATION = BASE_URL + "/station/{id}";

      /**
       * 获取充电站下属充电桩信息
       */
      public static final String FETCH_STATION_PILES = BASE_URL + "/station/{id}/piles";

      /**
       * 获取充电桩信息
       */
      public static final String FETCH_STATION_PILE = BASE_URL + "/station/pile/{id}";

      /**
       * 获取某充电桩下属充电枪
       */
      public static final String FETCH_STATION_PILE_GUNS = BASE_URL + "/station/pile/{id}/guns";

      /**
       * 搜索充电站
       */
      public static final String FETCH_STATION_SEARCH = BASE_URL + "/station/search";

      /**
       * 开始充电
       */
      public static final String START_CHARGE = BASE_URL + "/station/pile/gun/open";

      /**
       * 结束充电
       */
      public static final String STOP_CHARGE = BASE_URL + "/station/pile/gun/close";

      /**
       * 获取服务设置
       */
      public static final String FETCH_SER_SETTINGS = BASE_URL + "/account/sersettings";

      /**
       * 获取用户订单列表
       */
      public static final String FETCH_ORDER_LIST = BASE_URL + "/orders/list";

      /**
       * 获取用户订单详情
       */
      public static final String FETCH_ORDER_DETAIL = BASE_URL + "/orders/detail";

      /**
       * 判断订单是否存在
       */
      public static final String CHECK_ORDER_EXIST = BASE_URL + "/orders/detail/check";

      /**
       * 微信支付
       */
      public static final String CREATE_WX_PAYMENT = BASE_URL + "/payment/wx";

      /**
       * 支付宝
       */
      public static final String CREATE_ALIPAY_PAYMENT = BASE_URL + "/payment/alipay";

      /**
       * 获取积分列表
       */
      public static final String FETCH_SCORE_LIST = BASE_URL + "/account/score/list";

      /**
       * 获取蚂蚁币操作记录
       */
      public static final String FETCH_ANT_TRANSACTION_LIST = BASE_URL + "/account/transaction/list";

      /**
       * 判断短信是否可用
       */
      public static final String CHECK_SMS_ENABLE = BASE_URL + "/account/sms/enable";

      /**
       * 获取消息
       */
      public static final String FETCH_MSG = BASE_URL + "/message/{id}";

      /**
       * 获取消息列表
       */
      public static final String FETCH_MSG_LIST = BASE_URL + "/message/list";

      /**
       * 获取未读消息数
       */
      public static final String FETCH_MSG_UNREAD_COUNT = BASE_URL + "/message/unreadcount";

      /**
       * 获取消息中心
       */
      public static final String FETCH_MSG_CENTER = BASE_URL + "/message/center";

      /**
       * 设置消息已读
       */
      public static final String SET_MSG_READ = BASE_URL + "/message/setread";

      /**
       * 修改密码
       */
      public static final String MODIFY_PWD = BASE_URL + "/account/updatepwd";

      /**
       * 获取新版本APP
       */
      public static final String FETCH_APP_VERSION = BASE_URL + "/account/getapk";

      /**
       * 获取使用帮助目录
       */
      public static final String FETCH_USE_FAQ_CATALOG = BASE_URL + "/usefaq/catalog";

      /**
       * 获取使用帮助内容
       */
      public static final String FETCH_USE_FAQ = BASE_URL + "/usefaq/{id}";

      /**
       * 提交反馈信息
       */
      public static final String UPLOAD_FEEDBACK_INFO = BASE_URL + "/message/addfeedback";

      /**
       * 获取反馈信息列表
       */
      public static final String FETCH_FEEDBACK_LIST = BASE_URL + "/message/feedback/list";

      /**
       * 提交反馈图片
       */
      public static final String UPLOAD_FEEDBACK_IMAGE = BASE_URL + "/message/feedbackupload";

   }

}
