/*
 * Stores and reads friend requests in TB_INVITES. Each row is stamped with the chat user current
 * at that time as its owner, and every read and delete filters on the current owner. Every method
 * opens the database through UserDao.openDatabase, which also creates the table, and closes it in
 * finally. Status is stored as the enum ordinal and mapped back through values(), so the order of
 * the enum and the stored numbers must stay in step.
 */
package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend requests received by the logged-in user, kept in the app's database (see UserDao).
 */
public class InviteMessgeDao {
	private Context context;

	public InviteMessgeDao(Context context) {
		this.context = context;
	}

	public void saveMessage(InviteMessage message) {
		ContentValues values = new ContentValues();
		values.put("owner", owner());
		values.put("username", message.getFrom());
		values.put("reason", message.getReason());
		values.put("status", message.getStatus().ordinal());
		values.put("time", message.getTime());
		values.put("nickname", message.getNickname());
		values.put("avatar", message.getAvatar());
		SQLiteDatabase db = UserDao.openDatabase(context);
		try {
			// insert returns the new row id, or -1 if it fails. The id is cast to int and set on
			// the message so that updateMessage can find the row later.
			message.setId((int) db.insert(UserDao.TB_INVITES, null, values));
		} finally {
			db.close();
		}
	}

	// 全部，最新的在前
	public List<InviteMessage> getMessagesList() {
		return query("select * from " + UserDao.TB_INVITES + " where owner = ? order by time desc",
				owner());
	}

	// 此人最新的一条，没有时返回null
	public InviteMessage getMessages(String from) {
		List<InviteMessage> messages = query("select * from " + UserDao.TB_INVITES
				+ " where owner = ? and username = ? order by time desc limit 1", owner(), from);
		// limit 1 gives at most one row, so an empty list is the only case that returns null.
		return messages.isEmpty() ? null : messages.get(0);
	}

	public void updateMessage(int id, ContentValues values) {
		SQLiteDatabase db = UserDao.openDatabase(context);
		try {
			// Matches on id alone, not on owner, so the id must come from saveMessage or from a
			// query.
			db.update(UserDao.TB_INVITES, values, "id = ?", new String[] { String.valueOf(id) });
		} finally {
			db.close();
		}
	}

	public void deleteMessage(String from) {
		SQLiteDatabase db = UserDao.openDatabase(context);
		try {
			// Removes every request from this sender for the current owner, not only the newest
			// one.
			db.delete(UserDao.TB_INVITES, "owner = ? and username = ?", new String[] { owner(), from });
		} finally {
			db.close();
		}
	}

	private List<InviteMessage> query(String sql, String... args) {
		List<InviteMessage> messages = new ArrayList<InviteMessage>();
		SQLiteDatabase db = UserDao.openDatabase(context);
		try {
			Cursor cursor = db.rawQuery(sql, args);
			// Each row becomes a new InviteMessage; no match gives an empty list, never null.
			while (cursor.moveToNext()) {
				InviteMessage message = new InviteMessage();
				message.setId(cursor.getInt(cursor.getColumnIndex("id")));
				message.setFrom(cursor.getString(cursor.getColumnIndex("username")));
				message.setReason(cursor.getString(cursor.getColumnIndex("reason")));
				// A stored 1 maps back to AGREED. A value outside 0 to 2 would throw
				// ArrayIndexOutOfBoundsException.
				message.setStatus(InviteMessage.InviteMesageStatus.values()[cursor.getInt(cursor
						.getColumnIndex("status"))]);
				message.setTime(cursor.getLong(cursor.getColumnIndex("time")));
				message.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
				message.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
				messages.add(message);
			}
			cursor.close();
		} finally {
			db.close();
		}
		return messages;
	}

	// Requests belong to the chat user logged in when they came.
	private static String owner() {
		String user = EMChatManager.getInstance().getCurrentUser();
		// A null current user becomes an empty string, so every insert, query and delete binds a
		// string owner.
		return user == null ? "" : user;
	}
}
