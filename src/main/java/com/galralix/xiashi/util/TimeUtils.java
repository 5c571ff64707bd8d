/*
 * Turns a Unix time in seconds into text in the device's default time zone.
 */
package com.galralix.xiashi.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 秒级时间戳转成 "yyyy-MM-dd HH:mm"。SimpleDateFormat 不是线程安全的，每次新建
     */
    public static String timedate1(String time) {
        // Multiplying by 1000 converts the seconds to the milliseconds that Date expects; a null
        // or non-numeric string throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time) * 1000L));
    }
}
