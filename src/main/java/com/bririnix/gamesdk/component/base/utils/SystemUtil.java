/*
 * Gathers device, network and app details. Methods with a try block return "" instead of throwing;
 * getModel, getCurLanguage and getAndroidID have none.
 */
package com.bririnix.gamesdk.component.base.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

/**
 * 设备与应用信息工具类；取不到的值返回 ""
 */
public class SystemUtil {

	/**
	 * IMEI，没有 READ_PHONE_STATE 权限或系统不给时返回 ""
	 */
	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		// A null context or a missing READ_PHONE_STATE grant returns "" before the system service
		// is touched.
		if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
				!= PackageManager.PERMISSION_GRANTED) {
			return "";
		}
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A null TelephonyManager and a null device id both end up as "".
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			// Android 10 起普通应用读取会抛 SecurityException
			return "";
		}
	}

	/**
	 * 设备型号
	 */
	public static String getModel() {
		return Build.MODEL == null ? "" : Build.MODEL;
	}

	/**
	 * 网络类型：wifi、mobile、none 或系统给出的其它类型名
	 */
	@SuppressWarnings("deprecation")
	public static String getNetworkName(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			// No active network, or one that is not connected, gives "none". An exception while
			// checking gives "" instead, so the two results can be told apart.
			if (info == null || !info.isConnected()) {
				return "none";
			}
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return "wifi";
			}
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				return "mobile";
			}
			// Other network types are lowercased with Locale.US, for example "ETHERNET" →
			// "ethernet". The fixed locale avoids locale-specific case rules such as the Turkish
			// dotless i.
			return info.getTypeName().toLowerCase(Locale.US);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 本机第一个非回环的 IPv4 地址
	 */
	public static String getPhoneIp4() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			// getNetworkInterfaces can return null when the machine has no interfaces. Interfaces
			// are checked in the order returned: the first non-loopback IPv4 address wins and IPv6
			// addresses are skipped.
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 应用版本名
	 */
	public static String getAppVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Flags of 0 request only the basic package info; a null versionName becomes "".
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 当前语言，如 zh、en
	 */
	public static String getCurLanguage(Context context) {
		// Uses the first locale of the configuration's list and returns only its language code,
		// for example "zh" for zh-CN.
		Locale locale = context.getResources().getConfiguration().getLocales().get(0);
		return locale == null ? "" : locale.getLanguage();
	}

	/**
	 * 应用名称
	 */
	public static String getAppName(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			// loadLabel resolves the label from a resource or a literal, and falls back to the
			// package name when neither is set.
			return context.getApplicationInfo().loadLabel(pm).toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Android ID
	 */
	public static String getAndroidID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null ANDROID_ID is reported as "".
		return androidId == null ? "" : androidId;
	}
}
