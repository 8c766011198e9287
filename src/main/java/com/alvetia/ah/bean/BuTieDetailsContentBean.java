/*
 * Holds one subsidy detail record as Strings: the province, two category levels, brand, tier,
 * approved maker, several subsidy amount fields and an other-subsidy field, each with a plain
 * getter and setter. Amounts stay as text, so callers must parse them before any arithmetic.
 * Nothing has a default, so every unset field reads as null.
 */
package com.alvetia.ah.bean;

public class BuTieDetailsContentBean {
    private String  region_name ;// 补贴省份
    private String  category_name ;//	品类1
    private String  sub_category_name ;//	品类2
    private String  pinmu ;// 品牌
    private String  fendang ;// 档位
    private String  pzcs ;// 批准厂商
    private String  btje ;// 补贴金额
    private String  btjec ;// 补贴金额3
    /**
     * btjep and btjex are distinct fields with their own accessors, each stored independently.
     */
    private String  btjep ;// 补贴金额4
    private String  btjex ;// 补贴金额4
    private String  btjeqt1 ;// 其他补贴
    public String getRegion_name() {
        return region_name;
    }
    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }
    public String getCategory_name() {
        return category_name;
    }
    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
    public String getSub_category_name() {
        return sub_category_name;
    }
    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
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
    public String getPzcs() {
        return pzcs;
    }
    public void setPzcs(String pzcs) {
        this.pzcs = pzcs;
    }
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


}
