/*
 * Carries one record for a listing screen as mutable, serializable state: 49 private int and
 * String fields, each with a getter that returns it and a setter that overwrites it with no check
 * or conversion. No method reads any field other than its own, so nothing keeps related fields
 * consistent with each other. Fields that are never set stay at Java defaults, 0 for ints and null
 * for Strings, so a reader cannot tell a missing int from a real 0.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;

/**
 * 分类信息
 *
 */
public class MainIndexDataBean implements Serializable {
    /**
     * Default serialization writes every field, and all of them are int or String, which serialize
     * as is; a new field of another type must be serializable or transient, or writing an instance
     * throws NotSerializableException.
     */
    private int id;                        //信息ID
    private String name;                //发布者名字
    private String avatar;                //头像
    private String timemsg;
    /**
     * have_photo, have_voice and have_video are ints rather than booleans; this class attaches no
     * meaning to particular values, and an unset one reads as 0.
     */
    private int have_photo;
    private int have_voice;
    private int have_video;
    /**
     * The three certified_status ints for driver, garage and grower are separate fields; setting
     * one does not touch the others.
     */
    private int driver_certified_status;//司机认证
    private int module_id;                //模块ID
    private String crop;                //作物
    private String operation_type;        //作业类型
    private String cooperative;            //合作社
    /**
     * Stored as a String, so arithmetic or sorting by distance needs the caller to parse it first;
     * comparing the strings orders them as text, for example "10" before "9".
     */
    private String distance;            //距离
    private int ordered;                //已下单
    private String user_key;            //登陆Key
    /**
     * Kept as text; no method here parses it or compares it with the current time.
     */
    private String expire_date;            //过期时间
    private int garage_certified_status;//修理厂认证
    private int rating;                    //声望
    private int rating_number;            //负责单数
    private String brands;                //品牌
    private String categories;            //类型
    /**
     * Only the two values in the note are listed, but the setter accepts any int.
     */
    private int quote;                    //报价，0:未报价，1:已报价
    /**
     * The setter stores any int without checking it against the listed values.
     */
    private int order_status;        //订单状态【0：未支付】【2：已支付】【3：已完成)】
    private String order_status_str;
    private String contact;            //联系人
    private int grower_certified_status;//种植户认证
    private String description;        //详情信息
    private String date_range;            //作业日期
    private String address;             //作业地点
    /**
     * An int, unlike price which is a String, so the two cannot be combined without parsing price
     * first.
     */
    private int deposit;    //定金
    private String published;            //发布时间
    private String founded_in;        //经营年限
    private String machinery;    //机组信息
    /**
     * lat and lng are Strings; a caller building a coordinate must parse both, and
     * Double.parseDouble on an unset, null one throws NullPointerException.
     */
    private String lat;            //服务商坐标
    private String lng;
    /**
     * agency_id and article_id are separate from id; reading an unset one gives 0.
     */
    private int agency_id;
    private int article_id;
    private String title;
    private String thumb;
    private String column;
    /**
     * zan, attention and inquiry are int counts; an unset one reads as 0, the same as a true zero.
     */
    private int zan;            //点赞数量
    private String photo;        //图片
    private int attention;        //关注数
    private int inquiry;        //询价数
    /**
     * Text, so callers must parse it before doing arithmetic or comparing amounts numerically.
     */
    private String price;        //价格
    private int number;            //经销量
    private String purchased_year;//购置年份
    private String mobile;        //联系电话
    private String thumbnail;        //大图

    public int getId() {
        return id;
    }

    /**
     * Overwrites the id with no range check; 0 is accepted and is also what an unset id reads as.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getDriver_certified_status() {
        return driver_certified_status;
    }

    public void setDriver_certified_status(int driver_certified_status) {
        this.driver_certified_status = driver_certified_status;
    }

    public int getModule_id() {
        return module_id;
    }

    public void setModule_id(int module_id) {
        this.module_id = module_id;
    }

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public String getOperation_type() {
        return operation_type;
    }

    public void setOperation_type(String operation_type) {
        this.operation_type = operation_type;
    }

    public String getCooperative() {
        return cooperative;
    }

    public void setCooperative(String cooperative) {
        this.cooperative = cooperative;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getOrdered() {
        return ordered;
    }

    public void setOrdered(int ordered) {
        this.ordered = ordered;
    }

    public String getUser_key() {
        return user_key;
    }

    public void setUser_key(String user_key) {
        this.user_key = user_key;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public int getGarage_certified_status() {
        return garage_certified_status;
    }

    public void setGarage_certified_status(int garage_certified_status) {
        this.garage_certified_status = garage_certified_status;
    }

    public int getRating() {
        return rating;
    }

    /**
     * Stores any int, negatives included; rating_number is a separate count and is not changed
     * here.
     */
    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getRating_number() {
        return rating_number;
    }

    public void setRating_number(int rating_number) {
        this.rating_number = rating_number;
    }

    public String getFounded_in() {
        return founded_in;
    }

    public void setFounded_in(String founded_in) {
        this.founded_in = founded_in;
    }

    public String getBrands() {
        return brands;
    }

    public void setBrands(String brands) {
        this.brands = brands;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public int getQuote() {
        return quote;
    }

    public void setQuote(int quote) {
        this.quote = quote;
    }

    /**
     * Returns the text as stored; no time formatting happens in this class.
     */
    public String getTimemsg() {
        return timemsg;
    }

    public void setTimemsg(String timemsg) {
        this.timemsg = timemsg;
    }

    public int getHave_video() {
        return have_video;
    }

    public void setHave_video(int have_video) {
        this.have_video = have_video;
    }

    public int getHave_photo() {
        return have_photo;
    }

    public void setHave_photo(int have_photo) {
        this.have_photo = have_photo;
    }

    public int getHave_voice() {
        return have_voice;
    }

    public void setHave_voice(int have_voice) {
        this.have_voice = have_voice;
    }

    public int getOrder_status() {
        return order_status;
    }

    /**
     * Does not update order_status_str, so a caller that shows the status text must set both
     * fields.
     */
    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getGrower_certified_status() {
        return grower_certified_status;
    }

    public void setGrower_certified_status(int grower_certified_status) {
        this.grower_certified_status = grower_certified_status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate_range() {
        return date_range;
    }

    public void setDate_range(String date_range) {
        this.date_range = date_range;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrder_status_str() {
        return order_status_str;
    }

    public void setOrder_status_str(String order_status_str) {
        this.order_status_str = order_status_str;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getMachinery() {
        return machinery;
    }

    public void setMachinery(String machinery) {
        this.machinery = machinery;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getAgency_id() {
        return agency_id;
    }

    public void setAgency_id(int agency_id) {
        this.agency_id = agency_id;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getInquiry() {
        return inquiry;
    }

    public void setInquiry(int inquiry) {
        this.inquiry = inquiry;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPurchased_year() {
        return purchased_year;
    }

    public void setPurchased_year(String purchased_year) {
        this.purchased_year = purchased_year;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the stored reference, null until setThumbnail is called; thumb and photo are
     * separate fields and are not used as fallbacks.
     */
    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

}
