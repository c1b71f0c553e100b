package com.bririnix.gamesdk.component.base.utils;

/**
 * IP 工具类
 */
public class IpUtil {

	/**
	 * 设备的 IPv4 地址，与 SystemUtil.getPhoneIp4 相同
	 */
	public static String getIp() {
		return SystemUtil.getPhoneIp4();
	}
}
