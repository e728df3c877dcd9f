/*
 * Stand-in for LitePal's org.litepal.crud.DataSupport (the LitePal ORM is not served by any
 * registry we reach): the base class of the app's stored models, a small working ORM over
 * Android's SQLite. Each model class has its own table (see ModelTable), created when the class is
 * first used. Where conditions are written LitePal's way, the clause first and then its
 * arguments: ("name = ? and age > ?", "Tom", "20"); values are always bound as parameters.
 */
package org.litepal.crud;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.litepal.crud.ModelTable.Column;
import org.litepal.exceptions.DataSupportException;
import org.litepal.tablemanager.Connector;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class DataSupport {

	/** Row id of this model in its table; 0 while it is not stored. */
	private long baseObjId;

	/** Fields that the next update(...) or updateAll(...) writes back to their default value. */
	private transient Set<String> fieldsToSetToDefault;

	// ------------------------------------------------------------------ instance API

	/**
	 * Stores this model: inserts a row the first time, afterwards rewrites its row.
	 * 
	 * @return false when the row could not be written
	 */
	public boolean save() {
		try {
			saveThrows();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * As save(), but a failure throws a DataSupportException.
	 */
	public void saveThrows() {
		try {
			ModelTable table = ModelTable.of(getClass());
			SQLiteDatabase db = database(table);
			if (isSaved() && rewrite(db, table) > 0) {
				return;
			}
			insert(db, table);
		} catch (DataSupportException e) {
			throw e;
		} catch (Exception e) {
			throw new DataSupportException("cannot save " + getClass().getSimpleName() + ": " + e.getMessage(), e);
		}
	}

	/** True once this model has a row (it was saved or read from the table). */
	public boolean isSaved() {
		return baseObjId > 0;
	}

	/** The row id of this model, 0 while it is not stored. */
	public long getBaseObjId() {
		return baseObjId;
	}

	/**
	 * Forgets the row this model was read from or saved to, so that the next save() inserts it
	 * as a new row.
	 */
	public void resetBaseObjId() {
		baseObjId = 0;
	}

	/** Same as resetBaseObjId(). */
	public void clearSavedState() {
		resetBaseObjId();
	}

	/**
	 * Deletes this model's row.
	 * 
	 * @return the number of rows deleted (0 when it was not stored)
	 */
	public int delete() {
		if (!isSaved()) {
			return 0;
		}
		int rows = delete(getClass(), baseObjId);
		resetBaseObjId();
		return rows;
	}

	/**
	 * Writes to the row with this id the fields of this model that do not hold their default
	 * value (null, 0, false), and the fields named with setToDefault.
	 * 
	 * @return the number of rows updated
	 */
	public int update(long id) {
		ModelTable table = ModelTable.of(getClass());
		return updateRows(table, changedValues(table), ModelTable.ID + " = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * As update(long), for every row that the conditions match (all rows without conditions).
	 */
	public int updateAll(String... conditions) {
		ModelTable table = ModelTable.of(getClass());
		return updateRows(table, changedValues(table), whereClause(conditions), whereArgs(conditions));
	}

	/**
	 * Makes the next update(...) or updateAll(...) write this field back to its default value.
	 */
	public void setToDefault(String fieldName) {
		if (fieldsToSetToDefault == null) {
			fieldsToSetToDefault = new HashSet<String>();
		}
		fieldsToSetToDefault.add(fieldName);
	}

	void assignBaseObjId(long id) {
		baseObjId = id;
	}

	private void insert(SQLiteDatabase db, ModelTable table) {
		List<Column> columns = table.columns;
		StringBuilder sql = new StringBuilder("INSERT INTO ").append(ModelTable.quote(table.tableName));
		if (columns.isEmpty()) {
			sql.append(" DEFAULT VALUES");
		} else {
			StringBuilder marks = new StringBuilder();
			sql.append(" (");
			for (int i = 0; i < columns.size(); i++) {
				if (i > 0) {
					sql.append(", ");
					marks.append(", ");
				}
				sql.append(ModelTable.quote(columns.get(i).name));
				marks.append('?');
			}
			sql.append(") VALUES (").append(marks).append(')');
		}
		SQLiteStatement statement = db.compileStatement(sql.toString());
		try {
			for (int i = 0; i < columns.size(); i++) {
				DatabaseUtils.bindObjectToProgram(statement, i + 1, ModelTable.columnValue(columns.get(i), this));
			}
			long id = statement.executeInsert();
			if (id <= 0) {
				throw new DataSupportException("insert into " + table.tableName + " failed");
			}
			baseObjId = id;
			table.setId(this, id);
		} finally {
			statement.close();
		}
	}

	/** Rewrites every column of this model's row; the number of rows changed. */
	private int rewrite(SQLiteDatabase db, ModelTable table) {
		if (table.columns.isEmpty()) {
			return count(table, ModelTable.ID + " = ?", new String[] { String.valueOf(baseObjId) });
		}
		ContentValues values = new ContentValues();
		for (Column c : table.columns) {
			putValue(values, c.name, ModelTable.columnValue(c, this));
		}
		int rows = updateRows(table, values, ModelTable.ID + " = ?", new String[] { String.valueOf(baseObjId) });
		if (rows > 0) {
			table.setId(this, baseObjId);
		}
		return rows;
	}

	private ContentValues changedValues(ModelTable table) {
		ContentValues values = new ContentValues();
		for (Column c : table.columns) {
			if (!ModelTable.isDefault(c, this)) {
				putValue(values, c.name, ModelTable.columnValue(c, this));
			}
		}
		if (fieldsToSetToDefault != null) {
			for (String name : fieldsToSetToDefault) {
				Column c = table.column(name);
				if (c != null) {
					putValue(values, c.name, ModelTable.defaultColumnValue(c));
				}
			}
			fieldsToSetToDefault.clear();
		}
		return values;
	}

	private static void putValue(ContentValues values, String key, Object value) {
		if (value == null) {
			values.putNull(key);
		} else if (value instanceof Long) {
			values.put(key, (Long) value);
		} else if (value instanceof Double) {
			values.put(key, (Double) value);
		} else if (value instanceof byte[]) {
			values.put(key, (byte[]) value);
		} else {
			values.put(key, value.toString());
		}
	}

	// ------------------------------------------------------------------ static API

	/** A query with these where conditions, e.g. where("name = ? and age > ?", "Tom", "20"). */
	public static ClusterQuery where(String... conditions) {
		return new ClusterQuery().where(conditions);
	}

	/** A query ordered by this clause, e.g. order("createTime desc"). */
	public static ClusterQuery order(String column) {
		return new ClusterQuery().order(column);
	}

	/** A query returning at most this many rows. */
	public static ClusterQuery limit(int value) {
		return new ClusterQuery().limit(value);
	}

	/** A query skipping this many rows. */
	public static ClusterQuery offset(int value) {
		return new ClusterQuery().offset(value);
	}

	/** A query reading only these columns (the others keep their defaults). */
	public static ClusterQuery select(String... columns) {
		return new ClusterQuery().select(columns);
	}

	/** The number of rows of this model. */
	public static int count(Class<?> modelClass) {
		return new ClusterQuery().count(modelClass);
	}

	/** True when a row of this model matches the conditions. */
	public static boolean isExist(Class<?> modelClass, String... conditions) {
		return new ClusterQuery().where(conditions).count(modelClass) > 0;
	}

	/** The model stored with this id, or null. */
	public static <T> T find(Class<T> modelClass, long id) {
		return new ClusterQuery().where(ModelTable.ID + " = ?", String.valueOf(id)).findFirst(modelClass);
	}

	/** The first stored model (lowest id), or null. */
	public static <T> T findFirst(Class<T> modelClass) {
		return new ClusterQuery().findFirst(modelClass);
	}

	/** The last stored model (highest id), or null. */
	public static <T> T findLast(Class<T> modelClass) {
		return new ClusterQuery().findLast(modelClass);
	}

	/** The models with these ids, or every model of the class when no id is given; by id. */
	public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
		ClusterQuery query = new ClusterQuery();
		if (ids != null && ids.length > 0) {
			StringBuilder in = new StringBuilder(ModelTable.ID).append(" in (");
			String[] conditions = new String[ids.length + 1];
			for (int i = 0; i < ids.length; i++) {
				in.append(i == 0 ? "?" : ", ?");
				conditions[i + 1] = String.valueOf(ids[i]);
			}
			conditions[0] = in.append(')').toString();
			query.where(conditions);
		}
		return query.find(modelClass);
	}

	/** Deletes the row with this id; the number of rows deleted. */
	public static int delete(Class<?> modelClass, long id) {
		return deleteAll(modelClass, ModelTable.ID + " = ?", String.valueOf(id));
	}

	/** Deletes the rows the conditions match, or all rows without conditions; the number deleted. */
	public static int deleteAll(Class<?> modelClass, String... conditions) {
		ModelTable table = ModelTable.of(modelClass);
		SQLiteDatabase db = database(table);
		String where = whereClause(conditions);
		String sql = "DELETE FROM " + ModelTable.quote(table.tableName) + (where == null ? "" : " WHERE " + where);
		SQLiteStatement statement = db.compileStatement(sql);
		try {
			bindArgs(statement, 1, whereArgs(conditions));
			return statement.executeUpdateDelete();
		} finally {
			statement.close();
		}
	}

	/** Writes these column values to the row with this id; the number of rows updated. */
	public static int update(Class<?> modelClass, ContentValues values, long id) {
		return updateAll(modelClass, values, ModelTable.ID + " = ?", String.valueOf(id));
	}

	/**
	 * Writes these column values (keys are field names) to the rows the conditions match, or to
	 * all rows without conditions; the number of rows updated.
	 */
	public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
		return updateRows(ModelTable.of(modelClass), values, whereClause(conditions), whereArgs(conditions));
	}

	/** Saves every model of the collection, in one transaction. */
	public static <T extends DataSupport> void saveAll(Collection<T> collection) {
		if (collection == null || collection.isEmpty()) {
			return;
		}
		SQLiteDatabase db = Connector.getDatabase();
		db.beginTransaction();
		try {
			for (T model : collection) {
				if (model != null) {
					model.saveThrows();
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	// ------------------------------------------------------------------ shared helpers

	static SQLiteDatabase database(ModelTable table) {
		SQLiteDatabase db = Connector.getDatabase();
		table.ensure(db);
		return db;
	}

	/** The clause of LitePal-style conditions, or null when there is none. */
	static String whereClause(String[] conditions) {
		if (conditions == null || conditions.length == 0 || conditions[0] == null || conditions[0].trim().length() == 0) {
			return null;
		}
		return conditions[0];
	}

	/** The arguments of LitePal-style conditions (all but the first). */
	static String[] whereArgs(String[] conditions) {
		if (conditions == null || conditions.length <= 1) {
			return new String[0];
		}
		String[] args = new String[conditions.length - 1];
		System.arraycopy(conditions, 1, args, 0, args.length);
		return args;
	}

	private static void bindArgs(SQLiteStatement statement, int first, String[] args) {
		for (int i = 0; i < args.length; i++) {
			if (args[i] == null) {
				statement.bindNull(first + i);
			} else {
				statement.bindString(first + i, args[i]);
			}
		}
	}

	private static int count(ModelTable table, String where, String[] args) {
		SQLiteDatabase db = database(table);
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + ModelTable.quote(table.tableName)
				+ (where == null ? "" : " WHERE " + where), args);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	private static int updateRows(ModelTable table, ContentValues values, String where, String[] args) {
		if (values == null || values.size() == 0) {
			return 0;
		}
		SQLiteDatabase db = database(table);
		StringBuilder sql = new StringBuilder("UPDATE ").append(ModelTable.quote(table.tableName)).append(" SET ");
		List<Object> bound = new ArrayList<Object>();
		int i = 0;
		for (Map.Entry<String, Object> entry : values.valueSet()) {
			if (i++ > 0) {
				sql.append(", ");
			}
			Column c = table.column(entry.getKey());
			sql.append(ModelTable.quote(c != null ? c.name : entry.getKey())).append(" = ?");
			bound.add(entry.getValue());
		}
		if (where != null) {
			sql.append(" WHERE ").append(where);
		}
		SQLiteStatement statement = db.compileStatement(sql.toString());
		try {
			for (int k = 0; k < bound.size(); k++) {
				DatabaseUtils.bindObjectToProgram(statement, k + 1, bound.get(k));
			}
			bindArgs(statement, bound.size() + 1, args);
			return statement.executeUpdateDelete();
		} finally {
			statement.close();
		}
	}
}
