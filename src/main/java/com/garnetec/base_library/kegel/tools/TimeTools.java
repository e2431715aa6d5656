package com.garnetec.base_library.kegel.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts for the kegel countdown and for the date of a saved free curve.
 */
public class TimeTools {

    /**
     * Remaining time as "mm:ss", counting a started second as whole, e.g. 165000 ms and 164001 ms
     * give "02:45". Minutes are not capped at 60.
     */
    public static String getCountTimeByLong(long time) {
        long seconds = (Math.max(0, time) + 999) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The current local date and time, e.g. "2024-05-01 13:45".
     */
    public static String getDataTimeStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }
}
