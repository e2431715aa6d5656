/*
 * Static helpers that read system state: the app's own version name, whether the UI is Chinese for
 * China, whether the OS brand is Harmony, and whether the SDK level is 31 or higher. They also
 * hide the soft keyboard of the focused view. None keeps state between calls.
 */
package com.torverix.sva.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class SystemTools {
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi;
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            // A failed lookup such as NameNotFoundException is only logged; versionName keeps its
            // initial empty value, so callers always get a non-null string.
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 隐藏当前获得焦点的视图所弹出的软键盘。
     */
    public static void hideSoftKeyboard(AppCompatActivity activity) {
        View currentFocus = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (currentFocus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(currentFocus
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();

        // getDisplayCountry is rendered in the JVM default locale, so the match needs both a zh
        // language and a country name shown in Chinese. For example, zh with CN under an English
        // default yields "China" and the check returns false.
        String tag = locale.getDisplayCountry();
        return language.endsWith("zh") && "中国".equals(tag);
    }

    /**
     * 鸿蒙系统
     * */
    public static boolean isHarmonyOs() {
        try {
            // getOsBrand is reached through reflection, so the class need not exist at build time.
            // A missing class or method, or a null brand, lands in the catch and yields false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }
    /**
     * android S
     * */
    public static boolean isAndroidS() {
        // API level 31 is Android 12, whose codename is S.
        return Build.VERSION.SDK_INT >= 31;
    }
}
