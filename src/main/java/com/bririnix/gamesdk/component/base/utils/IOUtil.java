/*
 * Closes any number of Closeables in the order given, without throwing.
 */
package com.bririnix.gamesdk.component.base.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * IO 工具类
 */
public class IOUtil {

	private IOUtil() {
	}

	/**
	 * 依次关闭传入的流，null 跳过，关闭出错只打印
	 */
	public static void closeIO(Closeable... closeables) {
		if (closeables == null) {
			return;
		}
		// A failed close is printed and the loop moves on, so each remaining stream is still
		// closed.
		for (Closeable closeable : closeables) {
			if (closeable != null) {
				try {
					closeable.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
