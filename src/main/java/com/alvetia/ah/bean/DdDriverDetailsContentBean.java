/*
 * Gathers the profile of one driver: identity and contact strings, counts and status ints, and
 * five lists holding DdOperationTypesBean entries, operation region strings,
 * DdMachineriesContentBean entries, DdCommentsContentBean entries and certificate strings. Every
 * accessor reads or writes its field directly, so a list getter hands out the stored list and a
 * caller that edits it edits this bean. Region ids are kept as five separate ints, region_id2 to
 * region_id6, beside a single region_name string.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdDriverDetailsContentBean {
	/**
	 * comment_number is held apart from the comments list, and nothing here keeps it equal to that
	 * list's size, since each is set on its own.
	 */
	private int comment_number;
	private int driver_certified_status;
	private String name;
	private String phone;
	/**
	 * rating, gender and favorited are plain ints defaulting to 0, and the bean puts no range on
	 * any of them.
	 */
	private int rating;
	private int gender;
	/**
	 * birthday is a string and working_years an int; neither is derived from the other here.
	 */
	private String birthday;
	private int working_years;
	private int favorited;
	/**
	 * A null list here, as in the other list fields, means the setter was never called, which
	 * differs from an empty list.
	 */
	private List<DdOperationTypesBean> operation_types;
	private List<String> operation_regions;
	private List<DdMachineriesContentBean> machineries;
	private List<DdCommentsContentBean> comments;
	private int id;
	private String avatar;
	private String address;
	/**
	 * The five region ids are independent ints, each 0 when unset, and nothing checks them against
	 * each other or against region_name.
	 */
	private int region_id2;
	private int region_id3;
	private int region_id4;
	private int region_id5;
	private int region_id6;
	/**
	 * cooperative and region_name are free strings with no lookup or validation.
	 */
	private String cooperative;
	private String region_name;
	/**
	 * certificates is a list of strings, null until setCertificates runs.
	 */
	private List<String> certificates;

	public int getComment_number() {
		return comment_number;
	}

	public void setComment_number(int comment_number) {
		this.comment_number = comment_number;
	}

	public int getDriver_certified_status() {
		return driver_certified_status;
	}

	public void setDriver_certified_status(int driver_certified_status) {
		this.driver_certified_status = driver_certified_status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getWorking_years() {
		return working_years;
	}

	public void setWorking_years(int working_years) {
		this.working_years = working_years;
	}

	public int getFavorited() {
		return favorited;
	}

	public void setFavorited(int favorited) {
		this.favorited = favorited;
	}

	public List<DdOperationTypesBean> getOperation_types() {
		return operation_types;
	}

	public void setOperation_types(List<DdOperationTypesBean> operation_types) {
		this.operation_types = operation_types;
	}

	public List<String> getOperation_regions() {
		return operation_regions;
	}

	public void setOperation_regions(List<String> operation_regions) {
		this.operation_regions = operation_regions;
	}

	public List<DdMachineriesContentBean> getMachineries() {
		return machineries;
	}

	public void setMachineries(List<DdMachineriesContentBean> machineries) {
		this.machineries = machineries;
	}

	public List<DdCommentsContentBean> getComments() {
		return comments;
	}

	public void setComments(List<DdCommentsContentBean> comments) {
		this.comments = comments;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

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

	public String getCooperative() {
		return cooperative;
	}

	public void setCooperative(String cooperative) {
		this.cooperative = cooperative;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public List<String> getCertificates() {
		return certificates;
	}

	public void setCertificates(List<String> certificates) {
		this.certificates = certificates;
	}

}
