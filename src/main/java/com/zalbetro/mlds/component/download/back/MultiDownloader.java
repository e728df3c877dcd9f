/*
 * Downloads one URL into one local file, split into byte ranges. Each unfinished range runs on its
 * own thread, and the threads share the state field and the part list. getDownloaderInfors sizes
 * the file and splits it; download starts the threads; pause makes their read loops stop. The last
 * thread to finish decides, in partFinished, whether to finish, resume or report a pause. Progress
 * is counted per part, so a later download call continues from where each part stopped.
 */
package com.zalbetro.mlds.component.download.back;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 多线程断点下载器：用 HttpURLConnection 按 Range 分段下载到本地文件。
 * <p>
 * 用法：getDownloaderInfors() 取得文件长度并分段（已有进度时沿用），download() 开始，pause() 暂停，
 * 暂停后再次 getDownloaderInfors() 和 download() 从断点继续。单线程时若本地已有部分文件，从其长度处继续。
 * <p>
 * 进度通过构造时传入的 Handler 发送消息，消息的 data 为 getMessageData() 的内容：
 * MSG_START 开始，MSG_PROGRESS 进度（另带 completeSize、fileSize），MSG_FINISH 完成，MSG_PAUSE 暂停或失败。
 */
public abstract class MultiDownloader {

	/**
	 * Handler receivers compare msg.what against these codes.
	 */
	public static final int MSG_START = 69905;
	public static final int MSG_PROGRESS = 69906;
	public static final int MSG_FINISH = 69907;
	public static final int MSG_PAUSE = 69908;

	/** 下载器状态 **/
	public static final int STATE_INIT = 1;
	public static final int STATE_DOWNLOADING = 2;
	public static final int STATE_PAUSE = 3;
	public static final int STATE_FINISH = 4;

	/**
	 * Applied to both the connect and the read timeout, 15 seconds each.
	 */
	private static final int TIMEOUT = 15000;
	private static final int BUFFER_SIZE = 8 * 1024;
	/** 两次进度消息的最小间隔（毫秒） **/
	private static final long PROGRESS_INTERVAL = 500;

	protected Context context;
	protected Handler mHandler;
	protected String downloadUrl;
	protected String localFile;
	protected int threadCount;

	/**
	 * Volatile because the download threads check it in every pass of their read loop, while pause
	 * changes it without taking the lock.
	 */
	private volatile int state = STATE_INIT;
	private int fileSize;
	private List<DownloadPart> parts;
	/**
	 * The number of part threads still running, guarded by this; the thread that brings it to zero
	 * chooses the outcome.
	 */
	private int runningThreads;
	/** 暂停后旧线程尚未全部退出时又要求继续：等它们退出后再开始 **/
	private boolean resumeWhenStopped;
	/**
	 * Set by any failing part and cleared at the next start; it turns the final outcome into a
	 * pause.
	 */
	private boolean hasError;
	/**
	 * Shared by all part threads to space progress messages at least PROGRESS_INTERVAL apart.
	 */
	private long lastProgressTime;

	/**
	 * 一段下载：[startPos, endPos]，已完成 completeSize 字节
	 */
	private static class DownloadPart {
		long startPos;
		long endPos;
		long completeSize;

		DownloadPart(long startPos, long endPos, long completeSize) {
			this.startPos = startPos;
			this.endPos = endPos;
			this.completeSize = completeSize;
		}

		/**
		 * Both ends are inclusive: a part [0, 99] is done once completeSize reaches 100.
		 */
		boolean isDone() {
			return startPos + completeSize > endPos;
		}
	}

	/**
	 * @param context
	 * @param downloadUrl
	 *            文件地址
	 * @param localFile
	 *            保存的文件
	 * @param threadCount
	 *            下载线程数（服务器不支持 Range 时按 1 个）
	 * @param mHandler
	 *            接收进度消息
	 */
	public MultiDownloader(Context context, String downloadUrl, String localFile, int threadCount,
			Handler mHandler) {
		this.context = context;
		this.downloadUrl = downloadUrl;
		this.localFile = localFile;
		// A thread count below 1 is raised to 1.
		this.threadCount = threadCount < 1 ? 1 : threadCount;
		this.mHandler = mHandler;
	}

	/**
	 * 每条进度消息附带的数据，例如文件和课程的 id
	 */
	protected abstract Bundle getMessageData();

	/** 下载完成后调用（在下载线程中），默认不做事 **/
	protected void onDownloadFinish() {
	}

