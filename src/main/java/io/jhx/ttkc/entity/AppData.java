/*
 * Static accessors over PreferUtil string preferences. They store the login user JSON, user id,
 * authorization value, device id and order sequence, search history and server settings JSON.
 * Every value is kept as a string. The typed readers convert it when read: getUserIdLong,
 * getSearchHistory and parseUser. On missing or bad data getUserIdLong falls back to 0 and
 * getSearchHistory to an empty list. Login state is derived only from the stored user info being
 * non-empty.
 */
package io.jhx.ttkc.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.PreferUtil;

import java.util.ArrayList;
import java.util.List;

public class AppData {

    private static final String SER_SETTINGS = "ser_settings";

    private static final String USER_INFO = "user_info";
    private static final String USER_ID = "user_id";
    /**
     * The stored key string, not the constant name, identifies saved data; changing it loses
     * previously saved order sequences.
     */
    private static final String ORDER_SEQ = "order_sql";
    private static final String DEV_ID = "device_id";
    private static final String SEARCH_HISTORY = "search_history";

    /**
     * Also serves as the preference key for getAuthorization and setAuthorization.
     */
    public static final String AUTHORIZATION = "Authorization";
    public static final String PLATFORM = "Platform";


    /**
     * 清除本地客存储的数据
     */
    public static void clear() {
        PreferUtil.clearAll();
    }


    /**
     * Storing an empty user info string through setUserInfo makes this return false.
     */
    public static boolean isLogin() {
        return Checker.isNotEmpty(getUserInfo());
    }

    public static void setUserInfo(String strJson) {
        PreferUtil.setStringPreference(USER_INFO, strJson);
    }

    public static String getUserInfo() {
        return PreferUtil.getStringPreference(USER_INFO);
    }

    public static User parseUser() {
        return User.parse(getUserInfo(), User.class);
    }

    public static void setUserId(String userId) {
        PreferUtil.setStringPreference(USER_ID, userId);
    }

    /**
     * Returns 0 when no id is stored or it is not numeric, logging the parse exception; "42" gives
     * 42, "abc" gives 0.
     */
    public static long getUserIdLong() {
        String ssId = PreferUtil.getStringPreference(USER_ID);
        long userId = 0;
        try {
            userId = Long.valueOf(ssId);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        return userId;
    }

    public static String getUserId() {
        return PreferUtil.getStringPreference(USER_ID);
    }


    /**
     * A null or empty list is stored as "" rather than "[]", which getSearchHistory reads back as
     * an empty list.
     */
    public static void setSearchHistory(List<String> list) {
        String strList = "";
        try {
            if (list != null && list.size() > 0) {
                Gson gson = new Gson();
                strList = gson.toJson(list);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        PreferUtil.setStringPreference(SEARCH_HISTORY, strList);
    }

    /**
     * Never returns null: empty storage, JSON that parses to null, or a parse failure all yield a
     * new empty list.
     */
    public static List<String> getSearchHistory() {
        List<String> list = new ArrayList<>();
        try {
            String strLabels = PreferUtil.getStringPreference(SEARCH_HISTORY);
            if (Checker.isNotEmpty(strLabels)) {
                Gson gson = new Gson();
                list = gson.fromJson(strLabels, new TypeToken<List<String>>() {
                }.getType());
            }

            if (list == null) {
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
            list = new ArrayList<>();
        } finally {
            // Returning from finally makes the method yield the list even if the block above
            // threw.
            return list;
        }
    }


    public static void setDevId(String id) {
        PreferUtil.setStringPreference(DEV_ID, id);
    }

    public static String getDevId() {
        return PreferUtil.getStringPreference(DEV_ID);
    }

    public static void setOrderSeq(String seq) {
        PreferUtil.setStringPreference(ORDER_SEQ, seq);
    }

    public static String getAuthorization() {
        return PreferUtil.getStringPreference(AUTHORIZATION);
    }

    public static void setAuthorization(String authorization) {
        PreferUtil.setStringPreference(AUTHORIZATION, authorization);
    }

    public static String getOrderSeq() {
        return PreferUtil.getStringPreference(ORDER_SEQ);
    }

    /**
     * Blanks both the device id and the order sequence.
     */
    public static void clearOrderInfo() {
        setDevId("");
        setOrderSeq("");
    }

    /**
     * Raw JSON that StationAdapter parses into SerSettings on every row bind.
     */
    public static void setSerSettings(String str) {
        PreferUtil.setStringPreference(SER_SETTINGS, str);
    }

    public static String getSerSettings() {
        return PreferUtil.getStringPreference(SER_SETTINGS);
    }

}
