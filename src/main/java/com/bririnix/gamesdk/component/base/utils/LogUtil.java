/*
 * Writes Android log messages prefixed with the calling class and method. Each level has a
 * one-argument form that uses the default tag and a form that takes a tag. The debug_ variants log
 * only after setDebugLog(true), because the shared static flag starts false. buildMessage walks
 * the current stack past LogUtil's own frames to find the caller.
 */
package com.bririnix.gamesdk.component.base.utils;

import android.util.Log;

/**
 * 日志打印工具类
 */
public class LogUtil {

	/**
	 * Default tag used by the one-argument methods.
	 */
	private static final String TAG = "MCSDK";

	/**
	 * Shared by all debug_ methods; false until setDebugLog is called.
	 */
	private static boolean sIsDebugLog;

	public static void setDebugLog(boolean toggle) {
		sIsDebugLog = toggle;
	}

	private LogUtil() {
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, buildMessage(msg));
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, buildMessage(msg));
	}

	public static void w(String msg) {
		w(TAG, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, buildMessage(msg));
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, buildMessage(msg));
	}

	public static void debug_i(String msg) {
		debug_i(TAG, msg);
	}

	public static void debug_i(String tag, String msg) {
		if (sIsDebugLog) {
			Log.i(tag, buildMessage(msg));
		}
	}

	public static void debug_d(String msg) {
		debug_d(TAG, msg);
	}

	public static void debug_d(String tag, String msg) {
		if (sIsDebugLog) {
			Log.d(tag, buildMessage(msg));
		}
	}

	public static void debug_w(String msg) {
		debug_w(TAG, msg);
	}

	public static void debug_w(String tag, String msg) {
		if (sIsDebugLog) {
			Log.w(tag, buildMessage(msg));
		}

	}

	public static void debug_e(String msg) {
		debug_e(TAG, msg);
	}

	public static void debug_e(String tag, String msg) {
		if (sIsDebugLog) {
			Log.e(tag, buildMessage(msg));
		}
	}

	// 在消息前加上调用者的类名和方法名（跳过 LogUtil 自己的各层）
	private static String buildMessage(String msg) {
		StackTraceElement[] stack = new Throwable().fillInStackTrace().getStackTrace();
		// Frame 0 is buildMessage and frame 1 is the LogUtil method that called it. When Foo.bar
		// calls i("x"), the frames are buildMessage, i(tag, msg), i(msg), Foo.bar. The loop skips
		// i(msg) and yields "Foo.bar():x", with Foo's fully qualified class name.
		int index = 2;
		while (stack[index].getClassName().equals(LogUtil.class.getName())) {
			index++;
		}
		StackTraceElement caller = stack[index];
		return caller.getClassName() + "." + caller.getMethodName() + "():" + msg;
	}
}
