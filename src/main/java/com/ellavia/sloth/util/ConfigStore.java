/*
 * Collects a snapshot of device, app and network facts once, in the constructor, from Build
 * constants, display metrics, telephony, connectivity, Wi-Fi, the package manager and the file
 * system. The static read helpers can also be called on their own. The constructor calls each
 * helper once and keeps the results in fields that later calls only read, so the values do not
 * refresh if the network or the app changes afterwards. Several lookups catch their own failures
 * and fall back to -1 or null instead of throwing.
 */
package com.ellavia.sloth.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class ConfigStore {

	private String manufacturer;
	private String model;
	private String release;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Holds the value from readMemTotal, or -1 when that read failed.
	 */
	private long memTotal;
	private String subscriberId;
	private String deviceId;
	private short flag;
	private String zeroCode;
	private int versionCode;
	private String versionName;
	private String packageName;
	private String hardware;
	private String networkType;
	private String macAddress;
	private String localIp;
	private long diskTotal;
	private String extra = "";

	/**
	 * Kept because readVersionName is an instance method that reads this field.
	 */
	Context context;

	public ConfigStore(Context context) {
		// Assigned first because readVersionName, called a few lines below, reads this.context;
		// moving this line later would make that call see null.
		this.context = context;

		manufacturer = android.os.Build.MANUFACTURER;
		model = android.os.Build.MODEL;
		release = android.os.Build.VERSION.RELEASE;
		// Pixel dimensions from the current display metrics, which getResolution joins as
		// width,height.
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		memTotal = readMemTotal();
		// Both identifiers are stored exactly as TelephonyManager returns them, with no null
		// check.
		subscriberId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// flag, zeroCode and extra are fixed here to 0, "0" and "" and are not derived from the
		// device.
		flag = 0;
		zeroCode = "0";
		versionCode = readVersionCode(context);
        versionName = readVersionName();
		packageName = context.getPackageName();
		hardware = android.os.Build.HARDWARE;
		networkType = readNetworkType(context);
		macAddress = readMacAddress(context);
		localIp = readLocalIp();
        diskTotal = readDiskTotal();
		extra = "";
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getModel() {
		return model;
	}

	public String getRelease() {
		return release;
	}

	public String getSubscriberId() {
		return subscriberId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public int getVersionCode() {
		return versionCode;
	}

    public String getVersionName() {
        return this.versionName;
    }

	public String getHardware() {
		return hardware;
	}

	/**
	 * Calls android.os.Process.readProcLines through reflection to read the MemTotal line of
	 * /proc/meminfo into outSizes[0]. The slot starts at -1, so -1 comes back when the class
	 * lookup or the invocation throws; each failure is printed and swallowed.
	 */
	public static long readMemTotal() {
        Class<?> cls = null;
        // Keys and output slots line up by index, so the value for strArr[0] lands in outSizes[0].
        String[] strArr = {"MemTotal:"};
        long[] outSizes = {-1};
        try {
            cls = Class.forName("android.os.Process");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            assert cls != null;
            cls.getMethod("readProcLines", String.class, String[].class, long[].class)
                    .invoke(cls.newInstance(), "/proc/meminfo", strArr, outSizes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outSizes[0];
    }

    public static long readDiskTotal() {
        final File path = Environment.getDataDirectory();
        final StatFs stat = new StatFs(path.getPath());
        final long blockSize = stat.getBlockSize();
        final long totalBlocks = stat.getBlockCount();
        // Gives the size of the data partition in bytes, as block size times block count. Both
        // factors are long, so the product does not overflow int; for example, 4096-byte blocks
        // times 2,000,000 blocks gives 8,192,000,000.
        return blockSize * totalBlocks;
    }

    /**
     * Looks up this app's PackageInfo and returns its versionName, or null when the lookup throws
     * NameNotFoundException.
     */
    public String readVersionName() {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = null;
        if (packInfo != null) {
            version = packInfo.versionName;
        }
        return version;
    }

    /**
     * Returns the manifest versionCode, or -1 if any exception occurs while reading the package
     * info.
     */
    public static int readVersionCode(Context ctx) {
        int versionCode;
        try {
            String packageName = ctx.getPackageName();
            PackageInfo packInfo = ctx.getPackageManager().getPackageInfo(packageName,0);
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            versionCode = -1;
        }
        return versionCode;
    }

    /**
     * Maps the active network to a label. Wi-Fi gives "WIFI"; UMTS, EVDO_0, EVDO_A and HSDPA give
     * "3G"; LTE gives "4G"; every other mobile subtype, including HSPA, HSPAP, EVDO_B and EHRPD,
     * gives "2G". No active network, or an active type that is neither Wi-Fi nor mobile, gives
     * "other".
     */
    public static String readNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo MObject = cm.getActiveNetworkInfo();
        if (MObject != null) {
            if (MObject.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else if (MObject.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (MObject.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:            //"UMTS"
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:          //"EVDO_0"
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:          //"EVDO revision A"
                    case TelephonyManager.NETWORK_TYPE_HSDPA:           //"HSDPA"
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:             //"LTE"
                        return "4G";
                    case TelephonyManager.NETWORK_TYPE_1xRTT:           //"1xRTT"
                    case TelephonyManager.NETWORK_TYPE_GPRS:            //"GPRS"
                    case TelephonyManager.NETWORK_TYPE_EDGE:            //"EDGE"
                    case TelephonyManager.NETWORK_TYPE_CDMA:            //"CDMA:Either IS95A or IS95B"
                    case TelephonyManager.NETWORK_TYPE_HSPAP:           //"HSPAP"
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:          //"EVDO revision B"
                    case TelephonyManager.NETWORK_TYPE_EHRPD:           //"EHRPD：Evolved High-Rate Packet Data"
                    case TelephonyManager.NETWORK_TYPE_HSPA:            //"HSPA"
                    case TelephonyManager.NETWORK_TYPE_HSUPA:           //"HSUPA"
                    // The listed subtypes fall through to the default, so every case from here
                    // down returns "2G".
                    default:                                            //"UNKNOWN"
                        return "2G";
                }
            }
        }
        return "other";
    }

    /**
     * Returns the MAC address reported in the current Wi-Fi connection info, without checking the
     * Wi-Fi state first.
     */
    public static String readMacAddress(Context context) {
        WifiManager mWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return mWifi.getConnectionInfo().getMacAddress();
    }

    /**
     * Walks every network interface and each of its addresses in enumeration order and returns the
     * first non-loopback address as text; that can be IPv4 or IPv6, depending on which comes
     * first. Returns null when none is found or when listing interfaces throws SocketException,
     * which is logged.
     */
    public static String readLocalIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("get local ip", ex.toString());
        }
        return null;
    }

    /**
     * Joins width and height with a comma; for example, a 1080 by 1920 display gives "1080,1920".
     */
    public String getResolution() {
        return screenWidth + "," + screenHeight;
    }
}
