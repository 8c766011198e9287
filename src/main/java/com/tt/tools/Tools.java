/*
 * Collects helpers for a request token built from a salt and the current second, relative and
 * formatted dates, phone, password and URL checks, a hint size span, and a price-input filter. The
 * three date formatters share toMillis, which accepts digit strings and several date texts. When
 * the input cannot be read, they return it unchanged.
 */
package com.tt.tools;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 常用工具：令牌、日期、校验、输入框
 */
public class Tools {

	// 版本号，随令牌一起提交
	private static final String BN = "140617.2";

	/**
	 * 生成时间戳和令牌：token = sha1(salt + timestamp)，timestamp 为秒数
	 */
	public static Map<String, Object> getToken(String salt) {
		// Seconds since the epoch; the same string is both sent and hashed, so the two stay
		// consistent.
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("timestamp", timestamp);
		try {
			// sha1 is an instance method, hence the throwaway AppTools.
			map.put("token", new AppTools().sha1(salt + timestamp));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		map.put("bn", BN);
		return map;
	}

	/**
	 * 时间戳（秒，也接受 yyyy-MM-dd HH:mm:ss）转为"刚刚"、"5分钟前"、"3天前"或日期；无法识别时原样返回
	 */
	public static String getStandardDate(String timeStr) {
		Long time = toMillis(timeStr);
		if (time == null) {
			return timeStr;
		}
		// Times in the future clamp to 0 and show as just now.
		long diff = Math.max(System.currentTimeMillis() - time, 0);
		long minute = diff / 60000;
		long hour = minute / 60;
		long day = hour / 24;
		// Units are truncated, so 90 minutes gives 1 hour; past 30 days the absolute date is shown
		// instead.
		if (day > 30) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
		} else if (day > 0) {
			return day + "天前";
		} else if (hour > 0) {
			return hour + "小时前";
		} else if (minute > 0) {
			return minute + "分钟前";
		}
		return "刚刚";
	}

	// 毫秒数；13位数字按毫秒，其余数字按秒，也接受日期文本，无法识别时为 null
	private static Long toMillis(String timeStr) {
		String s = timeStr.trim();
		// Up to 18 digits fits in a long without overflow. Thirteen or more digits are read as
		// milliseconds and fewer as seconds, so 1700000000 becomes 1700000000000 ms.
		if (s.matches("\\d{1,18}")) {
			long t = Long.parseLong(s);
			return s.length() >= 13 ? t : t * 1000;
		}
		// Longest pattern first: SimpleDateFormat.parse accepts a matching prefix, so trying
		// yyyy-MM-dd first would quietly drop the time part.
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		for (String p : patterns) {
			try {
				return new SimpleDateFormat(p, Locale.CHINA).parse(s).getTime();
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		return null;
	}

	/**
	 * 时长（毫秒）转为 mm:ss
	 */
	public static String getTime(int millis) {
		int seconds = millis / 1000;
		// Minutes are not capped at 59: 3725000 ms gives 62:05.
		return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * 日期（yyyy-MM-dd HH:mm:ss）转为秒数时间戳；无法识别时原样返回
	 */
	public static String getTime(String date) {
		Long time = toMillis(date);
		return time == null ? date : String.valueOf(time / 1000);
	}

	/**
	 * 时间戳（秒）按给定格式输出；无法识别时原样返回
	 */
	public static String getStrTime(String timeStr, String pattern) {
		Long time = toMillis(timeStr);
		return time == null ? timeStr : new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	/**
	 * 比较两个日期（yyyy-MM-dd）：第二个不早于第一个返回1，早于返回-1，无法解析返回0
	 */
	public static int compare_date(String date1, String date2) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try {
			Date d1 = format.parse(date1);
			Date d2 = format.parse(date2);
			// Equal dates also count as 1.
			return d2.getTime() >= d1.getTime() ? 1 : -1;
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isPhoneNumberValid(String phone) {
		// The second digit must be 3-9, followed by nine more digits; surrounding spaces are
		// trimmed first.
		return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone.trim());
	}

	/**
	 * 密码：6-16位数字、英文字母或下划线
	 */
	public static boolean isPasswordValid(String password) {
		// \w also matches the underscore, and Pattern.matches requires the whole string to match.
		return password != null && Pattern.matches("^\\w{6,16}$", password);
	}

	public static boolean isUrl(String url) {
		// Requires a scheme, then a first character that is not whitespace, a slash, dollar, dot,
		// question mark or hash.
		return url != null && Pattern.matches("^(https?|ftp)://[^\\s/$.?#][^\\s]*$", url.trim());
	}

	/**
	 * 给提示文字设置字号（sp）
	 */
	public static SpannedString setHintSize(String hint, int size) {
		SpannableString ss = new SpannableString(hint);
		// The second argument true reads size as density-independent pixels rather than raw
		// pixels.
		ss.setSpan(new AbsoluteSizeSpan(size, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return new SpannedString(ss);
	}

	/**
	 * 价格输入框：小数点后最多两位，以"."开头时补0
	 */
	public static void setPricePoint(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				// Counts the characters after the first dot: "12.345" has 3, so it is cut to
				// "12.34".
				if (text.contains(".") && text.length() - 1 - text.indexOf(".") > 2) {
					text = text.substring(0, text.indexOf(".") + 3);
					// setText fires this watcher again; the trimmed text then passes both checks
					// unchanged, which ends the recursion.
					editText.setText(text);
					editText.setSelection(text.length());
				}
				// A leading dot gets a 0 in front, so ".5" becomes "0.5"; after each rewrite the
				// cursor moves to the end.
				if (text.startsWith(".")) {
					text = "0" + text;
					editText.setText(text);
					editText.setSelection(text.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
