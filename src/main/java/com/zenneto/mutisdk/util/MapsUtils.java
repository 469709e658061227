/*
 * Helpers that turn a parameter map into name=value pairs joined by "&", remove entries whose
 * values are empty, and hash a string to lowercase hex MD5.
 */
package com.zenneto.mutisdk.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MapsUtils {
	/**
	 * 拼接字符串
	 * 
	 * @param values
	 *            数据体
	 * @param sort
	 *            是否排序
	 * @param isEncode
	 *            是否给值加双引号
	 * @return 排序拼接好的字符串
	 */
	public static String createLinkString(Map<String, String> values,
			boolean sort, boolean isEncode) {
		// Keys are copied so sorting leaves the map untouched; with sort true, {b=2, a=1} becomes
		// "a=1&b=2", or a="1"&b="2" when isEncode is true.
		List<String> keys = new ArrayList<String>(values.keySet());
		if (sort) {
			Collections.sort(keys);
		}
		StringBuilder prestr = new StringBuilder();
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			String value = "";
			// A null value is written as empty, giving "key=".
			if (values.get(key) != null) {
				value = (String) values.get(key);
			}
			if (isEncode) {
				prestr.append(String.format("%s=\"%s\"", key, value));
			} else {
				prestr.append(String.format("%s=%s", key, value));
			}
			// "&" goes between pairs only, never after the last one.
			if (i != keys.size() - 1) {
				prestr.append("&");
			}
		}
		return prestr.toString();
	}

	/**
	 * 去除数据体中 Key:Value 为空的字段
	 * 
	 * @param map
	 */
	public static void removeMapEmptyKey(Map<String, String> map) {
		// Iterates over a copy of the keys because removing from the map while iterating its
		// keySet can throw ConcurrentModificationException.
		List<String> keys = new ArrayList<String>(map.keySet());
		for (String key : keys) {
			// Removes both null and "" values.
			if (TextUtils.isEmpty(map.get(key))) {
				map.remove(key);
			}
		}
	}

	/**
	 * 对输入的字符串进行MD5加密
	 * 
	 * @param encryptStr
	 *            需要加密的字符串
	 * @return
	 */
	public static String getMd5(String encryptStr) {
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5"); // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
			// The input is turned into bytes with the platform default charset.
			byte[] bytes = md.digest(encryptStr.getBytes()); // 计算后获得字节数组

			// 把数组每一字节换成16进制连成md5字符串
			StringBuilder hex = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// Bytes below 0x10 get a leading zero, e.g. 0x0a becomes "0a", so a digest is
				// always 32 characters.
				if (((int) b & 0xff) >> 4 == 0) {
					hex.append("0").append(Integer.toHexString((int) b & 0xff));
				} else {
					hex.append(Integer.toHexString((int) b & 0xff));
				}
			}
			result = hex.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// "" is returned only when MD5 is unavailable.
		return result;
	}
}
