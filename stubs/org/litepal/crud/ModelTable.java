/*
 * Part of the stand-in for the LitePal ORM (org.litepal.crud): maps a DataSupport subclass to its
 * SQLite table. The table is named after the class's simple name and holds an
 * "id INTEGER PRIMARY KEY AUTOINCREMENT" column plus one column per declared non-static,
 * non-transient field of a simple type (String, the primitives and their boxes, Date, byte[]),
 * from the class and its superclasses below DataSupport. A field named "id" of an integral type is
 * the row id itself; a field "id" of another type is not stored. Fields of other types (lists,
 * nested beans) are not stored.
 */
package org.litepal.crud;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

final class ModelTable {

	static final String ID = "id";

	private static final Map<Class<?>, ModelTable> TABLES = new ConcurrentHashMap<Class<?>, ModelTable>();

	/** Tables already checked, per open database. */
	private static final Map<SQLiteDatabase, Set<String>> CHECKED = new WeakHashMap<SQLiteDatabase, Set<String>>();

	static final class Column {
		final String name;
		final Field field;
		final String sqlType;

		Column(String name, Field field, String sqlType) {
			this.name = name;
			this.field = field;
			this.sqlType = sqlType;
		}
	}

	final Class<?> modelClass;
	final String tableName;
	final List<Column> columns;
	/** The model's own "id" field (int, long or their boxes), or null. */
	final Field idField;

