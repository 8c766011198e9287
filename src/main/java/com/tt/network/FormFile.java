package com.tt.network;

/**
 * 表单里上传的一个文件
 */
public class FormFile {
	private final String fileName;
	private final byte[] data;
	private final String formName;
	private final String contentType;

	/**
	 * @param fileName    文件名
	 * @param data        文件内容
	 * @param formName    表单字段名
	 * @param contentType 类型，null 时为 application/octet-stream
	 */
	public FormFile(String fileName, byte[] data, String formName, String contentType) {
		this.fileName = fileName;
		this.data = data;
		this.formName = formName;
		this.contentType = contentType == null ? "application/octet-stream" : contentType;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getData() {
		return data;
	}

	public String getFormName() {
		return formName;
	}

	public String getContentType() {
		return contentType;
	}
}
