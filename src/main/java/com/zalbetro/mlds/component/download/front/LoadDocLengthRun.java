/*
 * Looks up a remote file's size off the main thread, then hands the outcome back on the UI thread.
 * run blocks on the network, so it is meant to be given to a background thread. loadLength returns
 * -1 for failure, 0 for an unknown size and the byte count otherwise. Any non-negative value leads
 * to getDocSize followed by startDownloadDoc, in that order.
 */
package com.zalbetro.mlds.component.download.front;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalbetro.mlds.common.base.activity.BaseActivity;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程取得文件的长度，再回到主线程依次回调 getDocSize 和 startDownloadDoc。
 * 取不到长度（连接失败或服务器报错）时关闭加载框，并在回调对象同时是 FrontDownloadImpl 时回调 downloadFail。
 */
public class LoadDocLengthRun implements Runnable {

	/**
	 * 取得长度后的回调
	 */
	public static interface DocDownloadImpl {
		/** 文件长度（字节），服务器未给出长度时为 0 **/
		void getDocSize(int fileSize);

		/** 开始下载文件 **/
		void startDownloadDoc();
	}

	private static final int TIMEOUT = 15000;

	private Context context;
	private DocDownloadImpl downloadImpl;
	private String url;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public LoadDocLengthRun(Context context, DocDownloadImpl downloadImpl, String url) {
		this.context = context;
		this.downloadImpl = downloadImpl;
		this.url = url;
	}

	@Override
	public void run() {
		final int length = loadLength(url);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// A length of 0 still counts as success, so the download starts even when the
				// server gives no size.
				if (length >= 0) {
					downloadImpl.getDocSize(length);
					downloadImpl.startDownloadDoc();
				} else {
					if (context instanceof BaseActivity) {
						((BaseActivity) context).loadDialog.loadDialogDismiss();
					}
					// The failure callback is reached only when the same object also implements
					// FrontDownloadImpl; otherwise a failure just closes the loading dialog.
					if (downloadImpl instanceof FrontDownload.FrontDownloadImpl) {
						((FrontDownload.FrontDownloadImpl) downloadImpl).downloadFail();
					}
				}
			}
		});
	}

	/**
	 * 先用 HEAD 请求取长度，服务器不支持 HEAD 时改用 GET 只读响应头
	 * 
	 * @return 长度；服务器未给出时为 0；失败时为 -1
	 */
	private static int loadLength(String fileUrl) {
		// A -1 from HEAD, whether from an error status or an exception, triggers one GET attempt.
		// The GET is disconnected after the headers are read, without reading the body.
		int length = requestLength(fileUrl, "HEAD");
		if (length < 0) {
			length = requestLength(fileUrl, "GET");
		}
		return length;
	}

	private static int requestLength(String fileUrl, String method) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(fileUrl).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method);
			conn.setRequestProperty("Accept-Encoding", "identity");
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				return -1;
			}
			int length = conn.getContentLength();
			// Maps a missing length (-1, as with chunked responses) to 0, so -1 always means the
			// request failed.
			return length > 0 ? length : 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
