/*
 * Process-wide handler that init installs as the default and that remembers the handler it
 * replaced. On a crash it builds a text report of the time, thread, app version, device and stack
 * trace, logs it through LogUtils and writes it to a timestamped file, then hands the exception to
 * the remembered handler, or kills the process if there is none.
 */
package com.zalbetro.mlds.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理（单例）：把异常与设备、版本信息写入崩溃日志文件，再交给系统原来的处理器（结束进程）。
 * 日志在应用的外部文件目录（没有时为内部文件目录）下的 crash 目录中，每次崩溃一个文件。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	private static CrashHandler instance;

	private Context mContext;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 设为默认的未捕获异常处理器
	 */
	public void init(Context context) {
		// Holding the application context keeps this singleton from keeping an Activity alive.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A second init would otherwise store this handler as its own predecessor and recurse on a
		// crash.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Throwable is caught so a failure while saving, e.g. with no writable storage, still
		// reaches the previous handler.
		try {
			saveCrashInfo(thread, ex);
		} catch (Throwable t) {
			// 写日志失败不影响后续处理
			t.printStackTrace();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	private void saveCrashInfo(Thread thread, Throwable ex) throws Exception {
		StringWriter writer = new StringWriter();
		PrintWriter printer = new PrintWriter(writer);
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
		printer.println("time=" + time);
		printer.println("thread=" + thread.getName());
		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			printer.println("versionName=" + pi.versionName);
			printer.println("versionCode=" + pi.versionCode);
		} catch (Exception e) {
			// Only versionName is reported when the package info can't be read.
			printer.println("versionName=unknown");
		}
		printer.println("model=" + Build.MODEL);
		printer.println("manufacturer=" + Build.MANUFACTURER);
		printer.println("sdk=" + Build.VERSION.SDK_INT);
		printer.println();
		ex.printStackTrace(printer);
		printer.flush();
		String report = writer.toString();
		LogUtils.getLogger().e(TAG, report);

		// getExternalFilesDir returns null when external storage is unavailable, hence the
		// internal fallback.
		File base = mContext.getExternalFilesDir(null);
		if (base == null) {
			base = mContext.getFilesDir();
		}
		File dir = new File(base, "crash");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The millisecond timestamp gives each crash its own file.
		File file = new File(dir, "crash-" + System.currentTimeMillis() + ".log");
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(report.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
