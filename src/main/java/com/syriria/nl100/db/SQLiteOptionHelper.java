package com.syriria.nl100.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.lang.reflect.Field;

/**
 * 数据库操作类
 */
public class SQLiteOptionHelper extends SQLiteOpenHelper {
	public static final String NAME = "device_info";
	public static final int VERSION = 1;

	public SQLiteOptionHelper(Context context) {
		super(context, NAME, null, VERSION);
	}

	public static final String USER_TABLE = "user";
	public static final String USER_COLUMN_SERIALNUMBER = "serialnumber";
	public static final String USER_COLUMN_NAME = "name";
	public static final String USER_COLUMN_REGION = "region";
	public static final String USER_COLUMN_COMPANY = "company";
	public static final String USER_COLUMN_EMAIL = "email";
	public static final String USER_COLUMN_PASSWORD = "password";
	public static final String USER_COLUMN_ACTIVEWAY = "term";
	public static final String USER_COLUMN_ACTIVATION_TIME = "registration";
	/**
	 * Two column names differ from their constant names: ACTIVEWAY is "term" and ACTIVATION_TIME
	 * is "registration".
	 */
	private static final String CREATE_USER="CREATE TABLE " + USER_TABLE +
			"(serialnumber TEXT PRIMARY KEY NOT NULL," +
			"name TEXT," +
			"region TEXT," +
			"company TEXT," +
			"email TEXT," +
			"password TEXT," +
			"term TEXT," +
			"registration TEXT" +
			")";

	public static final String TABLE_HISTORY = "history_table_syriria";
	private static final String SQL_HISTORY_TABLE = "create table if not exists " + TABLE_HISTORY + " ("
			+ " _id integer primary key autoincrement UNIQUE,  "
			+ " data_nian_yue_ri  varchar(200),  "
			+ " data_stat  varchar(200),  "
			+ " ce_shi_over_time  varchar(200),  "
			+ " zong_li_cheng  varchar(200),  "
			+ " hao_shi  varchar(200),  "
			+ " avg_speed  varchar(200),  "
			+ " you_hao  varchar(200),  "
			+ " avg_you_hao varchar(200) "
			+ " )";

