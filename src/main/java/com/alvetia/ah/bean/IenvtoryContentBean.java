/*
 * Holds two ints, status and inventory, each reading 0 until set, with plain getters and setters.
 */
package com.alvetia.ah.bean;

public class IenvtoryContentBean {
	private int status;
	private int inventory;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getInventory() {
		return inventory;
	}

	public void setInventory(int inventory) {
		this.inventory = inventory;
	}

}
