/*
 * Keeps chat contacts, group members, the brand JSON and the invite table used by InviteMessgeDao
 * in the database that DAO.IndexHelper opens. openDatabase creates the four tables when they are
 * missing and is the only way in. Each public method opens the database, does its work and closes
 * it within the one call, so no connection is shared. Contacts and group members share one column
 * set and are both read back by readUser, and lookups return the first matching row or null.
 */
package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvetia.ah.db.DAO;
import com.easemob.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Contacts' profiles, group members' profiles and the brand list, kept in the app's database (the
 * one of DAO). Each call opens and closes the database.
 * As in DAO, the is...Exist methods return true when NO matching row is stored.
 */
public class UserDao {
	/**
	 * Package-private so that InviteMessgeDao can reach these names and openDatabase.
	 */
	static final String TB_CONTACTS = "im_contacts";
	static final String TB_GROUP_CONTACTS = "im_group_contacts";
	static final String TB_BRANDS = "im_brands";
	static final String TB_INVITES = "im_invite_messages";

	/**
	 * Shared by both contact tables so that readUser can read either of them the same way.
	 */
	private static final String PROFILE_COLUMNS = "nick TEXT, avatar TEXT, remark TEXT, gender TEXT, "
			+ "location TEXT, signature TEXT, bangid TEXT, star INTEGER";

	private Context context;

	public UserDao(Context context) {
		this.context = context;
	}

	/**
	 * Opens the app's database; its tables for chat are made here, on first use, since DAO's helper
	 * makes only its own.
	 */
	static SQLiteDatabase openDatabase(Context context) {
		SQLiteDatabase db = new DAO.IndexHelper(context).getWritableDatabase();
		// Runs on every open; "if not exists" makes each statement a no-op after the first time.
		db.execSQL("create table if not exists " + TB_CONTACTS + " (username TEXT PRIMARY KEY, "
				+ PROFILE_COLUMNS + ")");
		db.execSQL("create table if not exists " + TB_GROUP_CONTACTS + " (username TEXT, group_id TEXT, "
				+ PROFILE_COLUMNS + ", groupnickname TEXT, PRIMARY KEY (username, group_id))");
		// Holds one row after saveBrandsData, which deletes before it inserts.
		db.execSQL("create table if not exists " + TB_BRANDS + " (data TEXT)");
		db.execSQL("create table if not exists " + TB_INVITES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "owner TEXT, username TEXT, reason TEXT, status INTEGER, time INTEGER, nickname TEXT, avatar TEXT)");
		return db;
	}

	// 保存联系人（已有则替换）
	public void saveContact(User user) {
		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("nick", user.getNick());
		values.put("avatar", user.getAvatar());
		values.put("remark", user.getRemark());
		values.put("gender", user.getGender());
		values.put("location", user.getLocation());
		values.put("signature", user.getSignature());
		values.put("bangid", user.getBangid());
		values.put("star", user.getStar());
		SQLiteDatabase db = openDatabase(context);
		try {
			// replace on the username primary key makes a second save of the same user overwrite
			// the row rather than fail on the constraint.
			db.replace(TB_CONTACTS, null, values);
		} finally {
			db.close();
		}
	}

	// 所有联系人，以username为键
	public Map<String, User> getContactList() {
		Map<String, User> users = new HashMap<String, User>();
		SQLiteDatabase db = openDatabase(context);
		try {
			Cursor cursor = db.rawQuery("select * from " + TB_CONTACTS, null);
			while (cursor.moveToNext()) {
				User user = readUser(cursor);
				// username is the primary key, so no two rows collide in the map.
				users.put(user.getUsername(), user);
			}
			cursor.close();
		} finally {
			db.close();
		}
		return users;
	}

	// 没有时返回null
	public User getContact(String username) {
		return queryUser("select * from " + TB_CONTACTS + " where username = ?", username);
	}

	public boolean isFriendExist(String username) {
		return getContact(username) == null;
	}

	public void deleteContact(String username) {
		SQLiteDatabase db = openDatabase(context);
		try {
			db.delete(TB_CONTACTS, "username = ?", new String[] { username });
		} finally {
			db.close();
		}
	}

