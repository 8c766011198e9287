/*
 * Builds the app's dialogs in code: a loading spinner, one-button notices, a login prompt that
 * opens LoginActivity, confirm dialogs, a result dialog with one or two buttons, and a points box
 * notice. Button results go to a MyDialog or MyBoxDialog listener. For most methods that listener
 * is the passed Context itself, when it implements the interface. Every method except
 * createLoadingDialog shows its dialog at once, so it needs the UI thread and a Context that can
 * host a window.
 */
package com.alvetia.ah.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvetia.ah.activity.LoginActivity;

/**
 * 加载框和提示框
 */
public class CustomDialogs {

	/**
	 * 确认框的回调
	 */
	public interface MyDialog {
		void sure();

		void cancel();
	}

	/**
	 * 宝箱框关闭时的回调
	 */
	public interface MyBoxDialog {
		void cancel_box(int num_box);
	}

	/**
	 * 加载中的对话框，返回键可关闭
	 */
	public static Dialog createLoadingDialog(Context context) {
		// Sizes are given in dp and converted through the display density, so the panel keeps its
		// proportions on any screen.
		int padding = dp(context, 20);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		// This is a translucent black rounded panel drawn behind the spinner and text.
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xCC000000);
		background.setCornerRadius(dp(context, 8));
		layout.setBackground(background);

		ProgressBar progressBar = new ProgressBar(context);
		layout.addView(progressBar);
		TextView textView = new TextView(context);
		textView.setText("加载中...");
		textView.setTextColor(Color.WHITE);
		textView.setPadding(0, dp(context, 10), 0, 0);
		layout.addView(textView);

		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		// Back cancels the dialog but a tap outside does not, so the caller must dismiss it when
		// loading ends.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		if (window != null) {
			// Clears the window's default background so that only the rounded panel shows.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		return dialog;
	}

	/**
	 * 只有"确定"的提示框
	 */
	public static void failDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * 未登录提示，"去登录"打开登录页
	 */
	public static void noLogion(final Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(context, LoginActivity.class);
						// LoginActivity receives an empty "tel" extra.
						intent.putExtra("tel", "");
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 确认框，结果交给 context（须实现 MyDialog）
	 */
	public static void showNoticeDialog(String message, String sure, String cancel, Context context) {
		// Callbacks arrive only when the Context implements MyDialog; otherwise the buttons just
		// close the dialog.
		showNoticeDialog(message, sure, cancel, context,
				context instanceof MyDialog ? (MyDialog) context : null);
	}

	/**
	 * 确认框，结果交给 listener
	 */
	public static void showNoticeDialog(String message, String sure, String cancel, Context context,
			final MyDialog listener) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// listener may be null, in which case both buttons only close the dialog.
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

	/**
	 * 结果框：标题、两行内容；type 为"one"或 cancel 为空时只有一个按钮；结果交给 context（须实现 MyDialog）
	 */
	public static void showPubDialog(String title, String content, String contentTwo, String type, String sure,
			String cancel, Context context, boolean cancelable) {
		final MyDialog listener = context instanceof MyDialog ? (MyDialog) context : null;
		// content and contentTwo are joined with a newline. For example, "Paid" and "" give just
		// "Paid", while "Paid" and "Order 7" give two lines.
		String message = contentTwo == null || "".equals(contentTwo) ? content : content + "\n" + contentTwo;
		// With cancelable false, back does not close the dialog, so the user has to press a
		// button.
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setCancelable(cancelable)
				.setPositiveButton(sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.sure();
						}
					}
				});
		// The negative button is added only when type is not "one" and cancel has text. For
		// example, type "two" with cancel "" still shows a single button.
		if (!"one".equals(type) && cancel != null && !"".equals(cancel)) {
			builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (listener != null) {
						listener.cancel();
					}
				}
			});
		}
		builder.show();
	}

	/**
	 * 宝箱框：显示宝箱的积分，关闭时回调 context 的 MyBoxDialog
	 */
	public static void failDialog_BaoXiang(final Context context, final int num) {
		new AlertDialog.Builder(context).setTitle("宝箱").setMessage("打开宝箱可获得" + num + "积分")
				.setPositiveButton("知道了", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (context instanceof MyBoxDialog) {
							((MyBoxDialog) context).cancel_box(num);
						}
					}
				}).show();
	}

	private static int dp(Context context, float dp) {
		// Converts dp to pixels and truncates toward zero.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}
