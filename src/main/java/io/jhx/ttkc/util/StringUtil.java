/*
 * Static text helpers: URL encoding, whole-string regex checks for email, mobile-number and URL
 * shapes, list and array conversion, number and byte-size formatting, regex extraction, delimiter
 * splitting and joining of resource strings. No method keeps state between calls.
 */
package io.jhx.ttkc.util;

import io.jhx.ttkc.theApp;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    public static String getURLEncode(String str){
        try {
            // Uses form encoding, so a space becomes "+"; any exception is swallowed and yields an
            // empty string.
            return URLEncoder.encode(str,"UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 检查邮箱格式
     */
    public static boolean checkEmail(String email) {
        if (email == null) {
            return false;
        }
        Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * 检查电话号码格式
     */
    public static boolean checkPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // Eleven digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more; "13800000000" passes,
        // "12800000000" does not.
        Pattern pattern = Pattern.compile("^1[34578]\\d{9}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * 检查URL格式
     */
    public static boolean checkURL(String url) {
        if (url == null) {
            return false;
        }
        // The scheme is optional and any text may follow the host, so "example.com/path?q=1"
        // passes; the host needs a dot-ended label before a letters-only ending.
        Pattern pattern = Pattern.compile("^(http://|https://)?((?:[A-Za-z0-9]+-[A-Za-z0-9]+|[A-Za-z0-9]+)\\.)+([A-Za-z]+)[/\\?\\:]?.*$");
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
    }


    public static String[] listToArray(List<String> items) {
        if (items != null) {
            return items.toArray(new String[items.size()]);
        }
        // A null list gives null here, whereas arrayToList turns null into an empty list.
        return null;
    }

    /**
     * 将字符串数组转换为字符串列表
     */
    public static List<String> arrayToList(String[] arr) {
        List<String> ret = new ArrayList<>();
        if (arr != null) {
            for (String item : arr) {
                ret.add(item);
            }
        }
        return ret;
    }

    /**
     * 将数字按照指定格式转换为字符串
     */
    public static String format(String pattern, Object value) {
        DecimalFormat df = new DecimalFormat(pattern);
        // DecimalFormat.format accepts only numbers, so a non-number value throws; with pattern
        // "0.00", 3.14159 becomes "3.14".
        return df.format(value);
    }

    /**
     * 显示文件大小
     */
    public static String formatSize(long size) {
        double kb = 1024;
        double mb = kb * 1024;
        double gb = mb * 1024;

        // Thresholds are powers of 1024; anything below 1024, negatives included, prints as whole
        // bytes, and 1536 prints as "1.5 KB" with the default locale's decimal separator.
        if (size < kb) {
            return size + "B";
        } else if (size < mb) {
            return String.format(Locale.getDefault(), "%.1f KB", (double) size / kb);
        } else if (size < gb) {
            return String.format(Locale.getDefault(), "%.1f MB", (double) size / mb);
        } else {
            // From 1024^3 bytes up the size is shown in GB, so 2^32 bytes prints as "4.0 GB".
            return String.format(Locale.getDefault(), "%.1f GB", (double) size / gb);
        }
    }

    /**
     * 正则表达式提取字符串
     */
    public static String parse(String target, String regex, int group) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(target);
        // Only the first match counts; group 0 is the whole match and a group the regex lacks
        // throws. With regex "id=(\d+)" and group 1, "x id=42 y" yields "42".
        if (matcher.find()) {
            return matcher.group(group);
        }
        return "";
    }

    /**
     * A string with no delimiter yields one item, the whole string. A null items list gets a local
     * list the caller never sees. "a,b," with "," gives 2, because a trailing empty piece is not
     * added.
     */
    public static int splitString(String data, String delim, List<String> items) {

        try {
            // Null or empty data or delimiter returns 0 and leaves items untouched.
            if (null == data || null == delim) {
                return 0;
            }
            int src_len = data.length();
            int delim_len = delim.length();
            if (src_len <= 0) {
                return 0;
            }
            if (delim_len <= 0) {
                return 0;
            }
            if (null != items) {
                items.clear();
            } else {
                items = new ArrayList<>();
            }
            int offset = data.indexOf(delim);

            int start = 0;
            int step = delim.length();
            // Each delimiter closes one piece and the search resumes past its full length, so
            // empty pieces between adjacent delimiters stay: "a,,b" gives "a", "" and "b", count
            // 3.
            while (-1 != offset) {
                if (start < 0 || offset >= src_len) {
                    break;
                }
                items.add(data.substring(start, offset));
                start = offset + step;
                offset = data.indexOf(delim, start);
            }
            if (start < src_len) {
                items.add(data.substring(start));
            }

        } catch (Exception e) {
            // A runtime failure reports 0, but pieces already added stay in the caller's list.
            return 0;
        }

        return items.size();
    }


    /**
     * Looks up each resource id through theApp.string and joins the texts in argument order with
     * no separator.
     */
    public static String stcCat(int... arr) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int resId : arr) {
            stringBuilder.append(theApp.string(resId));
        }
        return stringBuilder.toString();
    }

    public static String strCat(String... arr) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String part : arr) {
            stringBuilder.append(part);
        }
        return stringBuilder.toString();
    }

    public static String strCat(String s, int... arr) {
        return s + stcCat(arr);
    }

    public static String strCat(int resId, String... arr) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(theApp.string(resId));
        for (String part : arr) {
            stringBuilder.append(part);
        }
        return stringBuilder.toString();
    }
}
