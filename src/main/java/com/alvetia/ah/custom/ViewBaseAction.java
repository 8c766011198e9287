package com.alvetia.ah.custom;

/**
 * A view shown in a drop-down menu; told when the menu opens and closes.
 */
public interface ViewBaseAction {

	public void show();

	public void hide();
}
