/*
 * Reads device and app facts from Android system services and keeps most of them in static fields,
 * where null or 0 means not read yet, so later calls skip the query. getDeviceUniqueId picks one
 * identifier by trying the phone number, then the Wi-Fi MAC address, then getDeviceId's fallback
 * chain. compareVersions stands apart as a helper for dotted version names.
 */
package chen.xiaowu.pub.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

/**
 * 设备信息类
 */
public class DeviceInfo {

	private static String deviceId = null;

	private static String versionName = null;

	private static String phoneNumber = null;

	private static int screenWidth = 0;

	private static int screenHeight = 0;

	private static String macAddress = null;

	private static String model = null;

	private static String platform = "A";

	private static String osVersion = null;

	private static int versionCode = 0;

	private static String address = "";

	private static String sdkVersion = null;

	private static String extern = null;

	public DeviceInfo() {
	}

	/*
	 * 获取手机型号
	 */
	public static String getModel() {
		if (model == null) {
			model = new String();
			model = Build.MODEL;
		}
		return model;
	}

	/**
	 * The prefix shows the source: "Mn_" plus the phone number, else "Mac_" plus the MAC without
	 * colons, else getDeviceId's value. For example, MAC "01:23:45:67:89:ab" gives
	 * "Mac_0123456789ab".
	 */
	public static String getDeviceUniqueId(Context context) {
		String id = "";

		String mn = DeviceInfo.getPhoneNumber(context);
		if (!TextUtils.isEmpty(mn)) {
			id = "Mn_" + mn;
		} else {
			String mac = DeviceInfo.getMacAddress2(context);
			if (!TextUtils.isEmpty(mac)) {
				id = "Mac_" + mac.replace(":", "");
			} else {
				id = DeviceInfo.getDeviceId(context);
			}
		}

		return id;
	}

	public static String getPlatform() {
		return platform;
	}

	/**
	 * 获取手机设备号
	 */
	public static String getDeviceId(Context context) {
		// Computed once: the first non-empty of IMEI, SIM serial and ANDROID_ID is stored behind
		// "AA_", "AB_" or "AC_" respectively.
		if (deviceId == null) {
			String dev;
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			/* 获取IMEI (International Mobile Equipment Identity) */
			dev = tm.getDeviceId();
			if (!TextUtils.isEmpty(dev)) {
				deviceId = "AA_" + dev;
			} else {
				/* 获取SIM的序列号 */
				dev = tm.getSimSerialNumber();
				if (!TextUtils.isEmpty(dev)) {
					deviceId = "AB_" + dev;
				} else {
					// Concatenating with "" turns a null ANDROID_ID into the text "null" instead
					// of a null result.
					dev = "" + Settings.Secure.getString(context.getContentResolver(),
							Settings.Secure.ANDROID_ID);
					deviceId = "AC_" + dev;
				}
			}
		}
		return deviceId;
	}

	/**
	 * 获取系统版本号
	 */
	public static String getOsVersion() {
		if (osVersion == null) {
			osVersion = Build.VERSION.RELEASE;
		}
		return osVersion;
	}

	/**
	 * 获取手机号码
	 * 
	 * @param context
	 *            [手机号码含有000000时会返回空串]
	 */
	public static String getPhoneNumber(Context context) {
		if (phoneNumber == null) {
			TelephonyManager perTel = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// A null line number returns "" without caching, so the next call queries again. A
			// leading "+86" or "+086" is cut, so "+861234567" becomes "1234567".
			if (perTel.getLine1Number() == null) {
				return "";
			}
			phoneNumber = "" + perTel.getLine1Number();
			if (phoneNumber.startsWith("+86")) {
				phoneNumber = phoneNumber.substring(3);
			} else if (phoneNumber.startsWith("+086")) {
				phoneNumber = phoneNumber.substring(4);
			}
		}
		// Runs on every call, cached or not. A number containing "000000" is replaced by "", and
		// that empty value is what stays cached.
		if (phoneNumber.indexOf("000000") != -1)
			phoneNumber = "";
		return phoneNumber;
	}

	/**
	 * 获取版本号
	 */
	public static int getVersionCode(Context context) {
		// A 0 result, including the one left when the package lookup throws, is not remembered, so
		// the lookup repeats on the next call.
		if (versionCode == 0) {
			int version = 0;
			PackageManager manager;
			String packageName = context.getPackageName();
			try {
				manager = context.getPackageManager();
				PackageInfo info = manager.getPackageInfo(packageName, 0);
				version = info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {

			}
			versionCode = version;
		}
		return versionCode;
	}

	/**
	 * 获取sdk版本号
	 */
	public static String getSdkVersion() {
		if (sdkVersion == null) {
			sdkVersion = new StringBuilder(String.valueOf(Build.VERSION.SDK_INT)).toString();
		}
		return sdkVersion;
	}

	/**
	 * 获取版本名称
	 */
	public static String getVersionName(Context context) {
		if (versionName == null) {
			String name = "";
			PackageManager manager;
			String packageName = context.getPackageName();
			try {
				manager = context.getPackageManager();
				PackageInfo info = manager.getPackageInfo(packageName, 0);
				name = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {

			}
			// On a lookup failure "" is cached, so later calls return "" without retrying.
			versionName = name;
		}
		return versionName;
	}

	/**
	 * 比较版本名称：按点分段，两段都是数字时按数值比，否则按字符串比；缺的段按 0 算
	 */
	public static int compareVersions(String a, String b) {
		// Example: "1.10" vs "1.9" compares 10 with 9 as longs and returns a positive value,
		// although "10" sorts before "9" as text. "1.0" vs "1" pads with "0" and returns 0.
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i] : "0";
			String y = i < pb.length ? pb[i] : "0";
			int c;
			try {
				c = Long.valueOf(x).compareTo(Long.valueOf(y));
			} catch (NumberFormatException e) {
				// Reached when either segment is not a long, such as "2b" or the empty segment
				// from "1..2".
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * 获取mac地址
	 */
	public static String getMacAddress2(Context context) {
		if (macAddress == null) {
			macAddress = new String();
			WifiManager wifimanager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (wifimanager != null) {
				WifiInfo wifiinfo = wifimanager.getConnectionInfo();
				macAddress = wifiinfo.getMacAddress();
			}
		}
		return macAddress;
	}

	/**
	 * 获取解析度（高x宽）
	 * 
	 * @param context
	 * @return String
	 */
	public static String getResolution(Context context) {
		// Height comes first, so a display 1080 wide and 1920 high gives "1920x1080".
		if (screenWidth == 0) {
			initScreenSize(context);
		}
		return screenHeight + "x" + screenWidth;
	}

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		if (screenWidth == 0) {
			initScreenSize(context);
		}
		return screenWidth;
	}

	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		if (screenHeight == 0) {
			initScreenSize(context);
		}
		return screenHeight;
	}

	/**
	 * 初始化屏幕尺寸
	 */
	@SuppressWarnings("deprecation")
	private static void initScreenSize(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}
}
