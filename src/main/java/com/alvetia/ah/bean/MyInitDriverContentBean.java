/*
 * Holds a driver's record as plain mutable fields: a name, an int trans_regional and status,
 * created and updated text, coordinates as Strings, six numbered region ids with six numbered
 * region names, and a telephone. Every field has a getter and setter that read or overwrite it
 * with no checks, and toString prints only the first six declared fields.
 */
package com.alvetia.ah.bean;

/**
 * 我的信息
 *
 */
public class MyInitDriverContentBean {

    //认证司机
    private int user_id;
    private String name;
    /**
     * trans_regional is an int, not a boolean; this class gives no meaning to its values and
     * stores whatever the setter receives.
     */
    private int  trans_regional;
    /**
     * created and updated are Strings, so no date parsing or ordering happens here.
     */
    private String created;
    private String updated;
    private int status;

    //经纬度
    private String longitude;
    /**
     * Both coordinates are Strings; parse them before computing distances, and Double.parseDouble
     * on an unset, null one throws NullPointerException.
     */
    private String  latitude;
    //地区ID
    private int  region_id1;
    /**
     * Nothing in the class ties region_idN to region_nameN; setting an id leaves the same-numbered
     * name as it was, so callers must set both.
     */
    private int  region_id2;
    private int  region_id3;
    private int  region_id4;
    private int  region_id5;
    private int  region_id6;
    private String  region_name1;
    private String  region_name2;
    private String  region_name3;
    private String  region_name4;
    private String  region_name5;
    private String  region_name6;
    
    /**
     * telephone is left out of toString, so output from toString never shows it.
     */
    private String telephone;

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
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

	public int getTrans_regional() {
		return trans_regional;
	}

	public void setTrans_regional(int trans_regional) {
		this.trans_regional = trans_regional;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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



	@Override
	public String toString() {
		// Lists only user_id, name, trans_regional, created, updated and status; coordinates,
		// region fields and telephone are omitted, so two objects that differ only there print
		// alike.
		return "MyInitDriverContentBean [ user_id="
				+ user_id + ", name=" + name + ", trans_regional="
				+ trans_regional + ", created=" + created + ", updated="
				+ updated + ", status=" + status + "]";
	}

   
}
