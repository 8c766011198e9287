/*
 * Wraps one DdGrowerRzContentbean under grower, null until setGrower is called.
 */
package com.alvetia.ah.bean;

public class DdGrowerRzbean {
	private DdGrowerRzContentbean grower;

	public DdGrowerRzContentbean getGrower() {
		return grower;
	}

	public void setGrower(DdGrowerRzContentbean grower) {
		this.grower = grower;
	}

}
