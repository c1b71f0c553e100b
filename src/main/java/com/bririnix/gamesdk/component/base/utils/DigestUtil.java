/*
 * Computes the MD5 digest of a string as a 32-character lowercase hex string, or returns an empty
 * string if MD5 is unavailable.
 */
package com.bririnix.gamesdk.component.base.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 与digest相关的方法
 */
public class DigestUtil {

	public static String md5(String data) {
		String re_md5="";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data.getBytes());
			byte b[] = md.digest();

			int i;

			StringBuilder buf = new StringBuilder();
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				// Converts the signed byte to the range 0..255 and pads single hex digits, so byte
				// -1 becomes "ff" and byte 10 becomes "0a".
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			re_md5 = buf.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return re_md5;
	}

}
