package com.easemob.chatuidemo.domain;

/**
 * A friend request received: who sent it, when, its words, and what became of it.
 */
public class InviteMessage {
	private int id;
	private String from;
	private long time;
	private String reason;
	private InviteMesageStatus status;
	private String nickname;
	private String avatar;

	/**
	 * Kept in the database as the ordinal, so new values go at the end.
	 */
	public enum InviteMesageStatus {
		BEINVITEED, AGREED, REFUSED
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
