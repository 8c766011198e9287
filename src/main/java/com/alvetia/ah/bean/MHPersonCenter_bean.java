/*
 * Holds three ints for a station's own center: garage_certified_status, master_number and
 * can_competed_number.
 */
package com.alvetia.ah.bean;

/**
 * Repair station's own center counts.
 */
public class MHPersonCenter_bean {
	private int garage_certified_status;
	/**
	 * All three default to 0, so a new object reads as zero masters and zero can_competed_number
	 * until the setters run.
	 */
	private int master_number;
	private int can_competed_number;

	public int getGarage_certified_status() {
		return garage_certified_status;
	}

	public void setGarage_certified_status(int garage_certified_status) {
		this.garage_certified_status = garage_certified_status;
	}

	public int getMaster_number() {
		return master_number;
	}

	public void setMaster_number(int master_number) {
		this.master_number = master_number;
	}

	public int getCan_competed_number() {
		return can_competed_number;
	}

	public void setCan_competed_number(int can_competed_number) {
		this.can_competed_number = can_competed_number;
	}
}
