/*
 * Holds one cooperation listing as a flat set of fields, each with a getter and a setter and no
 * logic beyond storing and returning the value passed in. Several facts come twice, as an int code
 * next to a String label, and location comes as text: two coordinate pairs, a distance, and six
 * levels of region id with matching names. Nested category entries are kept as a list of
 * CategorysContentBean. Nothing is validated or derived, so an object holds whatever the last
 * setter call gave it, and fields never set keep Java defaults: 0 for int and null for String and
 * List.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class CooperationContentBean {
	/**
	 * This coordinate pair and the longitude/latitude pair further down are separate Strings; no
	 * method copies one into the other, and turning them into numbers is left to the caller, who
	 * must also handle null when a field was never set.
	 */
	private String local_lng;
	private String local_lat;
	/**
	 * Population, demo type, registered capital and property each come as an int plus a String
	 * with the _name suffix; each setter changes only its own field, so updating a code leaves its
	 * label as it was until the label is also set.
	 */
	private int population;
	private String population_name;
	private int demo_type;
	private String demo_type_name;
	/**
	 * Registered capital and annual turnover are plain ints, so each holds whole numbers only, at
	 * most 2,147,483,647.
	 */
	private int reg_capital;
	private String reg_capital_name;
	private int annual_turnover;
	/**
	 * 用户职位
	 */
	private String position;
	/**
	 * 企业性质
	 */
	private int property;
	private String property_name;
	/**
	 * 所在地区
	 */
	private String address;
	/**
	 * 成立时间
	 */
	private String established;
	/**
	 * The six region ids and six region names below pair up by their trailing digit, id1 with
	 * name1 and so on, but the two sets are set independently and nothing checks that an id
	 * matches its name.
	 */
	private int region_id1;
	private int region_id2;
	private int region_id3;
	private int region_id4;
	private int region_id5;
	private int region_id6;
	private String region_name1;
	private String region_name2;
	private String region_name3;
	private String region_name4;
	private String region_name5;
	private String region_name6;
	/**
	 * 发布时间
	 */
	private String created;
	/**
	 * operation_type is text while operation_id below is an int; the two are stored apart and no
	 * method relates them.
	 */
	private String operation_type;
	/**
	 * 认证状态 0 未认证 1通过 2未通过 3认证中
	 */
	private int status;
	private String user_name;
	private String number;
	private int trans_regional;
	private int user_id;
	private String name;
	private int category_id;
	private String distance;
	private String longitude;
	private String latitude;
	/**
	 * Stays null until setCategorys is called, so an unset object gives null here rather than an
	 * empty list; the getter hands back the same list reference the setter stored, so changes made
	 * through it show up in this object.
	 */
	private List<CategorysContentBean> categorys;
	private int attention_num;
	private String telephone;
	private int id;
   private String area;
   private String oper_type_name;//农机服务cooperation_machinery服务类型
	private int  operation_id;
	private int driver_id;
	
	
	public String getLocal_lng() {
		return local_lng;
	}
	public void setLocal_lng(String local_lng) {
		this.local_lng = local_lng;
	}
	public String getLocal_lat() {
		return local_lat;
	}
	public void setLocal_lat(String local_lat) {
		this.local_lat = local_lat;
	}
	public int getPopulation() {
		return population;
	}
	public void setPopulation(int population) {
		this.population = population;
	}
	public String getPopulation_name() {
		return population_name;
	}
	public void setPopulation_name(String population_name) {
		this.population_name = population_name;
	}
	public int getDemo_type() {
		return demo_type;
	}
	public void setDemo_type(int demo_type) {
		this.demo_type = demo_type;
	}
	public String getDemo_type_name() {
		return demo_type_name;
	}
	public void setDemo_type_name(String demo_type_name) {
		this.demo_type_name = demo_type_name;
	}
	public int getReg_capital() {
		return reg_capital;
	}
	public void setReg_capital(int reg_capital) {
		this.reg_capital = reg_capital;
	}
	public String getReg_capital_name() {
		return reg_capital_name;
	}
	public void setReg_capital_name(String reg_capital_name) {
		this.reg_capital_name = reg_capital_name;
	}
	public int getAnnual_turnover() {
		return annual_turnover;
	}
	public void setAnnual_turnover(int annual_turnover) {
		this.annual_turnover = annual_turnover;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public int getProperty() {
		return property;
	}
	public void setProperty(int property) {
		this.property = property;
	}
	public String getProperty_name() {
		return property_name;
	}
	public void setProperty_name(String property_name) {
		this.property_name = property_name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getEstablished() {
		return established;
	}
	public void setEstablished(String established) {
		this.established = established;
	}
	public int getRegion_id1() {
		return region_id1;
	}
	public void setRegion_id1(int region_id1) {
		this.region_id1 = region_id1;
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
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public String getOperation_type() {
		return operation_type;
	}
	public void setOperation_type(String operation_type) {
		this.operation_type = operation_type;
	}
	/**
	 * An object whose status was never set reads 0 here, which the field comment lists as not
	 * certified, so a missing value and a real "not certified" answer look the same.
	 */
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public int getTrans_regional() {
		return trans_regional;
	}
	public void setTrans_regional(int trans_regional) {
		this.trans_regional = trans_regional;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getCategory_id() {
		return category_id;
	}
	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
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
	public List<CategorysContentBean> getCategorys() {
		return categorys;
	}
	public void setCategorys(List<CategorysContentBean> categorys) {
		this.categorys = categorys;
	}
	public int getAttention_num() {
		return attention_num;
	}
	public void setAttention_num(int attention_num) {
		this.attention_num = attention_num;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	/**
	 * id, user_id, category_id, operation_id and driver_id are all ints, so any of them that was
	 * never set reads as 0.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getOper_type_name() {
		return oper_type_name;
	}
	public void setOper_type_name(String oper_type_name) {
		this.oper_type_name = oper_type_name;
	}
	public int getOperation_id() {
		return operation_id;
	}
	public void setOperation_id(int operation_id) {
		this.operation_id = operation_id;
	}
	
	public int getDriver_id() {
		return driver_id;
	}
	public void setDriver_id(int driver_id) {
		this.driver_id = driver_id;
	}
	
	
	
	
	
	
}
