/*
 * Static helpers that read text from an app asset, read a whole file into a string, and write a
 * string over a file. Each one catches I/O errors itself instead of throwing, so callers get an
 * empty or partial string, or a skipped write, rather than an exception.
 */
package com.bririnix.gamesdk.component.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {

	@SuppressWarnings("all")
	private FileUtil() {
		// Throwing here blocks instantiation even through reflection.
		throw new AssertionError();
	}

	/**
	 * 读取asset中的文件
	 */
	public static String readAssetsFile(Context context, String fileName) {
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
			String text;
			while ((text = br.readLine()) != null) {
				// Lines are joined with no separators, so an asset holding "a\nb" comes back as
				// "ab".
				sb.append(text);
			}
			return sb.toString();
		} catch (IOException e) {
			// On a read error, returns whatever lines were read before the failure, which may be
			// none.
			return sb.toString();
		} finally {
			IOUtil.closeIO(br);
		}
	}

	/**
	 * 读取文件的内容
	 */
	public static String readFileContent(File file) {
		if (!file.exists()) {
			return "";
		}
		String result = "";
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// Sizes the buffer from available() and fills it with a single read. The bytes are
			// decoded with the platform default charset.
			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			fis.close();
			result = new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeIO(fis);
		}
		return result;
	}

	/**
	 * 将内容写入到文件
	 */
	public static void writeContentToFile(File file, String content) {
		// Null or empty content returns early, leaving any existing file untouched rather than
		// emptied.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		if (!file.exists() && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream fos = null;
		try {
			// The stream is opened without append mode, so it replaces the file's previous
			// contents.
			fos = new FileOutputStream(file);
			fos.write(content.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeIO(fos);
		}
	}

}