	private ModelTable(Class<?> modelClass) {
		this.modelClass = modelClass;
		this.tableName = modelClass.getSimpleName();
		List<Column> cols = new ArrayList<Column>();
		Set<String> seen = new HashSet<String>();
		Field id = null;
		for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
					continue;
				}
				String key = f.getName().toLowerCase(Locale.US);
				if (!seen.add(key)) {
					continue; // a subclass field hides the superclass one
				}
				if (key.equals(ID)) {
					if (isIntegral(f.getType())) {
						f.setAccessible(true);
						id = f;
					}
					continue;
				}
				String type = sqlType(f.getType());
				if (type == null) {
					continue;
				}
				f.setAccessible(true);
				cols.add(new Column(f.getName(), f, type));
			}
		}
		this.columns = Collections.unmodifiableList(cols);
		this.idField = id;
	}

	static ModelTable of(Class<?> modelClass) {
		if (modelClass == null || !DataSupport.class.isAssignableFrom(modelClass)) {
			throw new IllegalArgumentException(modelClass + " does not extend DataSupport");
		}
		ModelTable t = TABLES.get(modelClass);
		if (t == null) {
			t = new ModelTable(modelClass);
			TABLES.put(modelClass, t);
		}
		return t;
	}

	private static boolean isIntegral(Class<?> type) {
		return type == int.class || type == long.class || type == Integer.class || type == Long.class;
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class || type == char.class || type == Character.class) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class || type == Date.class) {
			return "INTEGER";
		}
		if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		}
		if (type == byte[].class) {
			return "BLOB";
		}
		return null;
	}

	static String quote(String identifier) {
		return "\"" + identifier.replace("\"", "\"\"") + "\"";
	}

	/**
	 * Creates the table when it is missing and adds a column for each field it lacks. The
	 * connection is taken (a transaction) before the lock, in the order saveAll takes them.
	 */
	void ensure(SQLiteDatabase db) {
		synchronized (CHECKED) {
			Set<String> done = CHECKED.get(db);
			if (done != null && done.contains(tableName)) {
				return;
			}
		}
		db.beginTransaction();
		try {
			ensureLocked(db);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private void ensureLocked(SQLiteDatabase db) {
		synchronized (CHECKED) {
			Set<String> done = CHECKED.get(db);
			if (done == null) {
				done = new HashSet<String>();
				CHECKED.put(db, done);
			}
			if (done.contains(tableName)) {
				return;
			}
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName))
					.append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Column c : columns) {
				sql.append(", ").append(quote(c.name)).append(' ').append(c.sqlType);
			}
			sql.append(')');
			db.execSQL(sql.toString());

			Set<String> existing = new HashSet<String>();
			Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(tableName) + ")", null);
			try {
				int nameIndex = cursor.getColumnIndex("name");
				while (cursor.moveToNext()) {
					existing.add(cursor.getString(nameIndex).toLowerCase(Locale.US));
				}
			} finally {
				cursor.close();
			}
			for (Column c : columns) {
				if (!existing.contains(c.name.toLowerCase(Locale.US))) {
					db.execSQL("ALTER TABLE " + quote(tableName) + " ADD COLUMN " + quote(c.name) + " " + c.sqlType);
				}
			}
			done.add(tableName);
		}
	}

	/** The value of a field as it is bound to a statement. */
	static Object columnValue(Column c, Object bean) {
		try {
			Object v = c.field.get(bean);
			if (v == null) {
				return null;
			}
			if (v instanceof Boolean) {
				return ((Boolean) v) ? 1L : 0L;
			}
			if (v instanceof Character) {
				return String.valueOf(v);
			}
			if (v instanceof Date) {
				return ((Date) v).getTime();
			}
			if (v instanceof Float) {
				return ((Float) v).doubleValue();
			}
			if (v instanceof Number && !(v instanceof Double)) {
				return ((Number) v).longValue();
			}
			return v;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** True when the field holds its type's default (null, 0, false). */
	static boolean isDefault(Column c, Object bean) {
		Object v = columnValue(c, bean);
		if (v == null) {
			return true;
		}
		Class<?> type = c.field.getType();
		if (!type.isPrimitive()) {
			return false;
		}
		if (v instanceof Number) {
			return ((Number) v).doubleValue() == 0;
		}
		if (v instanceof String) { // char
			return "\u0000".equals(v);
		}
		return false;
	}

	/** The value a field of this type holds by default, as bound to a statement. */
	static Object defaultColumnValue(Column c) {
		Class<?> type = c.field.getType();
		if (!type.isPrimitive()) {
			return null;
		}
		if (type == boolean.class || type == int.class || type == long.class || type == short.class || type == byte.class) {
			return 0L;
		}
		if (type == double.class || type == float.class) {
			return 0d;
		}
		return "\u0000";
	}

	Column column(String fieldName) {
		for (Column c : columns) {
			if (c.name.equalsIgnoreCase(fieldName)) {
				return c;
			}
		}
		return null;
	}

	void setId(Object bean, long id) {
		if (idField == null) {
			return;
		}
		try {
			Class<?> type = idField.getType();
			if (type == int.class || type == Integer.class) {
				idField.set(bean, (int) id);
			} else {
				idField.set(bean, id);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Builds a model from the cursor's current row. */
	<T> T read(Cursor cursor) {
		@SuppressWarnings("unchecked")
		T bean = (T) newInstance();
		try {
			int idIndex = cursor.getColumnIndex(ID);
			if (idIndex >= 0 && !cursor.isNull(idIndex)) {
				long id = cursor.getLong(idIndex);
				((DataSupport) bean).assignBaseObjId(id);
				setId(bean, id);
			}
			for (Column c : columns) {
				int index = cursor.getColumnIndex(c.name);
				if (index < 0) {
					continue;
				}
				Class<?> type = c.field.getType();
				if (cursor.isNull(index)) {
					if (!type.isPrimitive()) {
						c.field.set(bean, null);
					}
					continue;
				}
				Object value;
				if (type == String.class) {
					value = cursor.getString(index);
				} else if (type == int.class || type == Integer.class) {
					value = cursor.getInt(index);
				} else if (type == long.class || type == Long.class) {
					value = cursor.getLong(index);
				} else if (type == short.class || type == Short.class) {
					value = cursor.getShort(index);
				} else if (type == byte.class || type == Byte.class) {
					value = (byte) cursor.getInt(index);
				} else if (type == boolean.class || type == Boolean.class) {
					value = cursor.getInt(index) != 0;
				} else if (type == double.class || type == Double.class) {
					value = cursor.getDouble(index);
				} else if (type == float.class || type == Float.class) {
					value = cursor.getFloat(index);
				} else if (type == char.class || type == Character.class) {
					String s = cursor.getString(index);
					value = s.length() > 0 ? s.charAt(0) : '\u0000';
				} else if (type == Date.class) {
					value = new Date(cursor.getLong(index));
				} else {
					value = cursor.getBlob(index);
				}
				c.field.set(bean, value);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return bean;
	}

	/**
	 * A new model: through its no-argument constructor, or else through the constructor with
	 * the fewest parameters, given nulls, zeros and false.
	 */
	private Object newInstance() {
		try {
			Constructor<?> best = null;
			for (Constructor<?> ctor : modelClass.getDeclaredConstructors()) {
				if (best == null || ctor.getParameterTypes().length < best.getParameterTypes().length) {
					best = ctor;
				}
			}
			if (best == null) {
				throw new IllegalStateException("no constructor in " + modelClass.getName());
			}
			best.setAccessible(true);
			Class<?>[] types = best.getParameterTypes();
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				args[i] = primitiveDefault(types[i]);
			}
			return best.newInstance(args);
		} catch (Exception e) {
			throw new IllegalStateException("cannot create " + modelClass.getName(), e);
		}
	}

	private static Object primitiveDefault(Class<?> type) {
		if (!type.isPrimitive()) {
			return null;
		}
		if (type == boolean.class) {
			return false;
		}
		if (type == char.class) {
			return '\u0000';
		}
		if (type == byte.class) {
			return (byte) 0;
		}
		if (type == short.class) {
			return (short) 0;
		}
		if (type == int.class) {
			return 0;
		}
		if (type == long.class) {
			return 0L;
		}
		if (type == float.class) {
			return 0f;
		}
		return 0d;
	}
}
