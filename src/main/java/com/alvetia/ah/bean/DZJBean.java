/*
 * Stores brand display settings and a result code: an ad string, logo, hotline, brand id and name,
 * and int flags for custom logo, required login and logo showing, plus the getui_tag String
 * declared after toString. The flags keep the meanings given in the field comments, but nothing
 * here enforces them.
 */
package com.alvetia.ah.bean;

public class DZJBean {
	/**
	 * 广告信息
	 */
    private String brand_ad;
	/**
	 * 结果码0操作失败，1获取成功
	 * 
	 */
	private int code;
	/**
	 * 是否自定义logo 0没有，1有
	 */
	private int is_custom;
	/**
	 * 登录是否必须。0不必须，1必须
	 */
	private int login_required;
	/**
	 * logo，如果is_custom字段为1时候有效。
	 */
	private String logo;
	/**
	 * 热线电话，如果is_custom字段为1
	 */
	private String hotline;
	private int brand_id;

	private String brand_name;
	private int show_logo;

	public String getBrand_ad() {
		return brand_ad;
	}

	public void setBrand_ad(String brand_ad) {
		this.brand_ad = brand_ad;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	

	public int getIs_custom() {
		return is_custom;
	}

	public void setIs_custom(int is_custom) {
		this.is_custom = is_custom;
	}

	public int getLogin_required() {
		return login_required;
	}

	public void setLogin_required(int login_required) {
		this.login_required = login_required;
	}

	/**
	 * logo and hotline are stored whatever is_custom holds; this getter returns the stored value
	 * without checking the flag, so the caller applies the is_custom rule.
	 */
	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getHotline() {
		return hotline;
	}

	public void setHotline(String hotline) {
		this.hotline = hotline;
	}

	public int getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(int brand_id) {
		this.brand_id = brand_id;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public int getShow_logo() {
		return show_logo;
	}

	public void setShow_logo(int show_logo) {
		this.show_logo = show_logo;
	}

	/**
	 * Prints code, is_custom, login_required, logo, hotline, brand_id and brand_name only;
	 * brand_ad, show_logo and getui_tag do not appear in the result.
	 */
	@Override
	public String toString() {
		return "DZJBean [code=" + code + ", is_custom=" + is_custom
				+ ", login_required=" + login_required + ", logo=" + logo
				+ ", hotline=" + hotline + ", brand_id=" + brand_id
				+ ", brand_name=" + brand_name + "]";
	}

	private String getui_tag;

	public String getGetui_tag() {
		return getui_tag;
	}

	public void setGetui_tag(String getui_tag) {
		this.getui_tag = getui_tag;
	}
	
	

	

}
