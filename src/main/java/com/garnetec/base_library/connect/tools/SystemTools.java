/*
 * Static device queries: a Chinese-locale test, a reflective Harmony brand check, and the
 * API-level test that BluetoothTools uses to choose its permission rules.
 */
package com.garnetec.base_library.connect.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class SystemTools {


    public static boolean isZh(Context context) {
        // Reads the first locale of the resource configuration. The lint suppression covers
        // getLocales, which needs API 24.
        @SuppressLint({"NewApi", "LocalSuppress"}) Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String language = locale.getLanguage();
        // Gives true only when the language ends in "zh" and the display country equals "中国".
        // getDisplayCountry renders the name in the default locale's language, so a country name
        // shown in another language gives false.
        if (language.endsWith("zh")) {
            String s = locale.getDisplayCountry();
            return "中国".equals(s);
        } else {
            return false;
        }
    }

    /**
     * 判断是否是鸿蒙系统
     *
     * @return true: 是; false: 否
     */
    public static boolean isHarmonyOs() {
        try {
            // Any failure, such as a missing class or method or a null result, is caught as a
            // Throwable and yields false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            return "Harmony".equalsIgnoreCase(buildExClass.getMethod("getOsBrand").invoke(buildExClass).toString());
        } catch (Throwable e) {
            return false;
        }
    }


    public static boolean isAndroidS() {
        // 31 is the API level of Android 12 (S).
        return Build.VERSION.SDK_INT >= 31;
    }
}
