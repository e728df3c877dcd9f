/*
 * Stand-in for LitePal's org.litepal.LitePalApplication (the LitePal ORM is not served by any
 * registry we reach). An Application that keeps itself as the context the ORM opens its
 * database with.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

	private static Context sContext;

	public LitePalApplication() {
		sContext = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = this;
	}

	/**
	 * For an app whose Application does not extend this class: hands the ORM its context.
	 */
	public static void initialize(Context context) {
		sContext = context;
	}

	/**
	 * The application context the database is opened with.
	 */
	public static Context getContext() {
		if (sContext == null) {
			throw new IllegalStateException("LitePalApplication has no context: the Application must extend"
					+ " LitePalApplication or call LitePalApplication.initialize(context)");
		}
		return sContext;
	}
}
