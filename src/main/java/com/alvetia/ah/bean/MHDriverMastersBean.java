/*
 * Describes one master shown under a station with avatar, name, seniority and specialty, all kept
 * as strings and set or read without checks.
 */
package com.alvetia.ah.bean;

/**
 * One master of a repair station.
 */
public class MHDriverMastersBean {
	private String avatar;
	private String name;
	/**
	 * seniority is text, not a number, so sorting masters by it needs parsing outside this bean.
	 */
	private String seniority;
	private String specialty;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSeniority() {
		return seniority;
	}

	public void setSeniority(String seniority) {
		this.seniority = seniority;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}
}
