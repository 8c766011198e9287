/*
 * Interface declaring a single no-argument void callback, onImageTouched.
 */
package com.alvetia.ah.custom;

public interface OnImageTouchedListener {
	/**
	 * 当图片被点击时触发
	 */
	public void onImageTouched();
}
