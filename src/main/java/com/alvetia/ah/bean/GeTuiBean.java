/*
 * Holds a payload typed as Object, so code that reads it must cast it.
 */
package com.alvetia.ah.bean;

public class GeTuiBean {
	private Object payload;

	public Object getPayload() {
		return payload;
	}

	public void setPayload(Object payload) {
		this.payload = payload;
	}

}
