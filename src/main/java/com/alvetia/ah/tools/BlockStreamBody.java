/*
 * Supplies one 5 MB slice of a file as a binary multipart part. getContentLength works out the
 * slice size from blockIndex and blockNumber. writeTo seeks to the same offset and copies that
 * many bytes. Both compute the offset the same way, so the declared length matches what is sent.
 */
package com.alvetia.ah.tools;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MIME;
import org.apache.http.entity.mime.content.AbstractContentBody;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * 分块上传的一块：文件按 5M 切分，第 index 块（从1起）的内容
 */
public class BlockStreamBody extends AbstractContentBody {
	/** 每块的大小 */
	private static final int BLOCK_SIZE = 5 * 1024 * 1024;

	private final int blockNumber;
	private final int blockIndex;
	private final File targetFile;

	public BlockStreamBody(int blockNumber, int blockIndex, File targetFile) {
		super(ContentType.APPLICATION_OCTET_STREAM);
		this.blockNumber = blockNumber;
		this.blockIndex = blockIndex;
		this.targetFile = targetFile;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		// The long cast keeps the offset from overflowing int once blockIndex passes 410, which
		// happens for files over 2 GB.
		long start = (long) (blockIndex - 1) * BLOCK_SIZE;
		long length = getContentLength();
		RandomAccessFile raf = new RandomAccessFile(targetFile, "r");
		try {
			raf.seek(start);
			byte[] buffer = new byte[64 * 1024];
			while (length > 0) {
				int n = raf.read(buffer, 0, (int) Math.min(buffer.length, length));
				// Stops early if the file turns out shorter than the computed length.
				if (n == -1) {
					break;
				}
				out.write(buffer, 0, n);
				length -= n;
			}
			out.flush();
		} finally {
			raf.close();
		}
	}

	/**
	 * 本块的字节数；最后一块是剩余部分
	 */
	@Override
	public long getContentLength() {
		long start = (long) (blockIndex - 1) * BLOCK_SIZE;
		long total = targetFile.length();
		// The last block takes whatever remains. For example, a 12 MB file in 3 blocks gives block
		// 3 a start of 10 MB and a length of 2 MB. An index past the end of the file gives 0.
		if (blockIndex >= blockNumber) {
			return Math.max(total - start, 0);
		}
		return Math.max(Math.min(BLOCK_SIZE, total - start), 0);
	}

	@Override
	public String getFilename() {
		return targetFile.getName();
	}

	@Override
	public String getTransferEncoding() {
		return MIME.ENC_BINARY;
	}
}
