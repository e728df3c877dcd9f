/*
 * Stand-in for LitePal's org.litepal.tablemanager.Connector: opens (once) and returns the app's
 * SQLite database, file "mlds.db", through LitePalApplication.getContext(). Tables are created by
 * DataSupport when a model class is first used.
 */
package org.litepal.tablemanager;

import org.litepal.LitePalApplication;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Connector {

	/** File name of the database in the app's databases folder. */
	public static final String DATABASE_NAME = "mlds.db";

	private static final int DATABASE_VERSION = 1;

	private static SQLiteOpenHelper sHelper;
	private static Context sHelperContext;
	private static SQLiteDatabase sDatabase;

	private Connector() {
	}

	/**
	 * Opens the database for reading and writing, creating the file when it does not exist.
	 */
	public static synchronized SQLiteDatabase getDatabase() {
		Context context = LitePalApplication.getContext();
		if (sHelper == null || sHelperContext != context) {
			// A new application context (a new process, or a new test) opens its own file.
			if (sDatabase != null && sDatabase.isOpen()) {
				sDatabase.close();
			}
			sHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					// Each model's table is created when the model is first used.
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					// Columns are added when a model gains fields; nothing to do here.
				}
			};
			sHelperContext = context;
			sDatabase = null;
		}
		if (sDatabase == null || !sDatabase.isOpen()) {
			sDatabase = sHelper.getWritableDatabase();
		}
		return sDatabase;
	}

	public static SQLiteDatabase getWritableDatabase() {
		return getDatabase();
	}

	public static SQLiteDatabase getReadableDatabase() {
		return getDatabase();
	}
}
