/*
 * Shows a message with confirm and cancel buttons and reports the choice to the calling Context
 * when it implements MyDialog. Otherwise both buttons only close the dialog. It shows at once, so
 * it needs the UI thread and a Context that can host a window.
 */
package com.alvetia.ah.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 删除等操作的确认框
 */
public class CustomDialogUtils {

	public interface MyDialog {
		void sure();

		void cancel();
	}

	/**
	 * 确认框，结果交给 context（须实现 MyDialog）
	 */
	public static void showNoticeDialog(String message, String sure, String cancel, Context context) {
		final MyDialog listener = context instanceof MyDialog ? (MyDialog) context : null;
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.sure();
						}
					}
				}).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.cancel();
						}
					}
				}).show();
	}
}
