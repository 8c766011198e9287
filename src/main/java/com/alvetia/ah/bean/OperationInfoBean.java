/*
 * Holds one operation record as flat fields: type and land-type names, company and contact, area,
 * a time window, a price range, coordinates, six region names, a distance and two ints, islike and
 * user_id. Every value except those two ints is a string, so times, prices, distance and
 * coordinates arrive unparsed and callers convert them. Setters accept any value, null included,
 * and getters return the stored value as is.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;

/**
 * 作业信息
 */
public class OperationInfoBean implements Serializable{
	
	/**
	 * Distance is kept as text, so sorting records by it needs parsing first; compared as strings,
	 * "10" sorts before "9".
	 */
	private String distance;
	private String oper_type_name;
	private String corp_name;
	private String area;
	private String start_time;
	/**
	 * price_floor pairs with price_ceiling and start_time with end_time, but each is set on its
	 * own and no code here checks that a floor or start comes before its partner.
	 */
	private String price_floor;
	private String name;
	private String telephone;
	private String land_type_name;
	/**
	 * Primitive ints default to 0, so a record whose islike or user_id was never set cannot be
	 * told apart from one explicitly set to 0.
	 */
	private int islike;
	private int user_id;
	private String longitude;
	private String latitude;
	/**
	 * region_name1 through region_name6 are separate fields; nothing here makes a later level
	 * depend on an earlier one being set.
	 */
	private String region_name1;
	private String region_name2;
	private String region_name3;
	private String region_name4;
	private String region_name5;
	private String region_name6;
	private String end_time;
	private String price_ceiling;

	/**
	 * Prints the thirteen fields from distance through latitude; the six region names, end_time
	 * and price_ceiling are left out, so two records that differ only in those print identically.
	 */
	@Override
	public String toString() {
		return "OperationInfoBean [distance=" + distance + ", oper_type_name=" + oper_type_name + ", corp_name="
				+ corp_name + ", area=" + area + ", start_time=" + start_time + ", price_floor=" + price_floor
				+ ", name=" + name + ", telephone=" + telephone + ", land_type_name=" + land_type_name + ", islike="
				+ islike + ", user_id=" + user_id + ", longitude=" + longitude + ", latitude=" + latitude + "]";
	}

	public String getRegion_name1() {
		return region_name1;
	}

	public void setRegion_name1(String region_name1) {
		this.region_name1 = region_name1;
	}

	public String getRegion_name2() {
		return region_name2;
	}

	public void setRegion_name2(String region_name2) {
		this.region_name2 = region_name2;
	}

	public String getRegion_name3() {
		return region_name3;
	}

	public void setRegion_name3(String region_name3) {
		this.region_name3 = region_name3;
	}

	public String getRegion_name4() {
		return region_name4;
	}

	public void setRegion_name4(String region_name4) {
		this.region_name4 = region_name4;
	}

	public String getRegion_name5() {
		return region_name5;
	}

	public void setRegion_name5(String region_name5) {
		this.region_name5 = region_name5;
	}

	public String getRegion_name6() {
		return region_name6;
	}

	public void setRegion_name6(String region_name6) {
		this.region_name6 = region_name6;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getPrice_ceiling() {
		return price_ceiling;
	}

	public void setPrice_ceiling(String price_ceiling) {
		this.price_ceiling = price_ceiling;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getIslike() {
		return islike;
	}

	public void setIslike(int islike) {
		this.islike = islike;
	}

	public String getLand_type_name() {
		return land_type_name;
	}

	public void setLand_type_name(String land_type_name) {
		this.land_type_name = land_type_name;
	}

	public String getDistance() {
		return distance;
	}
	
	public void setDistance(String distance) {
		this.distance = distance;
	}
	
	public String getOper_type_name() {
		return oper_type_name;
	}
	
	public void setOper_type_name(String oper_type_name) {
		this.oper_type_name = oper_type_name;
	}
	
	public String getCorp_name() {
		return corp_name;
	}

	public void setCorp_name(String corp_name) {
		this.corp_name = corp_name;
	}
	
	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	
	public String getPrice_floor() {
		return price_floor;
	}
	
	public void setPrice_floor(String price_floor) {
		this.price_floor = price_floor;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	
	
	
}