	/**
	 * Runs only when device_info is first created. onUpgrade is empty, so raising VERSION adds no
	 * tables or columns to existing databases.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_USER);
        db.execSQL(SQL_HISTORY_TABLE);
	}

	/**
	 * @param db
	 *            数据库
	 * @param table
	 *            表名
	 * @param obj
	 *            转化数据
	 * @return
	 * @throws IllegalAccessException
	 */
	public long insert(SQLiteDatabase db, String table, Object obj)
			throws IllegalAccessException {
		// Every declared field must be a String or null, or the cast throws. Field names must
		// match column names. Null or empty fields are left out, so those columns take their
		// defaults. The result is the new row id, or -1 if the insert fails.
		ContentValues cv = new ContentValues();
		Class<? extends Object> cls = obj.getClass();
		Field[] fields = cls.getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			String value = (String) field.get(obj);
			if (!TextUtils.isEmpty(value)) {
				cv.put(field.getName(), value);
			}
		}
		return db.insert(table, null, cv);
	}

	/**
	 * @param db
	 *            数据库
	 * @param table
	 *            表名
	 * @param cv
	 *            转化数据
	 * @return
	 */
	public long insert(SQLiteDatabase db, String table, ContentValues cv) {
		return db.insert(table, null, cv);
	}

	/**
	 * 查询
	 * @param db 数据库连接
	 * @param table 表名
	 * @param columns 查询的列 (null:查询所有)
	 * @param selection where条件语句
	 * @param selectionArgs where 后面的参数值
	 * @param groupBy 按照哪列分组
	 * @param having 分组之后 where条件
	 * @param orderBy 按照哪列排序，“id desc” 从大到小（倒序），“id asc” 从小到大（正序）
	 * @param limit 分页 “0,10”
	 * @return
	 */
	public Cursor query(SQLiteDatabase db, String table, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		return db.query(table, columns, selection, selectionArgs, groupBy,
				having, orderBy, limit);
	}

	/**
	 * 查询 where列 = 值的数据
	 * @param db 数据库连接
	 * @param table 表名
	 * @param column 列名
	 * @param value 值
	 * @return
	 */
	public Cursor query(SQLiteDatabase db, String table, String column,
			String value) {
		// Only the value is bound. column goes into the SQL text as given.
		return query(db, table, null, column + "=?", new String[] { value },
				null, null, null, null);
	}

	/**
	 * 查询 where列 = 值的数据,并转化成javabean
	 *
	 * @param db 数据库连接
	 * @param table 表名
	 * @param column 列名
	 * @param value 值
	 * @param clazz javabean的字节码
	 * @return 第一个值实例
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	public <T> T query(SQLiteDatabase db, String table, String column,
			String value, Class<T> clazz) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
		// Builds a new instance with its no-arg constructor. Each declared field is set from the
		// first row's column of the same name. Returns null when no row matches.
		Cursor cursor = query(db, table, column, value);
		try {
			Class<?> forName = Class.forName(clazz.getName());
			Object object = forName.newInstance();
			Field[] fields = forName.getDeclaredFields();
			if (cursor != null && cursor.moveToFirst()){
				for (Field field : fields) {
					field.setAccessible(true);
					int columnIndex = cursor.getColumnIndex(field.getName());
					String value2 = cursor.getString(columnIndex);
					field.set(object, value2);
				}
			}else{
				return null;
			}
			return (T)object;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 更新数据
	 * @param db 数据库连接
	 * @param table 表名
	 * @param cv 转化成的ContentValues
	 * @param whereClause 更新条件
	 * @param whereArgs where参数值
	 * @return
	 */
	public int update(SQLiteDatabase db ,String table,ContentValues cv,String whereClause ,String[] whereArgs){
		return db.update(table, cv, whereClause, whereArgs);
	}

	/**
	 * where条件参数单一的更新
	 * @param db 数据库连接
	 * @param table 表名
	 * @param whereColumn where条件列 —— where id=1这个id
	 * @param whereValue where条件内容 —— where name = 张三这个张三
	 * @param setColumn 更新的列名
	 * @param setValue 更新的值
	 * @return
	 */
	public int update(SQLiteDatabase db ,String table,String whereColumn ,String whereValue,String setColumn, String setValue){
		// setColumn is used as a ContentValues key and whereColumn is concatenated into the
		// clause. Only the values are bound.
		ContentValues cv = new ContentValues();
		cv.put(setColumn, setValue);
		return update(db,table,cv,whereColumn+"=?",new String[]{whereValue});
	}

	/**
	 *
	 * @param db 数据库连接
	 * @param table 表名
	 * @param obj 更新的javabean
	 * @param whereClause 更新条件
	 * @param whereArgs where参数值
	 * @return
	 * @throws IllegalAccessException
	 */
	public int update(SQLiteDatabase db ,String table,Object obj,String whereClause ,String[] whereArgs) throws IllegalAccessException{
		// Null or empty fields are skipped, so this never clears a column. Only non-empty fields
		// are written.
		ContentValues cv = new ContentValues();
		Class<? extends Object> cls = obj.getClass();
		Field[] fields = cls.getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			String value = (String) field.get(obj);
			if (!TextUtils.isEmpty(value)) {
				cv.put(field.getName(), value);
			}
		}
		return update(db,table,cv,whereClause,whereArgs);
	}

	public int delete(SQLiteDatabase db ,String table,String whereClause ,String[] whereArgs){
		return db.delete(table, whereClause, whereArgs);
	}

	/**
	 * where条件参数单一的delete
	 * @param db 数据库连接
	 * @param table 表名
	 * @param whereColumn where条件列 —— where id=1这个id
	 * @param whereValue where条件内容
	 * @return
	 */
	public int delete(SQLiteDatabase db ,String table,String whereColumn ,String whereValue){
		// whereColumn goes into the SQL text. Only whereValue is bound.
		return delete(db,table, whereColumn + "=?",new String[]{whereValue});
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 版本更新
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 版本降级
	}

}
