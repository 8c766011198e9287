/*
 * Interface with one no-argument checkRefresh callback that returns nothing.
 */
package com.alvetia.ah.custom;

public interface ICheckIsNeededRefresh {
	public void checkRefresh();
}