	/** 暂停或失败后调用（在下载线程中），默认不做事 **/
	protected void onDownloadPause(boolean isError) {
	}

	public boolean isdownloading() {
		return state == STATE_DOWNLOADING;
	}

	public int getFileSize() {
		return fileSize;
	}

	/** 已下载的字节数 **/
	public synchronized int getCompleteSize() {
		// Sums the parts under the lock and narrows the total to int; it is 0 before any split
		// exists.
		long size = 0;
		if (parts != null) {
			for (DownloadPart part : parts) {
				size += part.completeSize;
			}
		}
		return (int) size;
	}

	/**
	 * 取得文件长度并分段。已有分段（之前暂停过）时沿用其进度。在后台线程调用。
	 * 
	 * @return 是否成功取得长度
	 */
	public synchronized boolean getDownloaderInfors() {
		// An existing split is reused, so resuming keeps each part's progress instead of asking
		// the server again.
		if (parts != null && fileSize > 0) {
			return true;
		}
		HttpURLConnection conn = null;
		try {
			// A request with no Range header, used only to read the response headers,
			// Content-Length and Accept-Ranges.
			conn = openConnection(-1, -1);
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				return false;
			}
			fileSize = conn.getContentLength();
			// Ranges are used only when the server says it accepts them in bytes.
			boolean acceptRanges = "bytes".equalsIgnoreCase(conn.getHeaderField("Accept-Ranges"));
			if (fileSize <= 0) {
				return false;
			}
			File file = new File(localFile);
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			// Without range support the whole file is fetched by one thread.
			int count = acceptRanges ? threadCount : 1;
			parts = new ArrayList<DownloadPart>();
			if (count == 1) {
				// 单线程：本地已有的部分（不超过总长）作为已完成
				long existing = file.exists() && acceptRanges ? Math.min(file.length(), fileSize) : 0;
				parts.add(new DownloadPart(0, fileSize - 1, existing));
			} else {
				// Example: size 10 split 3 ways gives block 3 and parts [0,2], [3,5] and [6,9];
				// the last part takes the remainder.
				long block = fileSize / count;
				for (int i = 0; i < count; i++) {
					long start = i * block;
					long end = (i == count - 1) ? fileSize - 1 : (i + 1) * block - 1;
					parts.add(new DownloadPart(start, end, 0));
				}
			}
			RandomAccessFile raf = new RandomAccessFile(file, "rwd");
			try {
				// With several parts the file is set to full length, so each thread can write at
				// its own offset. A single part instead cuts the file to the bytes already counted
				// as done.
				raf.setLength(count == 1 ? parts.get(0).completeSize : fileSize);
			} finally {
				raf.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 开始或继续下载：每段一个线程。尚未取得长度时先取长度，取不到时发暂停消息。
	 */
	public void download() {
		synchronized (this) {
			// A second call while running does nothing.
			if (state == STATE_DOWNLOADING) {
				return;
			}
			// Threads from an earlier pause are still winding down, so the restart is recorded and
			// left to the last of them in partFinished.
			if (runningThreads > 0) {
				resumeWhenStopped = true;
				return;
			}
			// Fetching the length here is a network call made while holding the lock, so download
			// must be called off the main thread.
			if (parts == null && !getDownloaderInfors()) {
				state = STATE_PAUSE;
				sendMessage(MSG_PAUSE);
				onDownloadPause(true);
				return;
			}
			state = STATE_DOWNLOADING;
			hasError = false;
			// The count is set before any thread starts, so a part that finishes early cannot
			// bring it to zero too soon.
			runningThreads = 0;
			for (DownloadPart part : parts) {
				if (!part.isDone()) {
					runningThreads++;
				}
			}
		}
		sendMessage(MSG_START);
		// If every part is already complete, the download finishes at once and no thread is
		// started.
		if (runningThreads == 0) {
			finishDownload();
			return;
		}
		for (final DownloadPart part : parts) {
			if (!part.isDone()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						downloadPart(part);
					}
				}).start();
			}
		}
	}

	/** 暂停：各下载线程在下一次读取后停止 **/
	public void pause() {
		// Clears any pending restart. Threads see the new state after their current read, and the
		// last of them sends MSG_PAUSE through partFinished.
		synchronized (this) {
			resumeWhenStopped = false;
		}
		if (state == STATE_DOWNLOADING) {
			state = STATE_PAUSE;
		}
	}

	private void downloadPart(DownloadPart part) {
		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile raf = null;
		boolean error = false;
		try {
			// Resumes right after this part's completed bytes.
			long from = part.startPos + part.completeSize;
			conn = openConnection(from, part.endPos);
			int code = conn.getResponseCode();
			// A 206 is required, except that a 200 is allowed when starting at byte 0, since in
			// that case the full body begins at the right offset.
			if (code != HttpURLConnection.HTTP_PARTIAL && !(code == HttpURLConnection.HTTP_OK && from == 0)) {
				throw new IOException("unexpected response " + code);
			}
			// Each thread opens its own file handle and seeks to its own offset, so writes from
			// different parts do not overlap.
			raf = new RandomAccessFile(localFile, "rwd");
			raf.seek(from);
			in = conn.getInputStream();
			byte[] buffer = new byte[BUFFER_SIZE];
			int len;
			// The loop stops on pause, when the part is complete, or at the end of the stream.
			while (state == STATE_DOWNLOADING && !part.isDone() && (len = in.read(buffer)) != -1) {
				// Writes are capped at the part's end so one part never writes into the next: with
				// 100 bytes left and 8192 read, only 100 are written.
				long remain = part.endPos - (part.startPos + part.completeSize) + 1;
				int write = (int) Math.min(len, remain);
				raf.write(buffer, 0, write);
				synchronized (this) {
					part.completeSize += write;
				}
				sendProgress();
			}
			// The stream ended while still downloading but the part is short, so this counts as a
			// failure.
			if (state == STATE_DOWNLOADING && !part.isDone()) {
				throw new IOException("connection closed early");
			}
		} catch (Exception e) {
			e.printStackTrace();
			error = true;
		} finally {
			closeQuietly(in);
			closeQuietly(raf);
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Runs exactly once per thread, after its resources are closed, whether the part succeeded
		// or not.
		partFinished(error);
	}

	private void partFinished(boolean error) {
		boolean last;
		synchronized (this) {
			// One failed part moves the state to pause, which stops the other parts' loops as
			// well.
			if (error) {
				hasError = true;
				// 一段出错时其余各段也停止
				if (state == STATE_DOWNLOADING) {
					state = STATE_PAUSE;
				}
			}
			runningThreads--;
			last = runningThreads == 0;
		}
		// Only the last thread to stop goes on to decide the outcome.
		if (!last) {
			return;
		}
		boolean allDone = true;
		boolean resume;
		synchronized (this) {
			for (DownloadPart part : parts) {
				if (!part.isDone()) {
					allDone = false;
				}
			}
			resume = resumeWhenStopped;
			resumeWhenStopped = false;
		}
		// Every part complete with no error means finish; a pending restart with no error means
		// start again; anything else means a pause, reported as an error if any part failed.
		if (allDone && !hasError) {
			finishDownload();
		} else if (resume && !hasError) {
			download();
		} else {
			state = STATE_PAUSE;
			sendMessage(MSG_PAUSE);
			onDownloadPause(hasError);
		}
	}

	private void finishDownload() {
		// The state is set before the finish hook and the message, so isdownloading is already
		// false when they run.
		state = STATE_FINISH;
		onDownloadFinish();
		sendMessage(MSG_FINISH);
	}

	private void sendProgress() {
		long now = System.currentTimeMillis();
		// Once everything is written, the last update is always sent, even inside the interval.
		boolean done = getCompleteSize() >= fileSize;
		if (!done && now - lastProgressTime < PROGRESS_INTERVAL) {
			return;
		}
		lastProgressTime = now;
		sendMessage(MSG_PROGRESS);
	}

	private void sendMessage(int what) {
		if (mHandler == null) {
			return;
		}
		Message msg = mHandler.obtainMessage(what);
		// The subclass's bundle is extended with the current byte counts; a null bundle is
		// replaced by an empty one.
		Bundle data = getMessageData();
		if (data == null) {
			data = new Bundle();
		}
		data.putInt("completeSize", getCompleteSize());
		data.putInt("fileSize", fileSize);
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	private HttpURLConnection openConnection(long from, long to) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		// Asks for the raw bytes, so Content-Length and the byte ranges refer to the file as
		// stored.
		conn.setRequestProperty("Accept-Encoding", "identity");
		if (from >= 0) {
			// The range is inclusive at both ends, matching DownloadPart.
			conn.setRequestProperty("Range", "bytes=" + from + "-" + to);
		}
		return conn;
	}

	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
