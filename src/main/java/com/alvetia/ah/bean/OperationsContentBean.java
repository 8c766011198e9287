/*
 * Holds the full detail of one operation: ids paired with display names for type, land type, crop
 * and six region levels, plus contact, coordinates, time window, price range, area, an attention
 * count and a like flag. Ids and counts are ints and the rest are strings; getters and setters
 * pass values through unchanged, with no checks tying an id to its name.
 */
package com.alvetia.ah.bean;

public class OperationsContentBean {

	/**
	 * As with every int field here, an unset value reads as 0, so 0 cannot be told apart from a
	 * missing value.
	 */
	private int id;// 作业id
	private String name;// 联系人
	private String telephone;// 联系人电话
	/**
	 * The id and its name are separate fields; setting operation_type_id does not update
	 * oper_type_name, so callers change both together to keep them in step. The same holds for
	 * land type, crop and each region level.
	 */
	private int operation_type_id;// 作业类型id
	private String oper_type_name;// 作业类型名称
	private int land_type_id;// 终端作业类型
	private String land_type_name;// 终端作业类型
	private int crop_id;// 作物id
	private String crop_name;// 作物名称
	/**
	 * Distance and both coordinates are strings, so numeric work needs parsing first; a latitude
	 * of "30.5" must become 30.5 before any arithmetic.
	 */
	private String distance;// 距离
	private String longitude;// 经度
	private String latitude;// 纬度
	/**
	 * Six region levels, each an int id with a matching name further down; nothing here requires a
	 * lower level to be set only when the ones above it are.
	 */
	private int region_id1;// 国家id
	private int region_id2;// 省区id
	private int region_id3;// 地市id
	private int region_id4;// 县区id
	private int region_id5;// 乡镇id
	private int region_id6;// 村id
	private String region_name1;// 国家名称
	private String region_name2;// 省区名称
	private String region_name3;// 地市名称
	private String region_name4;// 县区名称
	private String region_name5;// 乡镇名称
	private String region_name6;// 村名称
	/**
	 * Start and end time are separate strings in whatever format they were stored; no code here
	 * checks that start precedes end.
	 */
	private String start_time;// 开始时间
	private String end_time;// 结束时间
	/**
	 * Floor and ceiling are set independently as text; nothing ensures the floor is not above the
	 * ceiling.
	 */
	private String price_floor;// 价格底板
	private String price_ceiling;// 价格上限
	private String area;// 作业量
	/**
	 * attention_num and islike are independent; changing islike here does not adjust the count, so
	 * a caller toggling one updates the other itself.
	 */
	private int attention_num;// 关注数量
	private int islike;// 是否关注
	
	
	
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
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public int getOperation_type_id() {
		return operation_type_id;
	}
	public void setOperation_type_id(int operation_type_id) {
		this.operation_type_id = operation_type_id;
	}
	public String getOper_type_name() {
		return oper_type_name;
	}
	public void setOper_type_name(String oper_type_name) {
		this.oper_type_name = oper_type_name;
	}
	public int getLand_type_id() {
		return land_type_id;
	}
	public void setLand_type_id(int land_type_id) {
		this.land_type_id = land_type_id;
	}
	public String getLand_type_name() {
		return land_type_name;
	}
	public void setLand_type_name(String land_type_name) {
		this.land_type_name = land_type_name;
	}
	public int getCrop_id() {
		return crop_id;
	}
	public void setCrop_id(int crop_id) {
		this.crop_id = crop_id;
	}
	public String getCrop_name() {
		return crop_name;
	}
	public void setCrop_name(String crop_name) {
		this.crop_name = crop_name;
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
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getPrice_floor() {
		return price_floor;
	}
	public void setPrice_floor(String price_floor) {
		this.price_floor = price_floor;
	}
	public String getPrice_ceiling() {
		return price_ceiling;
	}
	public void setPrice_ceiling(String price_ceiling) {
		this.price_ceiling = price_ceiling;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public int getAttention_num() {
		return attention_num;
	}
	public void setAttention_num(int attention_num) {
		this.attention_num = attention_num;
	}
	public int getIslike() {
		return islike;
	}
	public void setIslike(int islike) {
		this.islike = islike;
	}
	/**
	 * Falls back to Object.toString, so logs show the class name and hash rather than any of the
	 * fields.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
	
	
}
