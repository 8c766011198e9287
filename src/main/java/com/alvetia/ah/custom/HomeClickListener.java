/*
 * Callback interface declaring one no-argument method, onclick, returning nothing.
 */
package com.alvetia.ah.custom;

public interface HomeClickListener {
	  public    void onclick();

}
