/*
 * On any version change onUpgrade just calls the subclass's onCreate, so that method alone decides
 * what happens to the existing tables and data.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类的基类：版本变化时重新建表（子类的 onCreate 会先删除旧表）。
 */
public abstract class DatabaseHelperBase extends SQLiteOpenHelper {

	public DatabaseHelperBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}
