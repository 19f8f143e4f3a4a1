/*
 * Static, independent checks: null-or-blank tests for strings and collections, format tests for
 * passwords and digit strings, a phone check handed to StringUtil, and a test of whether a package
 * is installed.
 */
package io.jhx.ttkc.util;

import android.content.pm.PackageManager;

import java.util.Collection;

/**
 * Null-safe emptiness checks and the input rules of the account forms.
 */
public class Checker {

    public static boolean isEmpty(String str) {
        // Whitespace counts as empty, so "  " gives true here and isNotEmpty("  ") gives false.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static boolean checkPhone(String phone) {
        return StringUtil.checkPhone(phone);
    }

    /**
     * Letters and digits only, 6 to 20 of them.
     */
    public static boolean checkPwd(String pwd) {
        // matches needs the whole string to fit, so "abc123" passes while "abc12" (five
        // characters) or "abc 123" fails.
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,20}");
    }

    public static boolean checkNum(String num) {
        return num != null && num.matches("\\d+");
    }

    public static boolean isInstallApp(PackageManager pm, String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is what turns the result into false.
            pm.getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
