/*
 * Shows a list of reward amounts the user can afford. The chosen amount goes to the Context as a
 * digit string when the Context implements MyDialog. Cancelling reports an empty string.
 */
package com.alvetia.ah.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏：选择打赏的积分
 */
public class Dialogs_Report {
	private static final int[] POINTS = { 5, 10, 20, 50, 100 };

	public interface MyDialog {
		/** 选定的积分 */
		void dialogsure(String result);

		void dialogcancel(String result);
	}

	/**
	 * 列出不超过现有积分 money 的打赏额，选中后交给 context（须实现 MyDialog）
	 */
	public static void Dialogs_Money(Context context, String money) {
		final MyDialog listener = context instanceof MyDialog ? (MyDialog) context : null;
		// money must be a decimal integer, with surrounding spaces allowed; otherwise parseInt
		// throws NumberFormatException.
		int have = Integer.parseInt(money.trim());
		final List<String> values = new ArrayList<String>();
		List<String> labels = new ArrayList<String>();
		for (int point : POINTS) {
			// For example, a balance of 30 offers 5, 10 and 20. Below 5 the list is empty and only
			// the cancel button remains.
			if (point <= have) {
				values.add(String.valueOf(point));
				labels.add(point + "积分");
			}
		}
		new AlertDialog.Builder(context).setTitle("打赏积分（现有" + have + "）")
				.setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							// values and labels are filled in step, so which picks the matching
							// amount.
							listener.dialogsure(values.get(which));
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.dialogcancel("");
						}
					}
				}).show();
	}
}
