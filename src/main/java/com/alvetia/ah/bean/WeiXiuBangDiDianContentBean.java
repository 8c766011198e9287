/*
 * One region as an int id, a name, and a latitude and longitude kept as strings, with plain
 * accessors.
 */
package com.alvetia.ah.bean;

/**
 * One region of the repair help places.
 */
public class WeiXiuBangDiDianContentBean {
	private int id;
	private String name;
	/**
	 * Coordinates are text, so map code must parse them, for example with Double.parseDouble,
	 * before use.
	 */
	private String latitude;
	private String longitude;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
