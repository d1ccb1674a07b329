/*
 * Downloads one item, a video (type 0) or an image zip (type 1), over HTTP on an AsyncTask into a
 * temp file, then renames it to the target name and extracts zips. The constructor derives the
 * file names and saves the task record on another thread; doInBackground calls downloadContent,
 * which checks size and free space and runs copyStream. Each file write publishes progress, and
 * updateProgress on the UI thread turns it into percent and speed, which copyStream reads back to
 * detect a stall. finishDownload reports a failure code or success to the listener, and the failed
 * and released flags stop work at each stage.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

import android.content.Context;
import android.os.AsyncTask;

import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;
import com.baidu.acctbgbedu.videodownload.manager.main.KnowledgeDownloadInfo;
import com.baidu.acctbgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.commonx.reader.util.Md5Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

	public class DownloadTask extends AsyncTask<Void, Integer, Long> {
		
		private HttpClient httpClient;
		private HttpGet httpGet;
		private HttpResponse httpResponse;
		private RandomAccessFile outputFile;
		private File targetFile;
		private File tempFile;
		private String url;
		private long downloadedSize;
		private long totalSize;
		private long percent;
		private long elapsedTime;
		private long speed;
		private long startTime;

		private String localPath;
		private String taskId;
		private String title;
		private String coverUrl;

		private long startOffset;
		
		/**
		 * Stays -1 on success; codes set in this class are 21 request failure, 23 not enough free
		 * space, 24 length mismatch or unknown length, 25 no progress for 30 s.
		 */
		private int errorCode = -1;
		private boolean failed = false;
		private boolean cancelledByUser = false;
		private boolean released = false;
		
		private Context context;
		private VideoDownTaskListener listener;
		String directory;
		KnowledgeDownloadInfo info;
		DownloadDao downloadManager;
		String taskType;
		private String unzipPath;
		
		public DownloadTask(Context context, KnowledgeDownloadInfo info, String dir, VideoDownTaskListener listener) {
			this.info = info;
			this.context = context;
			this.url = this.info.getUrl();
			this.listener = listener;
		
			this.directory = dir;
			this.unzipPath = "";
			
			// Videos (type 0) go into a per-knowledge subdirectory of dir; a failure to create it
			// is only logged.
			if(this.info.getType() == 0){
				this.directory += this.info.getKnowledgeId() + "/";
				try {
					StorageUtils.createDirectory(this.directory);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			this.title = this.info.getKnowledgeName();
			
			// Example: knowledge id k7 gives target <md5 of url>_k7.mp4 for a video and temp <md5
			// of url>_k7_m; the temp name is built before the extension is added.
			String fileName = Md5Util.md5(info.getUrl()) + "_" + this.info.getKnowledgeId();
			String tempName = fileName + "_m";

			if (this.info.getType() == 0) {
				taskType = "newdownload";
				fileName += ".mp4";
			}else if(this.info.getType() == 1){
				taskType = "imagezip";
				fileName += ".zip";
			}
			
			targetFile = new File(directory, fileName);
			tempFile = new File(directory, tempName);
			startOffset = 0;
			
			this.taskId = this.info.getKnowledgeId();
			this.coverUrl = this.info.getClassName();
			
			downloadManager = new DownloadDao(context);
			released = false;
			
			new Thread(new SaveTaskRunnable(this)).start();
		}
		
		private long downloadContent() throws IOException{
			long size = -1;
			
			if(!released){
				httpClient = new DefaultHttpClient();
				httpGet = new HttpGet(url);
				try{
					httpResponse = httpClient.execute(httpGet);
				}catch(Exception e3){
					failed = true;
					errorCode = 21;
					return size;
				}
				totalSize = httpResponse.getEntity().getContentLength();
				
				// If a finished file with the server's length already exists, it reports full
				// progress and returns without downloading.
				if (targetFile.exists() && (totalSize == targetFile.length())) {
					publishProgress((int) totalSize);
					size = totalSize;
					return size;
				}

				long sdAvailable = StorageUtils.getAvailableSpace();
				// Only the bytes not yet in the temp file must fit in free space; failing this
				// sets 23, which finishDownload treats as retryable.
				long restoreLength = totalSize - tempFile.length();
				if(restoreLength > sdAvailable){
					failed = true;
					errorCode = 23;
					return size;
				}
				
				outputFile = new ProgressRandomAccessFile(this, tempFile, "rw");
				publishProgress(0, (int) totalSize);
				int copied = copyStream(httpResponse.getEntity().getContent(), outputFile);
				// An unknown length (-1) skips the check; otherwise a short or long copy fails
				// with 24 unless an earlier failure already set a code.
				if ((startOffset + copied != totalSize) && (totalSize != -1) && (!failed)) {
					failed = true;
					errorCode = 24;
				} else {
					size = copied;
				}
			}

			return size;
		}
		
		public int copyStream(InputStream input, RandomAccessFile output) throws IOException{
			int count = -1;
			if((input == null) || (output == null) || released){
				return count;
			}
			
			byte data[] = new byte[200 * 1024];
			long total = 0;
			int size;
			
			BufferedInputStream bis = new BufferedInputStream(input, 200 * 1024);
			// Writing starts at the current end of the file, so existing temp content is kept and
			// the new bytes are appended.
			long outStart = output.length();
			long zeroSpeedStart = -1;
			try {
			output.seek(outStart);
			while (!failed && !released) {
				if ((size = bis.read(data, 0, 200 * 1024)) != -1) {
					output.write(data, 0, size);
					total += size;
					
					/*
					 * 不重连方式处理中断时的网络状态,如果连续超过30秒网速都是0,则按超时失败处理
					 * speed会在另一个线程被修改
					 */
					if(speed != 0){
						zeroSpeedStart = -1;
					}else{
						// zeroSpeedStart marks when a zero speed was first seen after a read; any
						// nonzero reading resets it, and the check only runs after a read returns
						// data.
						if( zeroSpeedStart > 0 ){
							if(System.currentTimeMillis() - zeroSpeedStart > 30*1000){
								failed = true;
								errorCode = 25;
								return -1;
							}
						}else{
							zeroSpeedStart = System.currentTimeMillis();
						}
					}
				} else {
					break;
				}
			}
			} finally {
				output.close();
				bis.close();
				input.close();
			}
			
			if (httpClient != null) {
				httpClient = null;
			}
			count = (int) total;

			return count;
		}
		
		public KnowledgeDownloadInfo getInfo() {
			return info;
		}

	protected Long executeDownload(Void... params) {
			
			if(released || failed){
				return -1L;
			}
			
			// A task with no downloaded count yet has its status set to 0 in the database, keyed
			// by knowledge id.
			if(	info.getDownloadedCount() == 0){
				downloadManager.updateStatus(taskType, "nameid", info.getKnowledgeId(), 0);
			}
			
			long size = -1;
			deleteTempFile();
			
			try{
				size = downloadContent();
			}catch(Exception e){
				failed = true;
				errorCode = 21;
				return 21L;
			}finally{
				if (httpClient != null) {
					httpClient = null;
				}
			}
			
			return size;
		}
		
		
	protected void finishDownload(Long size) {
		
		if(released)
				return;

		long bytesCopied = size;
		
		// Cancellation by the user suppresses the failure callback; codes 20 and 23 are marked
		// retryable.
		if((bytesCopied == -1 ) || failed || (errorCode != -1)){
			if(listener!=null && !cancelledByUser){
				boolean isRetry = false;
				
				if(errorCode == 20 || errorCode == 23) {
					isRetry = true;
				}
				listener.onTaskUpdated(this,errorCode,isRetry);
			}
			
			return;
		}

		// On success the temp file becomes the target, and image zips are then extracted, with the
		// extraction path kept for getUnzipPath.
		tempFile.renameTo(targetFile);

		//解压图片包
		if(this.info.getType() == 1){
			this.unzipPath = StorageUtils.extractZipImages(targetFile, StorageUtils.imageDownloadDir);
		}
		
		if (listener != null) {
			listener.onTaskRemoved(com.baidu.acctbgbedu.videodownload.manager.service.DownloadTask.this);
		}
	}
		
	protected void updateProgress(Integer... progress) {
		
		if(released)
			return;
		
		// Two values come from the start of the copy and set the total; one value comes from a
		// file write and holds the bytes written this run.
		if (progress.length > 1) {
			totalSize = progress[1];
			
			if(-1 == totalSize && listener != null){
				listener.onTaskUpdated(this,24,false);
			}
			
		} else {
			// While the app is inactive, progress, percent and speed are not updated, and the
			// stall check in copyStream keeps seeing the last speed.
			if (!AppHelper.isActiveFlag())
				return;
			
			elapsedTime = System.currentTimeMillis() - startTime;
			downloadedSize = progress[0];
			// Example: 500 bytes written, 1500 completed earlier, total 4000 gives (500 + 1500) *
			// 100 / 4000 = 50; speed is bytes per millisecond since onPreExecute.
			percent = (downloadedSize + info.getCompletedSize()) * 100 / info.getTotalSize();
			speed = downloadedSize / elapsedTime;
			if(listener!=null){
				listener.onTaskAdded(com.baidu.acctbgbedu.videodownload.manager.service.DownloadTask.this);
			}
		}
	}

	/** Lets the progress-reporting file outside this class publish write progress. */
	void postProgress(Integer... values) {
		publishProgress(values);
	}

	public String getUrl() {
		return url;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getTitle() {
		return title;
	}

	public long getPercent() {
		return percent;
	}
	
	public long getTotalSize(){
		return totalSize;
	}
	
	public String getTaskType() {
		return taskType;
	}
	
	public String getUnzipPath(){
		return unzipPath;
	}
		
	/**
	 * Calls the cancellation hook directly to set failed, which ends the copy loop; the flag set
	 * after it keeps finishDownload from notifying the listener.
	 */
	public void cancelTask() {
		onCancelled();
		cancelledByUser = true;
	}
	
	/**
	 * Unlike cancelTask, drops the listener and sets released, so later callbacks return early and
	 * no further request starts.
	 */
	public void release(){
		super.onCancelled();
		failed = true;
		listener = null;
		released = true;
	}
		
	public void deleteTempFile(){
		//如果tempFile存在，删除
		if(tempFile.exists()){
			StorageUtils.deleteRecursively(tempFile);
		}
	}

	@Override
	protected Long doInBackground(Void... params) {
		return executeDownload(params);
	}
	
	@Override
	public void onCancelled() {
		super.onCancelled();
		failed = true;
	}
	
	@Override
	protected void onPostExecute(Long result) {
		finishDownload(result);
	}
	
	@Override
	protected void onPreExecute() {
		startTime = System.currentTimeMillis();
		if (listener != null) {
		}
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		updateProgress(progress);
	}
}
