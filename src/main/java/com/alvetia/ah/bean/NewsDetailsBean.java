/*
 * Holds one article or service detail record as String fields, every one initialized to the empty
 * string, with a getter and setter for each. Because of those initializers a getter returns ""
 * rather than null for any field never set, so callers can call String methods on it directly; a
 * setter passed null still stores null, which removes that guarantee for that field.
 * Numeric-looking fields such as id, view_number and comment_number are kept as text too, so
 * counting or comparing them needs parsing first.
 */
package com.alvetia.ah.bean;

/* 
 * 服务商(碎片)详情
*/
public class NewsDetailsBean {
    
    /**
     * Integer.parseInt on the default "" throws NumberFormatException, so a caller that parses a
     * count such as this one must handle the empty case, for example by treating "" as 0.
     */
    private String view_number="";
    /**
     * user_id, editor_id, auditor_id and grant_user_id are all text; comparing two ids needs
     * equals, not ==.
     */
    private String user_id="";
    /**
     * updated_datetime and updated are separate fields, as are created_datetime and created; this
     * class does not derive one from the other.
     */
    private String updated_datetime="";
    private String updated="";
    private String trial_time="";
    private String top="";
    private String title="";
    /**
     * thumb, thumb2 and thumb3 are independent; an unset one reads as "", so checking for an image
     * means testing isEmpty rather than null.
     */
    private String thumb3="";
    private String thumb2="";
    private String thumb="";
    private String summary="";
    private String peroration="";
    private String subtitle="";
    private String subsidy_region_id="";
    /**
     * status is text; comparing it with a code needs equals on the exact string, for example
     * "1".equals(status), which also copes with a null status.
     */
    private String status="";
    private String service="";
    private String seo_title="";
    private String parent_id="";
    private String owner="";
    private String origin_title="";
    private String origin="";
    private String level="";
    /**
     * laud_number, comment_number and image_number are counts held as text; incrementing one means
     * parsing, adding and converting back with String.valueOf.
     */
    private String laud_number="";
    private String keyword="";
    private String image_number="";
    /**
     * The id is a String here, unlike the int ids elsewhere in this package, so "" means unset
     * rather than 0.
     */
    private String id="";
    private String hot="";
    private String grant_user_id="";
    private String editor_id="";
    private String created_datetime="";
    private String created="";
    private String content_img="";
    private String content_embed="";//单片视屏
    private String comment_number="";
    private String comment="";
    /**
     * The numbered class_id and channel_id fields are separate text fields; nothing here checks
     * that they agree.
     */
    private String class_id3="";
    private String class_id2="";
    private String class_id1="";
    private String channel_id3="";
    private String channel_id2="";
    private String channel_id1="";
    private String author="";
    private String auditor_id="";
    private String audit_time="";
    private String xgc="";//修改次数
    private String editor="";
    private String issue_number="";
	public String getView_number() {
		return view_number;
	}
	/**
	 * Stores the argument as is; passing null replaces the "" default with null.
	 */
	public void setView_number(String view_number) {
		this.view_number = view_number;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUpdated_datetime() {
		return updated_datetime;
	}
	public void setUpdated_datetime(String updated_datetime) {
		this.updated_datetime = updated_datetime;
	}
	public String getUpdated() {
		return updated;
	}
	public void setUpdated(String updated) {
		this.updated = updated;
	}
	public String getTrial_time() {
		return trial_time;
	}
	public void setTrial_time(String trial_time) {
		this.trial_time = trial_time;
	}
	/**
	 * Returns text; this class gives no meaning to particular values of top or hot.
	 */
	public String getTop() {
		return top;
	}
	public void setTop(String top) {
		this.top = top;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getThumb3() {
		return thumb3;
	}
	public void setThumb3(String thumb3) {
		this.thumb3 = thumb3;
	}
	public String getThumb2() {
		return thumb2;
	}
	public void setThumb2(String thumb2) {
		this.thumb2 = thumb2;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getPeroration() {
		return peroration;
	}
	public void setPeroration(String peroration) {
		this.peroration = peroration;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getSubsidy_region_id() {
		return subsidy_region_id;
	}
	public void setSubsidy_region_id(String subsidy_region_id) {
		this.subsidy_region_id = subsidy_region_id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public String getSeo_title() {
		return seo_title;
	}
	public void setSeo_title(String seo_title) {
		this.seo_title = seo_title;
	}
	public String getParent_id() {
		return parent_id;
	}
	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getOrigin_title() {
		return origin_title;
	}
	public void setOrigin_title(String origin_title) {
		this.origin_title = origin_title;
	}
	public String getOrigin() {
		return origin;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getLaud_number() {
		return laud_number;
	}
	public void setLaud_number(String laud_number) {
		this.laud_number = laud_number;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getImage_number() {
		return image_number;
	}
	public void setImage_number(String image_number) {
		this.image_number = image_number;
	}
	public String getId() {
		return id;
	}
	/**
	 * No check that the value is numeric or non-empty.
	 */
	public void setId(String id) {
		this.id = id;
	}
	public String getHot() {
		return hot;
	}
	public void setHot(String hot) {
		this.hot = hot;
	}
	public String getGrant_user_id() {
		return grant_user_id;
	}
	public void setGrant_user_id(String grant_user_id) {
		this.grant_user_id = grant_user_id;
	}
	public String getEditor_id() {
		return editor_id;
	}
	public void setEditor_id(String editor_id) {
		this.editor_id = editor_id;
	}
	public String getCreated_datetime() {
		return created_datetime;
	}
	public void setCreated_datetime(String created_datetime) {
		this.created_datetime = created_datetime;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	
	public String getContent_img() {
		return content_img;
	}
	public void setContent_img(String content_img) {
		this.content_img = content_img;
	}
	/**
	 * Returns "" when no embed was set, which callers can test with isEmpty before showing it.
	 */
	public String getContent_embed() {
		return content_embed;
	}
	public void setContent_embed(String content_embed) {
		this.content_embed = content_embed;
	}
	public String getComment_number() {
		return comment_number;
	}
	public void setComment_number(String comment_number) {
		this.comment_number = comment_number;
	}
	/**
	 * comment is a separate String from comment_number; neither is derived from the other.
	 */
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getClass_id3() {
		return class_id3;
	}
	public void setClass_id3(String class_id3) {
		this.class_id3 = class_id3;
	}
	public String getClass_id2() {
		return class_id2;
	}
	public void setClass_id2(String class_id2) {
		this.class_id2 = class_id2;
	}
	public String getClass_id1() {
		return class_id1;
	}
	public void setClass_id1(String class_id1) {
		this.class_id1 = class_id1;
	}
	public String getChannel_id3() {
		return channel_id3;
	}
	public void setChannel_id3(String channel_id3) {
		this.channel_id3 = channel_id3;
	}
	public String getChannel_id2() {
		return channel_id2;
	}
	public void setChannel_id2(String channel_id2) {
		this.channel_id2 = channel_id2;
	}
	public String getChannel_id1() {
		return channel_id1;
	}
	public void setChannel_id1(String channel_id1) {
		this.channel_id1 = channel_id1;
	}
	/**
	 * author and editor are separate text fields, and editor is also separate from editor_id.
	 */
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getAuditor_id() {
		return auditor_id;
	}
	public void setAuditor_id(String auditor_id) {
		this.auditor_id = auditor_id;
	}
	public String getAudit_time() {
		return audit_time;
	}
	public void setAudit_time(String audit_time) {
		this.audit_time = audit_time;
	}
	public String getXgc() {
		return xgc;
	}
	public void setXgc(String xgc) {
		this.xgc = xgc;
	}
	public String getEditor() {
		return editor;
	}
	public void setEditor(String editor) {
		this.editor = editor;
	}
	public String getIssue_number() {
		return issue_number;
	}
	/**
	 * Like every setter here, it overwrites without validation; a null argument is kept and
	 * getIssue_number then returns null.
	 */
	public void setIssue_number(String issue_number) {
		this.issue_number = issue_number;
	}
    
    
    
}
