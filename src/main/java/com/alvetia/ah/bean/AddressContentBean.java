/*
 * Serializable holder for a company contact address. It carries company details, contact fields,
 * region levels 2 to 6 each as an id and a name, map coordinates, a flag for publishing contact
 * details and a flag for saving as a common address. Every field goes through a plain getter and
 * setter. toString is the one computed member: it joins region names 2 through 6 into one address
 * line.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;

public class AddressContentBean implements Serializable{
    /**
     * These two start with literal default strings until a setter replaces them; the other String
     * fields start null.
     */
    private String SLOGAN = "slogan";
    private String MOBILE = "mobile";
    public String getSLOGAN() {
        return SLOGAN;
    }

    public void setSLOGAN(String sLOGAN) {
        SLOGAN = sLOGAN;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String mOBILE) {
        MOBILE = mOBILE;
    }

    private String COMPANY ;//公司*
    private String ANTONYM;//联系人*
    private String REGION;//区域
    private String ADEPT ;//业务
    private String BRAND ;//主营
    private String URL ;//企业网站
    private String TYPE;//企业类型
    private String SIZE;//企业规模
    private String DESCRIPTION;//公司描述
    private int genders;
    private int ispubs;//是否公开联系方式 0公开，1私密
    private boolean issave;//是否保存为常用地址
    /**
     * A separate field from DESCRIPTION: getDescription and getDESCRIPTION read different values.
     */
    private String description;


    public String getDescription() {
        return description;
    }
    public String getCOMPANY() {
        return COMPANY;
    }
    public void setCOMPANY(String cOMPANY) {
        COMPANY = cOMPANY;
    }
    public String getANTONYM() {
        return ANTONYM;
    }
    public void setANTONYM(String aNTONYM) {
        ANTONYM = aNTONYM;
    }
    public String getREGION() {
        return REGION;
    }
    public void setREGION(String rEGION) {
        REGION = rEGION;
    }
    public String getADEPT() {
        return ADEPT;
    }
    public void setADEPT(String aDEPT) {
        ADEPT = aDEPT;
    }
    public String getBRAND() {
        return BRAND;
    }
    public void setBRAND(String bRAND) {
        BRAND = bRAND;
    }
    public String getURL() {
        return URL;
    }
    public void setURL(String uRL) {
        URL = uRL;
    }
    public String getTYPE() {
        return TYPE;
    }
    public void setTYPE(String tYPE) {
        TYPE = tYPE;
    }
    public String getSIZE() {
        return SIZE;
    }
    public void setSIZE(String sIZE) {
        SIZE = sIZE;
    }
    public String getDESCRIPTION() {
        return DESCRIPTION;
    }
    public void setDESCRIPTION(String dESCRIPTION) {
        DESCRIPTION = dESCRIPTION;
    }
    public int getGenders() {
        return genders;
    }

    public void setGenders(int genders) {
        this.genders = genders;
    }

    public int getIspubs() {
        return ispubs;
    }

    public void setIspubs(int ispubs) {
        this.ispubs = ispubs;
    }

    public boolean isIssave() {
        return issave;
    }

    public void setIssave(boolean issave) {
        this.issave = issave;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Set and read alone; it is not combined into toString, which uses only the region names.
     */
    private String address;//地址
    /**
     * Region ids and names are set by separate setters, and nothing here keeps each id in step
     * with its name.
     */
    private int region_id2;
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

    public String getRegion_name5() {
        return region_name5;
    }
    public void setRegion_name5(String region_name5) {
        this.region_name5 = region_name5;
    }

    public String getRegion_name4() {
        return region_name4;
    }
    public void setRegion_name4(String region_name4) {
        this.region_name4 = region_name4;
    }

    public String getRegion_name6() {
        return region_name6;
    }
    public void setRegion_name6(String region_name6) {
        this.region_name6 = region_name6;
    }
    /**
     * Unset region ids read as 0 and unset names as null.
     */
    private int region_id3;
    private int region_id4;
    private int region_id5;
    private int region_id6;

    private String region_name2;
    private String region_name3;
    private String region_name4;
    private String region_name5;
    private String region_name6;
    /**
     * A standalone id, not part of the numbered region chain or of toString.
     */
    private int driver_region_id;

    private int dingwei;
    public int getDingwei() {
        return dingwei;
    }
    public void setDingwei(int dingwei) {
        this.dingwei = dingwei;
    }
    public String getLocationLat() {
        return locationLat;
    }
    public void setLocationLat(String locationLat) {
        this.locationLat = locationLat;
    }
    public String getLocationLng() {
        return locationLng;
    }
    public void setLocationLng(String locationLng) {
        this.locationLng = locationLng;
    }

    /**
     * Latitude and longitude are kept as Strings, so callers parse them before any numeric use.
     */
    private String locationLat;//纬度

    private String locationLng;//经度

    public void setAddress(String address) {
        this.address = address;
    }
    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        // When levels 2 and 3 carry the same name, level 2 is left out so it isn't repeated. With
        // names A, A, B, C, D the result is "ABCD"; with X, Y, B, C, D it is "XYBCD". Null names
        // among levels 4 to 6 print as "null".
        if(region_name2.equals(region_name3)) {
            return region_name3 +region_name4+region_name5+region_name6;
        }else {
            return region_name2 + region_name3 +region_name4+region_name5+region_name6;
        }

    }

    public int getDriver_region_id() {
        return driver_region_id;
    }

    public void setDriver_region_id(int driver_region_id) {
        this.driver_region_id = driver_region_id;
    }
}
