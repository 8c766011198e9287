/*
 * Holds forty-five String fields, each behind a getter and setter that store and return the value
 * untouched. No field has an initializer, so every getter returns null until its setter runs.
 * Values that read like counts, flags or times are kept as text too, so any arithmetic, comparison
 * or date handling happens in the caller after parsing. The fields are independent: setting one
 * never changes another.
 */
package com.alvetia.ah.bean;

public class Community_Newsbean {

	/**
	 * Declaration order differs from the order of the accessors below, and adding a field means
	 * writing both of its methods by hand.
	 */
	private String audit_time;
	private String auditor_id;
	private String author;
	/**
	 * The numbered channel, class and thumb fields are separate slots; none falls back to another
	 * when empty, so a caller wanting the first non-null value must check each in turn.
	 */
	private String channel_id1;
	private String channel_id2;
	private String channel_id3;
	private String class_id1;
	private String class_id2;
	private String class_id3;
	private String comment;
	/**
	 * Stored as text, so Integer.parseInt on it throws NumberFormatException when it is null or
	 * not digits: "12" gives 12 but "" fails.
	 */
	private String comment_number;
	private String content_embed;
	private String content_img;
	/**
	 * created and created_datetime are separate strings, as are updated and updated_datetime;
	 * setting one of a pair leaves the other untouched.
	 */
	private String created;
	private String created_datetime;
	private String editor;
	private String editor_id;
	private String grant_user_id;
	private String hot;
	/**
	 * id, parent_id, user_id and the other id fields are strings, so compare them with equals, not
	 * ==, because == checks reference identity.
	 */
	private String id;
	private String image_number;
	/**
	 * Like comment_number, laud_number, image_number and view_number are strings and must be
	 * parsed before counting.
	 */
	private String laud_number;
	private String level;
	private String keyword;
	private String origin_title;
	private String original;
	private String owner;
	private String parent_id;
	private String platform;
	private String region_id2;
	private String seo_title;
	private String view_number;
	private String user_id;
	private String updated_datetime;
	private String updated;
	private String trial_time;
	private String top;
	private String title;
	private String thumb3;
	private String thumb2;
	private String thumb;
	private String subtitle;
	private String summary;
	private String status;
	private String service;
	public String getAudit_time() {
		return audit_time;
	}
	public void setAudit_time(String audit_time) {
		this.audit_time = audit_time;
	}
	public String getAuditor_id() {
		return auditor_id;
	}
	public void setAuditor_id(String auditor_id) {
		this.auditor_id = auditor_id;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getChannel_id1() {
		return channel_id1;
	}
	public void setChannel_id1(String channel_id1) {
		this.channel_id1 = channel_id1;
	}
	public String getChannel_id2() {
		return channel_id2;
	}
	public void setChannel_id2(String channel_id2) {
		this.channel_id2 = channel_id2;
	}
	public String getChannel_id3() {
		return channel_id3;
	}
	public void setChannel_id3(String channel_id3) {
		this.channel_id3 = channel_id3;
	}
	public String getClass_id1() {
		return class_id1;
	}
	public void setClass_id1(String class_id1) {
		this.class_id1 = class_id1;
	}
	public String getClass_id2() {
		return class_id2;
	}
	public void setClass_id2(String class_id2) {
		this.class_id2 = class_id2;
	}
	public String getClass_id3() {
		return class_id3;
	}
	public void setClass_id3(String class_id3) {
		this.class_id3 = class_id3;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getComment_number() {
		return comment_number;
	}
	public void setComment_number(String comment_number) {
		this.comment_number = comment_number;
	}
	public String getContent_embed() {
		return content_embed;
	}
	public void setContent_embed(String content_embed) {
		this.content_embed = content_embed;
	}
	public String getContent_img() {
		return content_img;
	}
	public void setContent_img(String content_img) {
		this.content_img = content_img;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public String getCreated_datetime() {
		return created_datetime;
	}
	public void setCreated_datetime(String created_datetime) {
		this.created_datetime = created_datetime;
	}
	public String getEditor() {
		return editor;
	}
	public void setEditor(String editor) {
		this.editor = editor;
	}
	public String getEditor_id() {
		return editor_id;
	}
	public void setEditor_id(String editor_id) {
		this.editor_id = editor_id;
	}
	public String getGrant_user_id() {
		return grant_user_id;
	}
	public void setGrant_user_id(String grant_user_id) {
		this.grant_user_id = grant_user_id;
	}
 
	/**
	 * The getter and setter share the exact field name, so a rename must touch the field and both
	 * methods together.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getHot() {
		return hot;
	}
	public void setHot(String hot) {
		this.hot = hot;
	}
	public String getImage_number() {
		return image_number;
	}
	public void setImage_number(String image_number) {
		this.image_number = image_number;
	}
 
	/**
	 * Returns the stored string as is; incrementing means parse, add and convert back before
	 * calling setLaud_number, e.g. "7" parses to 7, plus 1 gives 8, stored as "8".
	 */
	public String getLaud_number() {
		return laud_number;
	}
	public void setLaud_number(String laud_number) {
		this.laud_number = laud_number;
	}
 
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
 
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getOrigin_title() {
		return origin_title;
	}
	public void setOrigin_title(String origin_title) {
		this.origin_title = origin_title;
	}
	public String getOriginal() {
		return original;
	}
	public void setOriginal(String original) {
		this.original = original;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getParent_id() {
		return parent_id;
	}
	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getRegion_id2() {
		return region_id2;
	}
	public void setRegion_id2(String region_id2) {
		this.region_id2 = region_id2;
	}
	public String getSeo_title() {
		return seo_title;
	}
	public void setSeo_title(String seo_title) {
		this.seo_title = seo_title;
	}
	/**
	 * Like the other counts, this value is never checked for being numeric when it is set.
	 */
	public String getView_number() {
		return view_number;
	}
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
	 * top, hot and status are plain strings, so any test on them is a string comparison made by
	 * the caller, and null is possible if unset.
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
	/**
	 * Returns null when unset, so code gathering thumb, thumb2 and thumb3 into one list must skip
	 * null entries.
	 */
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
 
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * The class defines no equals, hashCode or toString, so two instances with identical fields
	 * are not equal and print with Object's default text.
	 */
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	
	
	
}
