/*
 * Writes download data to a file and, after each write, posts the running total of bytes written
 * through this instance to its DownloadTask as single-value progress, which updateProgress reads
 * as bytes downloaded this run.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

final class ProgressRandomAccessFile extends RandomAccessFile {
	final DownloadTask owner;
	private int bytesWritten = 0;

	public ProgressRandomAccessFile(DownloadTask owner, File file, String mode) throws FileNotFoundException {
		
		super(file, mode);
		this.owner = owner;
	}

	@Override
	public void write(byte[] buffer, int offset, int count) throws IOException {
		
		super.write(buffer, offset, count);
		bytesWritten += count;
		owner.postProgress(new Integer[]{Integer.valueOf(bytesWritten)});
	}
}
