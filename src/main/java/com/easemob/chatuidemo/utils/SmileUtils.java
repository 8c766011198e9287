package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.alvetia.ah.utils.EmotionUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emoticon codes of a text, e.g. "[微笑]", as their pictures (EmotionUtils' table).
 */
public class SmileUtils {
	private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

	// A null text gives an empty one.
	public static Spannable getSmiledText(Context context, CharSequence text) {
		if (text == null) {
			text = "";
		}
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		Matcher matcher = CODE.matcher(text);
		while (matcher.find()) {
			int resId = EmotionUtils.getImgByName(EmotionUtils.EMOTION_CLASSIC_TYPE, matcher.group());
			if (resId != -1) {
				spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
