/*
 * Pairs any object with an ImageView through two public fields that callers read and write
 * directly.
 */
package com.alvetia.ah.bean;

import android.widget.ImageView;

public class ItemInfo {
	public Object obj;
	public ImageView dragImgView;
}
