/*
 * Reads the game's channel id from application meta-data, turning the declared value of whatever
 * type into a string.
 */
package com.bririnix.gamesdk.component.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 渠道号工具类
 */
public class ChannelUtil {

	/**
	 * 游戏在 AndroidManifest 的 application 下声明的 meta-data 名称
	 */
	public static final String META_DATA_CHANNEL = "MCH_CHANNEL";

	/**
	 * 读取游戏包声明的渠道号，没有声明时返回 ""
	 */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null && metaData.get(META_DATA_CHANNEL) != null) {
				// String.valueOf covers meta-data that the platform parsed as a number, so an
				// integer 1001 comes back as "1001".
				return String.valueOf(metaData.get(META_DATA_CHANNEL));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A missing key, missing meta-data or a package lookup failure all give "".
		return "";
	}
}
