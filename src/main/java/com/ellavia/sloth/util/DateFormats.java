/*
 * Holds SimpleDateFormat pattern strings grouped by separator style: dashes, slashes, Chinese
 * year/month/day characters, time only, dots, and a compact 14-digit timestamp. They are followed
 * by alias names that point at these patterns. In every pattern, MM is the month, mm is minutes
 * and HH is the 24-hour clock.
 */
package com.ellavia.sloth.util;

public class DateFormats {
    public static String dateMonthDay = "MM-dd";
    public static String monthYear = "yyyy-MM";
    public static String dateIso = "yyyy-MM-dd";
    public static String monthDayTime = "MM-dd HH:mm";
    public static String monthDayTimeSec = "MM-dd HH:mm:ss";
    public static String dateTimeMin = "yyyy-MM-dd HH:mm";
    public static String dateTimeSec = "yyyy-MM-dd HH:mm:ss";
    public static String slashMonthDay = "MM/dd";
    public static String slashYearMonth = "yyyy/MM";
    public static String slashDate = "yyyy/MM/dd";
    public static String slashMonthDayTime = "MM/dd HH:mm";
    public static String slashMonthDayTimeSec = "MM/dd HH:mm:ss";
    public static String slashDateTimeMin = "yyyy/MM/dd HH:mm";
    public static String slashDateTimeSec = "yyyy/MM/dd HH:mm:ss";
    /**
     * SimpleDateFormat treats only ASCII letters as pattern letters, so 年, 月 and 日 are emitted as
     * literal text between the numbers.
     */
    public static String cnMonthDay = "MM月dd日";
    public static String cnYearMonth = "yyyy年MM月";
    public static String cnDate = "yyyy年MM月dd日";
    public static String cnMonthDayTime = "MM月dd日 HH:mm";
    public static String cnMonthDayTimeSec = "MM月dd日 HH:mm:ss";
    public static String cnDateTimeMin = "yyyy年MM月dd日 HH:mm";
    public static String cnDateTimeSec = "yyyy年MM月dd日 HH:mm:ss";
    public static String timeHourMin = "HH:mm";
    public static String timeHourMinSec = "HH:mm:ss";
    public static String dotDate = "yyyy.MM.dd";
    /**
     * Fourteen digits with no separators: four for the year, then two each for month, day, hour,
     * minute and second.
     */
    public static String timeStampFormat = "yyyyMMddHHmmss";

    // The names the screens use. Server times are dateTimeSec; day keys and dates sent to the
    // server are dateIso.
    public static String SERVER_TIME = dateTimeSec;
    /**
     * The fields are not final, so each alias copies its string once, at class initialization.
     * Assigning a new value to dateTimeSec later does not change these aliases, and any code that
     * reassigns an alias changes it for every caller.
     */
    public static String SERVER_FORMAT = dateTimeSec;
    public static String DATETIME_FORMAT = dateTimeSec;
    public static String DATE_TIME = dateTimeSec;
    public static String DATE_TIME_FORMAT = dateTimeSec;
    public static String PAY_TIME_FORMAT = dateTimeSec;
    public static String DATE_FORMAT = dateIso;
    public static String DATE_PATTERN = dateIso;
    public static String DAY_KEY_PATTERN = dateIso;
    public static String YEAR_MONTH_DAY = dateIso;
    public static String DISPLAY_DATE = dateIso;
    public static String DISPLAY_FORMAT = dateIso;
    public static String VALID_DATE_DISPLAY = dateIso;
    public static String TAKE_TIME_DISPLAY = dateTimeMin;
    public static String DISPLAY_TIME = monthDayTime;
    public static String TIME_PATTERN = timeHourMin;
    public static String TITLE_PATTERN = cnDate;
    public static String TITLE_DATE_PATTERN = cnDate;
    public static String TIMESTAMP = timeStampFormat;
}
