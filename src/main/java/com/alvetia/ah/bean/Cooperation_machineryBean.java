/*
 * Wraps a result code and one Cooperation_machineryContentBean behind plain getters and setters,
 * with no checks on either.
 */
package com.alvetia.ah.bean;

public class Cooperation_machineryBean {
	private int code;
	

	private Cooperation_machineryContentBean cooperation_machinery;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public Cooperation_machineryContentBean getCooperation_machinery() {
		return cooperation_machinery;
	}

	public void setCooperation_machinery(Cooperation_machineryContentBean cooperation_machinery) {
		this.cooperation_machinery = cooperation_machinery;
	}

	/**
	 * Delegates to Object.toString, so it prints the class name and hash code rather than the code
	 * or nested content.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
	
	
	
	
	
}
