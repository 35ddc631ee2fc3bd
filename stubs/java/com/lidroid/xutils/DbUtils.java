// Small working replacement of xUtils' DbUtils: stores objects' public fields in Android SQLite, one table a class.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
	private static final Map<String, DbUtils> opened = new HashMap<>();
	private final Context appContext;
	private final SQLiteDatabase db;

	private DbUtils(DaoConfig config) {
		appContext = config.context;
		db = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	/** One open database a name and application. */
	public static synchronized DbUtils create(DaoConfig config) {
		DbUtils dbUtils = opened.get(config.dbName);
		if (dbUtils == null || dbUtils.appContext != config.context || !dbUtils.db.isOpen()) {
			dbUtils = new DbUtils(config);
			opened.put(config.dbName, dbUtils);
		}
		return dbUtils;
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(entityType)).append(" (");
		Field id = idField(entityType);
		boolean first = true;
		for (Field field : columns(entityType)) {
			sql.append(first ? "" : ", ").append('"').append(field.getName()).append("\" ").append(sqlType(field.getType()));
			if (field.equals(id)) {
				sql.append(" PRIMARY KEY AUTOINCREMENT");
			}
			first = false;
		}
		exec(sql.append(')').toString());
	}

	/**
	 * Unlike xUtils, whose save creates the entity's table first, this stub inserts at once, so
	 * createTableIfNotExist must have run before or insertOrThrow fails and a DbException is
	 * thrown.
	 */
	public void save(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		Field id = idField(type);
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(type)) {
				if (field.equals(id)) {
					continue;
				}
				Object value = field.get(entity);
				if (value == null) {
					values.putNull(field.getName());
				} else if (value instanceof Boolean) {
					values.put(field.getName(), (Boolean) value ? 1 : 0);
				} else {
					values.put(field.getName(), value.toString());
				}
			}
			long rowId = db.insertOrThrow(table(type), null, values);
			if (id != null) {
				if (id.getType() == int.class || id.getType() == Integer.class) {
					id.set(entity, (int) rowId);
				} else {
					id.set(entity, rowId);
				}
			}
		} catch (IllegalAccessException | RuntimeException e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T findFirst(Selector selector) throws DbException {
		List<Object> list = query(selector, " LIMIT 1");
		return list.isEmpty() ? null : (T) list.get(0);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		return (List<T>) query(selector, "");
	}

	public void delete(Object entity) throws DbException {
		if (entity == null) {
			return;
		}
		Field id = idField(entity.getClass());
		if (id == null) {
			throw new DbException("no @Id field in " + entity.getClass().getName());
		}
		try {
			db.delete(table(entity.getClass()), "\"" + id.getName() + "\" = ?", new String[] { String.valueOf(id.get(entity)) });
		} catch (IllegalAccessException | RuntimeException e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(List<?> entities) throws DbException {
		if (entities == null) {
			return;
		}
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				delete(entity);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * A missing table makes this throw a DbException, where xUtils returns quietly without
	 * deleting.
	 */
	public void deleteAll(Class<?> entityType) throws DbException {
		try {
			db.delete(table(entityType), null, null);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	private List<Object> query(Selector selector, String limit) throws DbException {
		Class<?> type = selector.getEntityType();
		String where = selector.getWhere();
		String sql = "SELECT * FROM " + table(type) + (where.isEmpty() ? "" : " WHERE " + where) + limit;
		List<Object> list = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, selector.getArgs());
			while (cursor.moveToNext()) {
				Object entity = type.newInstance();
				for (Field field : columns(type)) {
					int i = cursor.getColumnIndex(field.getName());
					if (i >= 0) {
						setField(entity, field, cursor, i);
					}
				}
				list.add(entity);
			}
		} catch (InstantiationException | IllegalAccessException | RuntimeException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	private static void setField(Object entity, Field field, Cursor cursor, int i) throws IllegalAccessException {
		Class<?> t = field.getType();
		if (cursor.isNull(i)) {
			if (!t.isPrimitive()) {
				field.set(entity, null);
			}
		} else if (t == String.class) {
			field.set(entity, cursor.getString(i));
		} else if (t == int.class || t == Integer.class) {
			field.set(entity, cursor.getInt(i));
		} else if (t == long.class || t == Long.class) {
			field.set(entity, cursor.getLong(i));
		} else if (t == short.class || t == Short.class) {
			field.set(entity, cursor.getShort(i));
		} else if (t == boolean.class || t == Boolean.class) {
			field.set(entity, cursor.getInt(i) != 0);
		} else if (t == float.class || t == Float.class) {
			field.set(entity, cursor.getFloat(i));
		} else if (t == double.class || t == Double.class) {
			field.set(entity, cursor.getDouble(i));
		}
	}

	private void exec(String sql) throws DbException {
		try {
			db.execSQL(sql);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	private static String table(Class<?> type) {
		return '"' + type.getName().replace('.', '_') + '"';
	}

	private static Field idField(Class<?> type) {
		for (Field field : columns(type)) {
			if (field.isAnnotationPresent(Id.class)) {
				return field;
			}
		}
		return null;
	}

	/** The public instance fields of a simple type: String, a number or a boolean. */
	private static List<Field> columns(Class<?> type) {
		List<Field> list = new ArrayList<>();
		for (Field field : type.getFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && sqlType(field.getType()) != null) {
				list.add(field);
			}
		}
		return list;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		} else if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
				|| t == Short.class || t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		} else if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		}
		return null;
	}

	public static class DaoConfig {
		private final Context context;
		private String dbName = "xUtils.db";
		private int dbVersion = 1;

		public DaoConfig(Context context) {
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}
	}
}
