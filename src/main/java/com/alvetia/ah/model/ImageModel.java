/*
 * Holds one selectable image entry: a flag string, a drawable icon and its selection state.
 */
package com.alvetia.ah.model;

import android.graphics.drawable.Drawable;

public class ImageModel {

	public String flag = null;

	public Drawable icon = null;

	public boolean isSelected = false;

}
