/*
 * Part of the stand-in for the LitePal ORM: org.litepal.crud.ClusterQuery, the chained query that
 * DataSupport.where/order/limit/offset/select start, e.g.
 * DataSupport.where("name = ?", name).order("createTime desc").limit(10).find(Model.class).
 * Arguments are bound as parameters. Without order(...) rows come in id order.
 */
package org.litepal.crud;

import java.util.ArrayList;
import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ClusterQuery {

	private String[] mColumns;
	private String[] mConditions;
	private String mOrderBy;
	private String mLimit;
	private String mOffset;

	ClusterQuery() {
	}

	/** The columns to read (field names); the others keep their defaults. */
	public ClusterQuery select(String... columns) {
		mColumns = columns;
		return this;
	}

	/** LitePal-style conditions: the clause, then its arguments. */
	public ClusterQuery where(String... conditions) {
		mConditions = conditions;
		return this;
	}

	/** An ORDER BY clause, e.g. "createTime desc". */
	public ClusterQuery order(String column) {
		mOrderBy = column;
		return this;
	}

	public ClusterQuery limit(int value) {
		mLimit = String.valueOf(value);
		return this;
	}

	public ClusterQuery offset(int value) {
		mOffset = String.valueOf(value);
		return this;
	}

	/** Every model the query matches. */
	public <T> List<T> find(Class<T> modelClass) {
		return query(modelClass, mOrderBy, mLimit);
	}

	/** The first model the query matches, or null. */
	public <T> T findFirst(Class<T> modelClass) {
		List<T> list = query(modelClass, mOrderBy, "1");
		return list.isEmpty() ? null : list.get(0);
	}

	/** The last model the query matches, or null. */
	public <T> T findLast(Class<T> modelClass) {
		List<T> list;
		if (mOrderBy == null && mOffset == null && mLimit == null) {
			list = query(modelClass, ModelTable.ID + " desc", "1");
			return list.isEmpty() ? null : list.get(0);
		}
		list = query(modelClass, mOrderBy, mLimit);
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** The number of rows the query matches. */
	public int count(Class<?> modelClass) {
		ModelTable table = ModelTable.of(modelClass);
		SQLiteDatabase db = DataSupport.database(table);
		String where = DataSupport.whereClause(mConditions);
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + ModelTable.quote(table.tableName)
				+ (where == null ? "" : " WHERE " + where), DataSupport.whereArgs(mConditions));
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	private <T> List<T> query(Class<T> modelClass, String orderBy, String limit) {
		ModelTable table = ModelTable.of(modelClass);
		SQLiteDatabase db = DataSupport.database(table);
		StringBuilder sql = new StringBuilder("SELECT ");
		if (mColumns == null || mColumns.length == 0) {
			sql.append('*');
		} else {
			sql.append(ModelTable.ID);
			for (String column : mColumns) {
				if (column != null && !column.trim().equalsIgnoreCase(ModelTable.ID)) {
					sql.append(", ").append(column);
				}
			}
		}
		sql.append(" FROM ").append(ModelTable.quote(table.tableName));
		String where = DataSupport.whereClause(mConditions);
		if (where != null) {
			sql.append(" WHERE ").append(where);
		}
		sql.append(" ORDER BY ").append(orderBy == null || orderBy.trim().length() == 0 ? ModelTable.ID : orderBy);
		if (limit != null || mOffset != null) {
			sql.append(" LIMIT ").append(limit != null ? limit : "-1");
			if (mOffset != null) {
				sql.append(" OFFSET ").append(mOffset);
			}
		}
		List<T> result = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql.toString(), DataSupport.whereArgs(mConditions));
		try {
			while (cursor.moveToNext()) {
				T model = table.read(cursor);
				result.add(model);
			}
		} finally {
			cursor.close();
		}
		return result;
	}
}
