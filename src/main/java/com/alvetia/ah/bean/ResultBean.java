/*
 * Holds both code and status and both msg and message, so a reader checks whichever pair the
 * answer filled; nothing here merges them.
 */
package com.alvetia.ah.bean;

/**
 * Common answer envelope: code or status (111111 on success), msg or message.
 */
public class ResultBean {
	/**
	 * Both ints read 0 when never set, not 111111, so a missing field counts as a failure.
	 */
	private int code;
	private int status;
	private String msg;
	private String message;
	private String type;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
