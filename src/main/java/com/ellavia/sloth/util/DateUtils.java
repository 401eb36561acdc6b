/*
 * Formats, parses and compares dates with SimpleDateFormat and Calendar in the default time zone
 * and locale, building a fresh formatter on every call. format and parse are thin aliases for
 * formatDate and parseDate, and getTimeDifference is an alias for diffMillis. friendlyDate chains
 * parseDate and formatDate with resource strings to label today, tomorrow and the day after. The
 * parsing helpers differ on failure: parseDate returns null, while diffMillis throws
 * ParseException.
 */
package com.ellavia.sloth.util;

import android.content.Context;
import android.text.TextUtils;

import com.ellavia.sloth.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private static final String TAG = DateUtils.class.getSimpleName();

    //当前时间的字符串
    public static String formatNow(String format) {
        // A new formatter per call means no SimpleDateFormat, which keeps mutable parsing state,
        // is shared between threads.
        SimpleDateFormat fmt = new SimpleDateFormat(format);
        return fmt.format(new Date());
    }

    //将给定时间转字符串
    public static String formatDate(Date date, String format) {
        SimpleDateFormat fmt = new SimpleDateFormat(format);
        return fmt.format(date);
    }

    /**
     * @param timeStamp 传入以s为单位的时间戳
     * @return time format string
     */
    public static String formatMillis(long timeStamp, String format) {
        Calendar calendar = Calendar.getInstance();
        // The input is in seconds, so it is scaled to milliseconds; for example, 1,500 becomes
        // 1,500,000 ms.
        calendar.setTimeInMillis(timeStamp * 1000L);
        return formatDate(calendar.getTime(), format);
    }

    //将安格式将字符串转为Date
    public static Date parseDate(String src, String format) {
        // A null source, or text that does not match the format, gives null; the parse error is
        // logged rather than thrown.
        if (src != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            try {
                return sdf.parse(src);
            } catch (ParseException e) {
                Logger.error("[Util]parseStringToDate exception:" + e);
            }
        }
        return null;
    }

    public static String format(Date date, String format) {
        return formatDate(date, format);
    }

    public static Date parse(String src, String format) {
        return parseDate(src, format);
    }

    /**
     * Compares year, month and day of month in the default time zone, so two instants a few
     * minutes apart across midnight count as different days.
     */
    public static boolean isSameDay(Date date, Date anotherDate) {
        final Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        final Calendar cal2 = Calendar.getInstance();
        cal2.setTime(anotherDate);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE);
    }

    /**
     * 计算两个日期之间的差值
     */
    public static long diffMillis(String src, String dest, String format) throws ParseException {
        // Returns dest minus src in milliseconds, which is negative when dest is earlier. With
        // format "HH:mm", src "10:00" and dest "10:01" give 60000. If either string fails to
        // parse, ParseException is thrown.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(sdf.parse(src));
        long srcMillis = calendar.getTimeInMillis();
        calendar.setTime(sdf.parse(dest));
        long destMillis = calendar
                .getTimeInMillis();
        return destMillis - srcMillis;
    }

    public static long getTimeDifference(String src, String dest, String format) throws ParseException {
        return diffMillis(src, dest, format);
    }


    /**
     * Maps Calendar day constants to Chinese weekday labels, either bare or with the 周 prefix. Any
     * value that is not Monday to Saturday, including out-of-range numbers, falls through to
     * Sunday.
     */
    public static String weekdayName(int dayOfWeek, boolean isShort) {
        if (dayOfWeek == Calendar.MONDAY) {
            return isShort ? "一" : "周一";
        } else if (dayOfWeek == Calendar.TUESDAY) {
            return isShort ? "二" : "周二";
        } else if (dayOfWeek == Calendar.WEDNESDAY) {
            return isShort ? "三" : "周三";
        } else if (dayOfWeek == Calendar.THURSDAY) {
            return isShort ? "四" : "周四";
        } else if (dayOfWeek == Calendar.FRIDAY) {
            return isShort ? "五" : "周五";
        } else if (dayOfWeek == Calendar.SATURDAY) {
            return isShort ? "六" : "周六";
        } else {
            return isShort ? "日" : "周日";
        }
    }

    /**
     * 转换成友好型日期，如：今天、明天、后天等.
     *
     * @param context context
     * @return 格式化后的日期结果
     */

    public static String friendlyDate(Context context, String date) {
        String result;

        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // The input must match dateTimeSec; null, empty or unparseable text returns "" before any
        // calendar work.
        Date dateG = parseDate(date, DateFormats.dateTimeSec); // 转换为标准时间
        if (dateG == null) {
            return "";
        }
        long dateTemp = dateG.getTime();
        try {
            Calendar c = Calendar.getInstance();
            Calendar currentDate = Calendar.getInstance();
            c.setTimeInMillis(dateTemp);
            // When the date falls on the same calendar day as now, the result is the today
            // resource string with the date reformatted in dateTimeSec.
            if (c.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
                    && c.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH)
                    && c.get(Calendar.DATE) == currentDate.get(Calendar.DATE)) {
                result = context.getString(R.string.time_state_today_with_date, formatDate(dateG, DateFormats.dateTimeSec)); // 格式化日期
            } else {
                // Tomorrow is found by adding one day to now, copying that into a fresh Calendar
                // and comparing year, month and date; the day after repeats this with two days. An
                // input one calendar day ahead of now, at any time of day, therefore picks the
                // tomorrow string.
                currentDate.add(Calendar.DATE, 1);
                Date dateAfter = currentDate.getTime(); // 明天
                currentDate = Calendar.getInstance();
                currentDate.setTime(dateAfter);
                if (c.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
                        && c.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH)
                        && c.get(Calendar.DATE) == currentDate.get(Calendar.DATE)) {
                    result = context.getString(R.string.time_state_tomorrow_with_date,
                            formatDate(dateG, DateFormats.dateTimeSec)); // 格式化日期
                } else {
                    currentDate = Calendar.getInstance();
                    currentDate.add(Calendar.DATE, 2);
                    dateAfter = currentDate.getTime(); // 后天
                    currentDate = Calendar.getInstance();
                    currentDate.setTime(dateAfter);
                    if (c.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
                            && c.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH)
                            && c.get(Calendar.DATE) == currentDate.get(Calendar.DATE)) {
                        result = context.getString(R.string.time_state_tomorrow_after_with_date,
                                formatDate(dateG, DateFormats.dateTimeSec)); // 格式化日期
                    } else {
                        // Past dates, such as yesterday, and dates three or more days ahead land
                        // here. A date in the current year comes back reformatted in dateTimeSec,
                        // while a date in another year returns the input string unchanged.
                        currentDate = Calendar.getInstance();
                        if (c.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
                            result = formatDate(dateG, DateFormats.dateTimeSec); // 格式化日期
                        } else {
                            result = date;
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Any exception thrown while building the label makes the result an empty string.
            e.printStackTrace();
            result = "";
        }
        return result;
    }

}
