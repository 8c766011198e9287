/*
 * Keeps one writable SQLite handle for the app's local database. openDatabase reopens it only when
 * there is none or it was closed. closeDatabase releases it and clears the field so a later open
 * makes a new one.
 */
package com.alvetia.ah.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 启动时打开一次本地数据库，首次运行时由 DAO.IndexHelper 建好全部表
 */
public class DBManager {
	private final Context mContext;
	private SQLiteDatabase mDatabase = null;

	public DBManager(Context context) {
		mContext = context;
	}

	public void openDatabase() {
		if (mDatabase == null || !mDatabase.isOpen()) {
			mDatabase = new DAO.IndexHelper(mContext).getWritableDatabase();
		}
	}

	public void closeDatabase() {
		if (mDatabase != null) {
			mDatabase.close();
			mDatabase = null;
		}
	}
}
