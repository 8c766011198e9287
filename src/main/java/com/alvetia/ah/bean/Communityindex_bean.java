/*
 * Holds only a private int count that starts at zero.
 */
package com.alvetia.ah.bean;

public class Communityindex_bean {

	private int count = 0;

}
