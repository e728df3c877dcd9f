/*
 * Downloads an image on a worker thread, saves it to a local file, and reports back through the
 * handler. On success it sends LOAD_SUCCESS with the Bitmap as obj, and on any failure it sends
 * LOAD_FAIL. Every exit path of run sends exactly one of the two.
 */
package com.zalbetro.mlds.business.main.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.zalbetro.mlds.common.utils.FileCache;
import com.zalbetro.mlds.common.utils.StringUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在子线程中下载头像，保存为本地头像文件后通过 handler 送回：
 * 10001 成功（obj 为 Bitmap），10002 失败
 */
public class LoadHeadImage implements Runnable {

	public static final int LOAD_SUCCESS = 10001;
	public static final int LOAD_FAIL = 10002;

	private String imageUrl;
	private Handler handler;
	private Context context;
	private String fileName;

	public LoadHeadImage(String imageUrl, Handler handler, Context context, String fileName) {
		this.imageUrl = imageUrl;
		this.handler = handler;
		this.context = context;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		// An empty URL fails at once, without opening a connection.
		if (StringUtils.isEmpty(imageUrl)) {
			handler.obtainMessage(LOAD_FAIL).sendToTarget();
			return;
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			conn.setConnectTimeout(10000);
			// Reading gets 20 seconds, twice the connect timeout, to allow for larger image
			// bodies.
			conn.setReadTimeout(20000);
			conn.setDoInput(true);
			conn.connect();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				handler.obtainMessage(LOAD_FAIL).sendToTarget();
				return;
			}
			in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// decodeStream yields null when the bytes are not a decodable image, and that is
			// reported as a failure.
			if (bitmap == null) {
				handler.obtainMessage(LOAD_FAIL).sendToTarget();
				return;
			}
			// 保存到本地，下次优先显示本地头像
			new FileCache(context).saveBitmapFile(bitmap, fileName);
			// The message is sent only after saving. If saving throws, the catch sends LOAD_FAIL
			// even though the image decoded.
			handler.obtainMessage(LOAD_SUCCESS, bitmap).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			handler.obtainMessage(LOAD_FAIL).sendToTarget();
		} finally {
			// The stream and the connection are released on every path, including the early
			// returns.
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

}
