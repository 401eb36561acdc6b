/*
 * Static helpers for device state, string and money formatting, request-parameter joining, version
 * comparison, MD5 hashing, Base64 image decoding and cache cleanup. Most methods stand alone.
 * joinParams sorts through toSortedMap and StringComparator, formatFloat uses stripTrailingZeros,
 * and clearAllCache uses getImageLoaderDir and the recursive deleteFile. The only mutable shared
 * state is lastCallTime, read and written by isSlowCall.
 */
package com.ellavia.sloth.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class CommonUtils
{
    public static boolean isScreenOn(Context context) {

        PowerManager pm = (PowerManager)
                context.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    // 从Android 4.4(KitKat)开始才有的ACTION_OPEN_DOCUMENT
    public static String openDocumentAction = "android.intent.action.OPEN_DOCUMENT";
    /**
     * KitKat's API level, kept as a plain number.
     */
    public static int kitKatSdkVersion = 19;

    /**
     * Removes every run of whitespace, inside the string as well as at its ends: "a b\tc" becomes
     * "abc".
     */
    public static String removeWhitespace(String s){
        return s.replaceAll("\\s+","");
    }


    private static long lastCallTime = 0;

    /**
     * Returns true when more than 50 ms have passed since the previous call. The finally block
     * always records the current time, so the first call, with lastCallTime still 0, returns true.
     * Example: calls at t=1000 and t=1030 return true, then false.
     */
    public static boolean isSlowCall() {
        long last = lastCallTime;
        try {
            return System.currentTimeMillis() - last > 50;
        } finally {
            lastCallTime = System.currentTimeMillis();
        }
    }


    /**
     * Hashes key's bytes in the platform default charset and returns 32 uppercase hex digits.
     * Negative bytes get 256 added to reach their unsigned value, and values below 16 get a
     * leading zero: byte -1 becomes 255, "ff", and 10 becomes "0a". Returns an empty string if MD5
     * is unavailable.
     */
    public static String md5(String key) {
        String cacheKey = "";
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            byte[] md5 = mDigest.digest();
            StringBuilder sb = new StringBuilder("");
            for (byte b : md5) {
                int i = b;
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
            cacheKey = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return cacheKey.toUpperCase();
    }

    /**
     * True only for exactly eleven ASCII digits after trimming; any prefix or separator fails.
     */
    public static boolean isMobileNumber(String phoneNo) {
        if(phoneNo!=null && phoneNo.trim().matches("^\\d{11}$")){
            return true;
        } else {
            return false;
        }
    }

    /**
     * getRunningTasks(1) asks only for the top task, and its top activity's class name is
     * returned.
     */
    public static String getTopActivityName(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);//Activity控制类
        List<ActivityManager.RunningTaskInfo> runningTaskInfos =  am.getRunningTasks(1);
        return runningTaskInfos.get(0).topActivity.getClassName();
    }


    /**
     * Compares the top task's package with this app's package. An empty task list counts as no
     * other app on top.
     */
    public static boolean isOtherAppOnTop(Context context){
            //判断是否有其他应用的activity在最前面
        boolean isOtherAppOnTop = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);//Activity控制类
        List<ActivityManager.RunningTaskInfo> runningTaskInfos =  am.getRunningTasks(1);//获取在栈顶的activity
        if (!runningTaskInfos.isEmpty()) {
            ComponentName cn = runningTaskInfos.get(0).topActivity;
            Logger.debug("rowan " + cn.getPackageName());
            Logger.debug("rowan packageName" + context.getPackageName());

            if (!cn.getPackageName().equals(context.getPackageName())) {
                //在最前面的Activity不是本程序的Activity
                isOtherAppOnTop = true;
            }
        }
            //判断是否有其他应用的activity在最前面
        return isOtherAppOnTop;
    }



    //假设返回结果是字符版本号0.01小于1.01  ; 版本号相同返回0; 假设自定义版本号大于服务器版本号则返回大于0的数。
    public static int compareVersion(String verSelf, String verServer) {
        // Compares dot-separated parts without parsing numbers. A longer part is larger, and parts
        // of equal length compare lexically, so "1.10" beats "1.9" because "10" is longer. When
        // all shared parts match, the version with more parts wins: ("1.2.1", "1.2") gives 1. Only
        // the sign is meaningful. Null arguments give 0.
        int result = 0;
        if (verSelf == null || verServer == null) {
            Logger.error("compareVersion error:illegal params");
            return result;
        }
        if (verSelf.equals(verServer)) {
            return result;
        }
        /*
			注意此处为正则表达式；
			结果可能是正数也可是负数，当为正数时verSelf>verServer 。
		*/
        String[] verItemsSelf = verSelf.split("\\.");
        String[] verItemsServer = verServer.split("\\.");
        int length = Math.min(verItemsSelf.length, verItemsServer.length);
        int i = 0 ;
        while(i < length){
            result = verItemsSelf[i].length() - verItemsServer[i].length();
            if(result != 0){
                break;
            }
            result = verItemsSelf[i].compareTo(verItemsServer[i]);
            if(result != 0) {
                break;
            }
            i++;
        }
        if (result == 0) {
            result = verItemsSelf.length - verItemsServer.length;
        }
        return result;
    }

    /**
     * Builds key=value pairs joined by & in ascending key order, skips null values and does not
     * URL-encode anything. Example: {b=2, a=1, c=null} gives "a=1&b=2". A null or empty map gives
     * "".
     */
    public static String joinParams(Map<String, String> params) {
        String concat = "";
        if (params == null || params.isEmpty()) {
            return concat;
        }
        Map<String, String> sortedMap = CommonUtils.toSortedMap(params);
        Set<Entry<String, String>> vals = sortedMap.entrySet();

        for (Entry<String, String> entry : vals) {
            if (entry.getValue() == null
                    || entry.getKey() == null)
                continue;
            // An empty concat means no pair has been added yet, so the first pair gets no leading
            // &.
            if (!TextUtils.isEmpty(concat)) {
                concat += "&";
            }
            concat += entry.getKey() + "=" + entry.getValue();
        }
        Logger.debug("concat= " + concat);
        return concat;
    }

    /**
     * Returns null, not an empty map, for null or empty input.
     */
    public static Map<String, String> toSortedMap(Map<String, String> params) {
        SortedMap<String, String> sortedMap = null;
        if (params != null && !params.isEmpty()) {
            sortedMap = new TreeMap<>(new StringComparator());
            sortedMap.putAll(params);
        }
        return sortedMap;
    }

    /**
     * Raw Comparator that orders keys by String.compareTo. The order is case-sensitive, so
     * uppercase letters sort before lowercase.
     */
    public static class StringComparator implements java.util.Comparator
    {
        @Override
        public int compare(Object key1, Object key2) {
            return compareStrings((String) key1, (String) key2);
        }

        public int compareStrings(String key1, String key2) {
            return key1.compareTo(key2);
        }
    }



    /**
     * Math.round rounds half up: 2.5 gives 3 and -2.5 gives -2. Narrowing the long to int wraps
     * values outside the int range.
     */
    public static int roundToInt(double x) {
        return Long.valueOf(Math.round(x)).intValue();
    }


    /**
     * 将字符串型货币金额转换为long型，以分为单位。失败返回-1
     */
    public static long parseCurrencyToCents(String str) {
        // First parses with the default-locale currency format, which expects a currency symbol.
        // On ParseException it falls back to plain decimal syntax: "12.345" becomes 1235 cents
        // after half-up rounding. The localized path passes through double, so the BigDecimal
        // starts from the binary value before rounding.
        long ret = -1;
        try {
            // First, try localized parsing, with the default format
            Number moneyValue = currencyFormat.parse(str);
            BigDecimal moneyDecimal = new BigDecimal(moneyValue.doubleValue());
            moneyDecimal = moneyDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            // movePointRight(2) turns yuan into fen. After setScale(2) there is no fraction left
            // for longValue to drop.
            ret = moneyDecimal.movePointRight(2).longValue();
        } catch (ParseException nfe) {
            try {
                // If localized parsing fails, try simple, regardless of the
                // locale
                BigDecimal moneyDecimal = new BigDecimal(str);
                moneyDecimal = moneyDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                ret = moneyDecimal.movePointRight(2).longValue();
            } catch (NumberFormatException nfe2) {
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * Built once at class load for the default locale and shared by every parse.
     */
    private static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

    /**
     * Float's string form, stripped: 1.50f gives "1.5" and 2.0f gives "2".
     */
    public static String formatFloat(float num) {
        String str = String.valueOf(num);
        return stripTrailingZeros(str);
    }


    /**
     * For non-negative fen amounts, always prints two decimals: 1200 gives "12.00", 1250 gives
     * "12.50" and 1234 gives "12.34".
     */
    public static String formatFenToYuan(long cost) {
        String strResult = "";
        if (cost % 100 == 0) {
            strResult = String.format("%d.00", (cost / 100));
        } else if (cost % 10 == 0) {
            strResult = String.format("%d.%d0", (cost / 100), ((cost % 100) / 10));
        } else {
            strResult = String.format("%d.%d%d", (cost / 100), ((cost % 100) / 10), (cost % 10));
        }
        return strResult;
    }

    /**
     * Same digit split as formatFenToYuan but drops zero decimals: 1200 gives "12", 1250 gives
     * "12.5" and 1234 gives "12.34".
     */
    public static String formatFenCompact(long cost) {
        String strResult = "";
        if (cost % 100 == 0) {
            strResult = String.format("%d", (cost / 100));
        } else if (cost % 10 == 0) {
            strResult = String.format("%d.%d", (cost / 100), ((cost % 100) / 10));
        } else {
            strResult = String.format("%d.%d%d", (cost / 100), ((cost % 100) / 10), (cost % 10));
        }
        return strResult;
    }

    // 以十分之一为单位的分数，格式化为0到10之间的字符串
    public static String formatScore(int score) {
        // Clamps to the range 0 to 10: 87 gives "8.7", 90 gives "9", and 100 or more gives "10".
        if (score <= 0) {
            return "0";
        }
        if (score >= 100) {
            return "10";
        }
        if (score % 10 == 0) {
            return String.format("%d", (score / 10));
        }
        return String.format("%d.%d", (score / 10), (score % 10));
    }

    public static String formatTenths(int score) {
        return formatScore(score);
    }

    public static String stripTrailingZeros(String str) {

        // Only strings with a dot after the first character change. Trailing zeros are removed,
        // then a trailing dot: "3.50" becomes "3.5" and "2.000" becomes "2", while "100" stays as
        // it is.
        if (str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");// 去掉多余的0
            str = str.replaceAll("[.]$", ""); // 如最后一位是.则去掉
        }
        return str;
    }

    /**
     * Accepts bare Base64 or a data URI. For input starting with data:image, the text after the
     * last comma is decoded. Empty input gives null, and BitmapFactory also returns null when the
     * bytes are not an image.
     */
    public static Bitmap decodeBase64Bitmap(String base64Bmp) {
        if (TextUtils.isEmpty(base64Bmp)) {
            return null;
        }
        if (base64Bmp.startsWith("data:image")){
            String[] bs = base64Bmp.split(",");
            if (bs.length > 0){
                byte[] data = Base64.decode(bs[bs.length - 1], Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }
        byte[] data = Base64.decode(base64Bmp, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static String encodeUrl(String url) {
        if (url != null) {
            // Percent-encodes characters outside the allowed set. URL punctuation and % itself are
            // kept, so existing escapes such as %20 are not encoded again.
            return Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
        }
        return url;
    }

    /**
     * Uses the app's external files directory when external storage is mounted, otherwise the
     * internal files directory. getExternalFilesDir can still return null, and getImageLoaderDir
     * allows for that.
     */
    public static File getStorageDir(Context context) {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? context.getExternalFilesDir(null)
                : context.getFilesDir();
    }

    public static String getImageLoaderDir(Context context) {
        File file = CommonUtils.getStorageDir(context);
        // The .imageloader folder sits under the storage directory, with a fixed path used when
        // that directory is null.
        return file == null ? "/mnt/sdcard/.imageloader/" : file
                .getAbsolutePath() + "/.imageloader/";
    }

    /**
     * Deletes the cache directory. With external storage mounted, it also deletes the external
     * cache, the whole external files directory and the image loader folder. The directories
     * themselves are removed, not only their contents.
     */
    public static void clearAllCache(Context context) {
        Logger.debug("clearAllCache");
        deleteFile(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteFile(context.getExternalCacheDir());
            deleteFile(context.getExternalFilesDir(null));
            deleteFile(new File(getImageLoaderDir(context)));
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. The first failure
     * returns false and leaves the remaining entries in place. A null file gives false.
     */
    private static boolean deleteFile(File file) {
        boolean res = false;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (String aChildren : children) {
                    res = deleteFile(new File(file, aChildren));
                    if (!res) {
                        return res;
                    }
                }
            }
            res = file.delete();
        }
        return res;
    }

    /**
     * Finds the process whose name equals the package name and reports whether its importance is
     * IMPORTANCE_FOREGROUND. When no process matches, the result is false.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : lists) {
            if (appProcess.processName.equals(context.getPackageName())) {
                Logger.debug(context.getPackageName(), "此appimportace ="
                        + appProcess.importance
                        + ",context.getClass().getName()="
                        + context.getClass().getName());
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Logger.debug(context.getPackageName(), "处于后台"
                            + appProcess.processName);
                    return false;
                } else {
                    Logger.debug(context.getPackageName(), "处于前台"
                            + appProcess.processName);
                    return true;
                }
            }
        }
        return false;
    }



}
