/*
 * Holds a list of DdOperationTypeBean crops, which can themselves nest, with an int code and a msg
 * string; code defaults to 0 when not set.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdOperationTypeResult {
	private List<DdOperationTypeBean> crops;
	private int code;
	private String msg;

	public List<DdOperationTypeBean> getCrops() {
		return crops;
	}

	public void setCrops(List<DdOperationTypeBean> crops) {
		this.crops = crops;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
