/*
 * Looks up Android resource IDs by name and type in the app's own package, logging a message when
 * a name is not found. The typed finders all go through findResIdByName. The overloads without a
 * Context take the application context from BaseCache, so they only work once BaseCache holds the
 * Application.
 */
package com.bririnix.gamesdk.component.base.utils;

import android.content.Context;

import com.bririnix.gamesdk.component.business.cache.BaseCache;

/**
 * 资源文件工具类
 */
public class ResourcesUtil {

	private static int findResIdByName(Context context, String type, String resourcesName) {
		// getIdentifier returns 0 when no resource of that name and type exists. The 0 is logged
		// and still returned, so callers must check for it.
		int resId = context.getResources().getIdentifier(resourcesName, type, context.getPackageName());
		if (resId == 0) {
			LogUtil.e("资源文件读取不到！" + "resourcesName:" + resourcesName);
		}
		return resId;
	}

	/**
	 * 通过id的名称获取layout的id
	 */
	public static int findLayoutIdWithName(Context context, String resourcesName) {
		return findResIdByName(context, "layout", resourcesName);
	}

	/**
	 * 通过id的名称获取style的id
	 */
	public static int findStyleIdWithName(Context context, String resourcesName) {
		return findResIdByName(context, "style", resourcesName);
	}

	/**
	 * 通过id的名称获取view的id
	 */
	public static int findViewIdWithName(Context context, String resourcesName) {
		return findResIdByName(context, "id", resourcesName);
	}

	/**
	 * 通过资源图片的名称获取drawable的id
	 */
	public static int findDrawableIdWithName(Context context, String resourcesName) {
		return findResIdByName(context, "drawable", resourcesName);
	}

	public static int findDrawableIdWithName(String resourcesName) {
		// Uses the application context from the BaseCache singleton instead of a caller-supplied
		// one.
		Context context = BaseCache.getInstance().getApplication().getApplicationContext();
		return findDrawableIdWithName(context, resourcesName);
	}

	/**
	 * 通过字符串的名称获取字符串的id
	 */
	public static int findStringIdWithName(Context context, String resourcesName) {
		return findResIdByName(context, "string", resourcesName);
	}

	public static String findStringWithName(String resourcesName) {
		Context context = BaseCache.getInstance().getApplication().getApplicationContext();
		int stringId = findStringIdWithName(context, resourcesName);
		// If the name is missing, stringId is 0 and getString throws Resources.NotFoundException
		// rather than returning a default.
		return context.getResources().getString(stringId);
	}

	/**
	 * 通过颜色的名称获取color的id
	 */
	public static int findColorIdWithName(Context context, String resourcesName) {
		return findResIdByName(context, "color", resourcesName);
	}

}
