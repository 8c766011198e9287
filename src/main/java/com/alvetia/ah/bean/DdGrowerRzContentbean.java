/*
 * Holds one certification record: contact fields, a region name, region ids 2 through 6, a list of
 * certificate strings and two status ints, certified_status and type.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdGrowerRzContentbean {
	/**
	 * 接地址
	 */
	private String address;
	/**
	 * certified_status and type are separate ints set by separate setters; only type carries a
	 * value list in its comment, and nothing here keeps the two in step.
	 */
	private int certified_status;
	/**
	 * 联系电话
	 */
	private String phone;
	private String name;
	private String region_name;
	private List<String> certificates;
	/**
	 * 3是审核中，2是未通过，1是通过，4是过期
	 */
	private int type;
	private int region_id2;
	private int region_id3;
	private int region_id4;
	private int region_id5;
	private int region_id6;
	
	
	
	public int getCertified_status() {
		return certified_status;
	}
	public void setCertified_status(int certified_status) {
		this.certified_status = certified_status;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * Region ids start at 2 here; there is no region_id1 and only one region_name, so the name is
	 * not paired with a specific id level.
	 */
	public int getRegion_id2() {
		return region_id2;
	}
	public void setRegion_id2(int region_id2) {
		this.region_id2 = region_id2;
	}
	public int getRegion_id3() {
		return region_id3;
	}
	public void setRegion_id3(int region_id3) {
		this.region_id3 = region_id3;
	}
	public int getRegion_id4() {
		return region_id4;
	}
	public void setRegion_id4(int region_id4) {
		this.region_id4 = region_id4;
	}
	public int getRegion_id5() {
		return region_id5;
	}
	public void setRegion_id5(int region_id5) {
		this.region_id5 = region_id5;
	}
	public int getRegion_id6() {
		return region_id6;
	}
	public void setRegion_id6(int region_id6) {
		this.region_id6 = region_id6;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRegion_name() {
		return region_name;
	}
	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}
	/**
	 * Null until setCertificates runs; the getter returns the stored list itself, so changes to it
	 * change this record.
	 */
	public List<String> getCertificates() {
		return certificates;
	}
	public void setCertificates(List<String> certificates) {
		this.certificates = certificates;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	
	
	
	
}
