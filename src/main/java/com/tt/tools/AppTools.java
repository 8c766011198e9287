/*
 * Static helpers read a package's version name and version code and a device identifier; an
 * instance method computes the SHA-1 of UTF-8 text as lowercase hex. A package that cannot be
 * found gives an empty string or 0 instead of an exception.
 */
package com.tt.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用信息：版本、设备号、sha1
 */
public class AppTools {

	/**
	 * 版本名，取不到时返回""
	 */
	public static String getAppVersionName(Context context, String packageName) {
		try {
			String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
			return name == null ? "" : name;
		} catch (NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 版本号，取不到时返回0
	 */
	@SuppressWarnings("deprecation")
	public static int getVersionCode(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * 设备号：IMEI，无权限时用 ANDROID_ID
	 */
	@SuppressLint({ "MissingPermission", "HardwareIds" })
	public static String getImie(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				// getDeviceId may throw without phone permission; the catch below turns that into
				// a fallback to ANDROID_ID.
				id = tm.getDeviceId();
			}
		} catch (RuntimeException e) {
			// 无权限（SecurityException）或设备不支持
			id = null;
		}
		// An empty id from the telephony service also falls back to ANDROID_ID, and a null result
		// becomes an empty string.
		if (id == null || "".equals(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	/**
	 * sha1，小写十六进制
	 */
	public String sha1(String data) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("SHA-1");
		byte[] bytes;
		try {
			bytes = digest.digest(data.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// The Java platform always supports UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// b & 0xff turns the signed byte into 0-255, so -1 prints as ff rather than a negative
			// number; %02x pads to two digits, giving 40 characters for the 20-byte digest.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
