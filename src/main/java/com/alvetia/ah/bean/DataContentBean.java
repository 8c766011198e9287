/*
 * Holds one record of string values and int ids: five btje-prefixed strings, pinmu, fendang and
 * pzcs as strings, plus its own id and paired id and name fields for region, category, sub
 * category and pinmu. Each id sits beside its name as a separate field, and no setter keeps the
 * two in step, so a caller changing region_id must also set region_name itself.
 */
package com.alvetia.ah.bean;

public class DataContentBean {
	/**
	 * The btje fields are independent strings; nothing here parses them or adds them up.
	 */
	private String btje;
	private String btjec;
	private String btjep;
	private String btjex;
	private String btjeqt1;
	private String pinmu;
	private String fendang;
	/**
	 * All int ids default to 0 until set, so 0 can also mean an id was never assigned.
	 */
	private int id;
	private int region_id;
	private String region_name;
	private int category_id;
	private String category_name;
	private int sub_category_id;
	private String sub_category_name;
	/**
	 * pinmu_id is stored apart from the pinmu string, with no link enforced between them.
	 */
	private int pinmu_id;
	private String pzcs;

	public String getBtje() {
		return btje;
	}

	public void setBtje(String btje) {
		this.btje = btje;
	}

	public String getBtjec() {
		return btjec;
	}

	public void setBtjec(String btjec) {
		this.btjec = btjec;
	}

	public String getBtjep() {
		return btjep;
	}

	public void setBtjep(String btjep) {
		this.btjep = btjep;
	}

	public String getBtjex() {
		return btjex;
	}

	public void setBtjex(String btjex) {
		this.btjex = btjex;
	}

	public String getBtjeqt1() {
		return btjeqt1;
	}

	public void setBtjeqt1(String btjeqt1) {
		this.btjeqt1 = btjeqt1;
	}

	public String getPinmu() {
		return pinmu;
	}

	public void setPinmu(String pinmu) {
		this.pinmu = pinmu;
	}

	public String getFendang() {
		return fendang;
	}

	public void setFendang(String fendang) {
		this.fendang = fendang;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getRegion_id() {
		return region_id;
	}

	public void setRegion_id(int region_id) {
		this.region_id = region_id;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public int getSub_category_id() {
		return sub_category_id;
	}

	public void setSub_category_id(int sub_category_id) {
		this.sub_category_id = sub_category_id;
	}

	public String getSub_category_name() {
		return sub_category_name;
	}

	public void setSub_category_name(String sub_category_name) {
		this.sub_category_name = sub_category_name;
	}

	public int getPinmu_id() {
		return pinmu_id;
	}

	public void setPinmu_id(int pinmu_id) {
		this.pinmu_id = pinmu_id;
	}

	public String getPzcs() {
		return pzcs;
	}

	public void setPzcs(String pzcs) {
		this.pzcs = pzcs;
	}

}
