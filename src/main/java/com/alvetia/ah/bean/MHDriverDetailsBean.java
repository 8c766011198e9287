/*
 * Wraps a single station-details object under the garage property, which stays null until
 * setGarage is called.
 */
package com.alvetia.ah.bean;

/**
 * Repair station details answer.
 */
public class MHDriverDetailsBean {
	private MHDriverDetailsContentBean garage;

	public MHDriverDetailsContentBean getGarage() {
		return garage;
	}

	public void setGarage(MHDriverDetailsContentBean garage) {
		this.garage = garage;
	}
}