	public void updateStar(String username, int star) {
		ContentValues values = new ContentValues();
		values.put("star", star);
		// An unknown username changes no rows and raises no error.
		update(TB_CONTACTS, values, "username = ?", username);
	}

	public void updateRemark(String username, String remark) {
		ContentValues values = new ContentValues();
		values.put("remark", remark);
		update(TB_CONTACTS, values, "username = ?", username);
	}

	// 群成员（任一群）
	public User getGroupContact(String username) {
		// Without a group id, the first row the query returns for this user, whichever group it
		// belongs to.
		return queryUser("select * from " + TB_GROUP_CONTACTS + " where username = ?", username);
	}

	public User getGroupContact(String username, String groupId) {
		return queryUser("select * from " + TB_GROUP_CONTACTS + " where username = ? and group_id = ?",
				username, groupId);
	}

	public boolean isGroupFriendExist(String username) {
		return getGroupContact(username) == null;
	}

	public boolean isGroupFriendExist(String username, String groupId) {
		return getGroupContact(username, groupId) == null;
	}

	// 修改我在群里的昵称
	public void updateGroupNick(String groupNickname, String groupId, String username) {
		ContentValues values = new ContentValues();
		values.put("groupnickname", groupNickname);
		// The arguments follow the where clause, username then groupId, although the method takes
		// groupId first.
		update(TB_GROUP_CONTACTS, values, "username = ? and group_id = ?", username, groupId);
	}

	// 品牌数据（服务器返回的json）
	public boolean isBrandsExist() {
		return getBrandsData() == null;
	}

	public String getBrandsData() {
		String data = null;
		SQLiteDatabase db = openDatabase(context);
		try {
			Cursor cursor = db.rawQuery("select data from " + TB_BRANDS, null);
			// Only the first row is read; an empty table leaves data null.
			if (cursor.moveToFirst()) {
				data = cursor.getString(0);
			}
			cursor.close();
		} finally {
			db.close();
		}
		return data;
	}

	public void saveBrandsData(String json) {
		SQLiteDatabase db = openDatabase(context);
		try {
			// The delete and insert run in one transaction, so if the insert throws, the rollback
			// keeps the old data.
			db.beginTransaction();
			db.delete(TB_BRANDS, null, null);
			db.execSQL("insert into " + TB_BRANDS + " (data) values (?)", new Object[] { json });
			db.setTransactionSuccessful();
		} finally {
			// endTransaction runs before close, also when an exception is thrown.
			db.endTransaction();
			db.close();
		}
	}

	private void update(String table, ContentValues values, String where, String... args) {
		SQLiteDatabase db = openDatabase(context);
		try {
			db.update(table, values, where, args);
		} finally {
			db.close();
		}
	}

	/**
	 * Returns the first row only, or null when nothing matches; the cursor is closed before the
	 * database.
	 */
	private User queryUser(String sql, String... args) {
		User user = null;
		SQLiteDatabase db = openDatabase(context);
		try {
			Cursor cursor = db.rawQuery(sql, args);
			if (cursor.moveToFirst()) {
				user = readUser(cursor);
			}
			cursor.close();
		} finally {
			db.close();
		}
		return user;
	}

	private static User readUser(Cursor cursor) {
		// Every column here is in PROFILE_COLUMNS, which both contact tables have.
		User user = new User(cursor.getString(cursor.getColumnIndex("username")));
		user.setNick(cursor.getString(cursor.getColumnIndex("nick")));
		user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
		user.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
		user.setGender(cursor.getString(cursor.getColumnIndex("gender")));
		user.setLocation(cursor.getString(cursor.getColumnIndex("location")));
		user.setSignature(cursor.getString(cursor.getColumnIndex("signature")));
		user.setBangid(cursor.getString(cursor.getColumnIndex("bangid")));
		user.setStar(cursor.getInt(cursor.getColumnIndex("star")));
		// getColumnIndex gives -1 for a missing column, as in TB_CONTACTS rows, so groupnickname
		// is set only for group member rows.
		int groupNick = cursor.getColumnIndex("groupnickname");
		if (groupNick >= 0) {
			user.setGroupnickname(cursor.getString(groupNick));
		}
		return user;
	}
}
