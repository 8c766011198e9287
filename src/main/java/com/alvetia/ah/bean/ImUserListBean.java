/*
 * Wraps a users list of ImUserListContentBean entries together with a status, a message, a comment
 * id and a list of mobile strings. The outer status and message are separate from the per-user
 * status and message fields of the same names, so each level must be read on its own.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class ImUserListBean {
	private int comment_id;
	private String message;
	private int status;
	private List<String> invite_mobile;
	private List<ImUserListContentBean> users;

	public int getComment_id() {
		return comment_id;
	}

	public void setComment_id(int comment_id) {
		this.comment_id = comment_id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<String> getInvite_mobile() {
		return invite_mobile;
	}

	public void setInvite_mobile(List<String> invite_mobile) {
		this.invite_mobile = invite_mobile;
	}

	public List<ImUserListContentBean> getUsers() {
		return users;
	}

	public void setUsers(List<ImUserListContentBean> users) {
		this.users = users;
	}

}
