// Stand-in for the Easemob IM SDK (not served by any registry): the picture file of a picture message;
// sender and receiver share this process, so the file path serves both.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
	private final String localUrl;

	public ImageMessageBody(File imageFile) {
		this.localUrl = imageFile.getAbsolutePath();
	}

	public String getLocalUrl() {
		return localUrl;
	}
}
