/*
 * Downloads one URL to a file while a cancelable horizontal progress dialog is shown on the given
 * Activity. startDownload checks its arguments, makes sure the parent directory exists, shows the
 * dialog and starts a new thread that runs download. download writes the bytes to savePath plus
 * ".tmp" and posts percentages back through mainHandler. When it finishes, the main thread
 * dismisses the dialog and calls downloadSuccess or downloadFail, unless the user canceled. The
 * volatile isCancel flag is set by the dialog's cancel listener on the main thread and read by the
 * worker loop, which is how a cancel stops the transfer.
 */
package com.zalbetro.mlds.component.download.front;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 前台下载：在 Activity 上显示进度框，后台线程用 HttpURLConnection 下载到临时文件，
 * 完成后改名为目标文件并回调 downloadSuccess；失败或取消时删除临时文件，失败时回调 downloadFail。
 */
public class FrontDownload {

	/**
	 * 下载结果回调（在主线程）
	 */
	public static interface FrontDownloadImpl {
		void downloadSuccess();

		void downloadFail();
	}

	/**
	 * Used for both the connect timeout and the read timeout, in milliseconds, so a stalled read
	 * fails after 15 seconds rather than hanging the worker thread.
	 */
	private static final int TIMEOUT = 15000;
	private static final int BUFFER_SIZE = 8 * 1024;
	/** 正在下载的文件后缀，完成后去掉 **/
	private static final String TEMP_SUFFIX = ".tmp";

	private Activity activity;
	private FrontDownloadImpl downloadImpl;
	private ProgressDialog progressDialog;
	/**
	 * Volatile because the main thread writes it and the download thread polls it on every buffer.
	 */
	private volatile boolean isCancel;
	/**
	 * Bound to the main looper, so every dialog update and callback posted here runs on the UI
	 * thread, whichever thread posts it.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public FrontDownload(Activity activity, FrontDownloadImpl downloadImpl) {
		this.activity = activity;
		this.downloadImpl = downloadImpl;
	}

	/**
	 * 开始下载
	 * 
	 * @param url
	 *            文件地址
	 * @param savePath
	 *            保存的文件（其目录需已存在）
	 * @param fileSize
	 *            预先取得的长度，0 时以下载响应的长度为准
	 */
	public void startDownload(final String url, final String savePath, final int fileSize) throws Exception {
		if (url == null || savePath == null) {
			throw new IllegalArgumentException("url and savePath are required");
		}
		// A bare file name has no parent, so getParentFile returns null and the directory check is
		// skipped.
		File parent = new File(savePath).getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			throw new IOException("cannot create " + parent);
		}
		// Reset before each start so that a cancel from an earlier run does not end this download
		// at once.
		isCancel = false;
		showProgress();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on the worker thread. The boolean is made final so the posted Runnable can
				// read it on the main thread.
				final boolean success = download(url, savePath, fileSize);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						// A canceled download fires neither callback, even if the transfer had
						// already completed and the rename succeeded.
						if (isCancel) {
							return;
						}
						if (success) {
							downloadImpl.downloadSuccess();
						} else {
							downloadImpl.downloadFail();
						}
					}
				});
			}
		}).start();
	}

	private void showProgress() {
		// When the Activity is gone or finishing, no dialog is created. progressDialog then keeps
		// its previous value, and postProgress and dismissProgress act on that value.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载...");
		progressDialog.setMax(100);
		progressDialog.setProgress(0);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Back-key cancel only raises the flag. The worker sees it at its next loop check,
				// stops reading and deletes the temporary file.
				isCancel = true;
			}
		});
		progressDialog.show();
	}

	private void dismissProgress() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void postProgress(final int percent) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.setProgress(percent);
				}
			}
		});
	}

	/**
	 * 在当前线程下载
	 * 
	 * @return 是否完整下载并改名成功
	 */
	private boolean download(String fileUrl, String savePath, int fileSize) {
		File tempFile = new File(savePath + TEMP_SUFFIX);
		File saveFile = new File(savePath);
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		boolean success = false;
		try {
			conn = (HttpURLConnection) new URL(fileUrl).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// Asks for an unencoded body so that the reported Content-Length matches the number of
			// bytes actually written.
			conn.setRequestProperty("Accept-Encoding", "identity");
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				// Returning inside the try still runs the finally block, so the connection is
				// disconnected and no temp file is left.
				return false;
			}
			// getContentLength is -1 when the server sends no length. The caller's fileSize is
			// then used, and if that is also 0 no progress is posted.
			int total = conn.getContentLength() > 0 ? conn.getContentLength() : fileSize;
			in = conn.getInputStream();
			out = new FileOutputStream(tempFile);
			byte[] buffer = new byte[BUFFER_SIZE];
			long done = 0;
			int lastPercent = -1;
			int len;
			while (!isCancel && (len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				done += len;
				if (total > 0) {
					// Multiplies in long before dividing to avoid int overflow. Example: done 8192
					// of total 20000 gives 819200 / 20000 = 40, which is posted only because it
					// differs from the last value.
					int percent = (int) (done * 100 / total);
					if (percent != lastPercent) {
						lastPercent = percent;
						postProgress(percent);
					}
				}
			}
			out.flush();
			out.close();
			out = null;
			// 取消或长度不足都算未完成
			if (!isCancel && (total <= 0 || done >= total)) {
				if (saveFile.exists()) {
					saveFile.delete();
				}
				// renameTo only reports success as a boolean, so a failed rename ends as a failure
				// and the temp file is deleted in finally.
				success = tempFile.renameTo(saveFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
			if (conn != null) {
				conn.disconnect();
			}
			// After a successful rename the temp path no longer exists, so only partial, canceled
			// or failed downloads are removed here.
			if (tempFile.exists()) {
				tempFile.delete();
			}
		}
		return success;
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
