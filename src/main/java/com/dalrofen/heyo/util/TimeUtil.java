/*
 * Turns a past millisecond timestamp into a coarse Chinese relative-time label.
 */
package com.dalrofen.heyo.util;

public class TimeUtil {

    /**
     * A year counts as 360 days and a month as 30, so 365 days ago reads 1年前 and 59 days ago reads
     * 1个月前.
     */
    private static final long MILLISECONDS_IN_YEAR = 360 * 24 * 60 * 60 * 1000L;
    private static final long MILLISECONDS_IN_MONTH = 30 * 24 * 60 * 60 * 1000L;
    private static final long MILLISECONDS_IN_DAY = 24 * 60 * 60 * 1000L;
    private static final long MILLISECONDS_IN_HOUR = 60 * 60 * 1000L;
    private static final long MILLISECONDS_IN_MINUTE = 60 * 1000L;
    public static String formatTimeAgo(long timestamp) {
        // '1年前'、'6个月前'、'12天前'、'2小时前'、'30分钟前'、'刚刚 (一分钟内)
        long period = System.currentTimeMillis() - timestamp;
        String ago = "刚刚";
        // Each threshold is strict, so exactly 24 hours reads 24小时前; a future timestamp gives a
        // negative period and stays 刚刚.
        if (period > MILLISECONDS_IN_YEAR) {
            ago = (period / MILLISECONDS_IN_YEAR) + "年前";
        } else if (period > MILLISECONDS_IN_MONTH) {
            ago = (period / MILLISECONDS_IN_MONTH) + "个月前";
        } else if (period > MILLISECONDS_IN_DAY) {
            ago = (period / MILLISECONDS_IN_DAY) + "天前";
        } else if (period > MILLISECONDS_IN_HOUR) {
            ago= (period / MILLISECONDS_IN_HOUR) + "小时前";
        } else if (period > MILLISECONDS_IN_MINUTE) {
            ago = (period / MILLISECONDS_IN_MINUTE) + "分钟前";
        }
        return ago;
    }
}
