/*
 * Holds one news record as plain strings: every field starts as the empty string and is read or
 * replaced only through its own getter and setter pair, with no validation, conversion or link
 * between fields. IndexDetacalBean keeps one instance in its news field. Counts, identifiers and
 * times are all stored as text, so any caller that needs numbers or dates must parse them itself.
 * A fresh instance returns "" rather than null from every getter.
 */
package com.alvetia.ah.bean;

public class DeticalNewes {
    /**
     * Kept as text even though it holds a count: on a fresh instance
     * Integer.parseInt(getView_number()) receives "" and throws NumberFormatException, so test for
     * empty before parsing.
     */
    private String view_number = "";

    private String user_id = "";

    /**
     * updated_datetime and updated are two independent strings; nothing here keeps them in step,
     * so setting one leaves the other at its old value, "" if never set.
     */
    private String updated_datetime = "";

    private String updated = "";

    private String trial_time = "";

    private String top = "";

    private String title = "";

    /**
     * thumb3, thumb2 and thumb are separate slots with no fallback between them: setting thumb
     * leaves thumb2 and thumb3 untouched, so each must be tested against "" on its own.
     */
    private String thumb3 = "";

    private String thumb2 = "";

    private String thumb = "";

    private String summary = "";

    private String subtitle = "";

    /**
     * Stored as a string like every other id here, so comparing two values needs equals rather
     * than ==, which would compare references.
     */
    private String subsidy_region_id = "";

    private String status = "";

    private String service = "";

    private String seo_title = "";

    private String parent_id = "";

    private String owner = "";

    private String origin_title = "";

    private String origin = "";

    private String level = "";

    /**
     * Same rule as view_number: an unset laud_number is "", not "0", so numeric parsing must
     * handle the empty case first.
     */
    private String laud_number = "";

    private String keyword = "";

    private String image_number = "";

    /**
     * The record id is text; two instances whose id was never set both return "", so equals treats
     * them as the same id.
     */
    private String id = "";

    private String hot = "";

    private String grant_user_id = "";

    private String editor_id = "";

    private String editor = "";

    /**
     * created_datetime and created, like the updated pair, are stored independently and never
     * derived from one another.
     */
    private String created_datetime = "";

    private String created = "";

    private String content_img = "";

    private String content_embed = "";

    /**
     * comment_number is a count held as text and is not tied to comment; setting either leaves the
     * other unchanged.
     */
    private String comment_number = "";

    private String comment = "";

    /**
     * class_id1 to class_id3 are independent slots; nothing checks that a lower-numbered one is
     * filled before a higher one, so class_id3 may hold a value while class_id1 is still "".
     */
    private String class_id3 = "";

    private String class_id2 = "";

    private String class_id1 = "";

    /**
     * channel_id1 to channel_id3 follow the same rule as the class ids: each is set alone and none
     * is filled from another.
     */
    private String channel_id3 = "";

    private String channel_id2 = "";

    private String channel_id1 = "";

    private String author = "";

    private String auditor_id = "";

    private String audit_time = "";

    /**
     * Returns the stored reference unchanged; it is "" only until setView_number runs, and after a
     * setter call with null it returns null.
     */
    public String getView_number() {
        return this.view_number;
    }

    /**
     * Stores the argument as given, null included, which replaces the empty default; every setter
     * in the class works the same way.
     */
    public void setView_number(String view_number) {
        this.view_number = view_number;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUpdated_datetime() {
        return this.updated_datetime;
    }

    public void setUpdated_datetime(String updated_datetime) {
        this.updated_datetime = updated_datetime;
    }

    public String getUpdated() {
        return this.updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getTrial_time() {
        return this.trial_time;
    }

    public void setTrial_time(String trial_time) {
        this.trial_time = trial_time;
    }

    public String getTop() {
        return this.top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb3() {
        return this.thumb3;
    }

    public void setThumb3(String thumb3) {
        this.thumb3 = thumb3;
    }

    public String getThumb2() {
        return this.thumb2;
    }

    public void setThumb2(String thumb2) {
        this.thumb2 = thumb2;
    }

    public String getThumb() {
        return this.thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubsidy_region_id() {
        return this.subsidy_region_id;
    }

    public void setSubsidy_region_id(String subsidy_region_id) {
        this.subsidy_region_id = subsidy_region_id;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getService() {
        return this.service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSeo_title() {
        return this.seo_title;
    }

    public void setSeo_title(String seo_title) {
        this.seo_title = seo_title;
    }

    public String getParent_id() {
        return this.parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getOwner() {
        return this.owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOrigin_title() {
        return this.origin_title;
    }

    public void setOrigin_title(String origin_title) {
        this.origin_title = origin_title;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLaud_number() {
        return this.laud_number;
    }

    public void setLaud_number(String laud_number) {
        this.laud_number = laud_number;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getImage_number() {
        return this.image_number;
    }

    public void setImage_number(String image_number) {
        this.image_number = image_number;
    }

    /**
     * Callers that key records by this value get "" for an unset id, which can collide with other
     * unset records in a map.
     */
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHot() {
        return this.hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getGrant_user_id() {
        return this.grant_user_id;
    }

    public void setGrant_user_id(String grant_user_id) {
        this.grant_user_id = grant_user_id;
    }

    public String getEditor_id() {
        return this.editor_id;
    }

    public void setEditor_id(String editor_id) {
        this.editor_id = editor_id;
    }

    public String getEditor() {
        return this.editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getCreated_datetime() {
        return this.created_datetime;
    }

    public void setCreated_datetime(String created_datetime) {
        this.created_datetime = created_datetime;
    }

    public String getCreated() {
        return this.created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getContent_img() {
        return this.content_img;
    }

    public void setContent_img(String content_img) {
        this.content_img = content_img;
    }

    public String getContent_embed() {
        return this.content_embed;
    }

    public void setContent_embed(String content_embed) {
        this.content_embed = content_embed;
    }

    public String getComment_number() {
        return this.comment_number;
    }

    public void setComment_number(String comment_number) {
        this.comment_number = comment_number;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getClass_id3() {
        return this.class_id3;
    }

    public void setClass_id3(String class_id3) {
        this.class_id3 = class_id3;
    }

    public String getClass_id2() {
        return this.class_id2;
    }

    public void setClass_id2(String class_id2) {
        this.class_id2 = class_id2;
    }

    public String getClass_id1() {
        return this.class_id1;
    }

    public void setClass_id1(String class_id1) {
        this.class_id1 = class_id1;
    }

    public String getChannel_id3() {
        return this.channel_id3;
    }

    public void setChannel_id3(String channel_id3) {
        this.channel_id3 = channel_id3;
    }

    public String getChannel_id2() {
        return this.channel_id2;
    }

    public void setChannel_id2(String channel_id2) {
        this.channel_id2 = channel_id2;
    }

    public String getChannel_id1() {
        return this.channel_id1;
    }

    public void setChannel_id1(String channel_id1) {
        this.channel_id1 = channel_id1;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuditor_id() {
        return this.auditor_id;
    }

    public void setAuditor_id(String auditor_id) {
        this.auditor_id = auditor_id;
    }

    public String getAudit_time() {
        return this.audit_time;
    }

    /**
     * The setter accepts any string, so audit_time, like the other time fields, carries whatever
     * format the caller supplied.
     */
    public void setAudit_time(String audit_time) {
        this.audit_time = audit_time;
    }
}
