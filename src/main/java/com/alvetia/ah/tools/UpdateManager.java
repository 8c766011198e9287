/*
 * Shows an update prompt. If the user accepts, it hands the download URL to whatever app handles
 * ACTION_VIEW, such as a browser. The download itself happens outside this code.
 */
package com.alvetia.ah.tools;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tt.toast.ShowMessage;

/**
 * 版本更新：提示后交给系统下载新的安装包
 */
public class UpdateManager {
	private final Context mContext;
	private final String mDownloadUrl;

	public UpdateManager(Context context, String downloadUrl) {
		mContext = context;
		mDownloadUrl = downloadUrl;
	}

	/**
	 * 显示更新提示，"立即更新"打开下载地址
	 */
	public void startUpData(String message) {
		new AlertDialog.Builder(mContext).setTitle("软件版本更新").setMessage(message)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl)));
						} catch (ActivityNotFoundException e) {
							ShowMessage.showToast(mContext, "无法打开下载地址");
						}
					}
				}).setNegativeButton("以后再说", null).show();
	}
}
