package com.easemob.chatuidemo;

import android.content.Context;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's chat helper, made at start by DemoApplication. It keeps
 * the friend requests that come in and gives the contact list.
 */
public class DemoHXSDKHelper extends HXSDKHelper {

	// 列表顶部的"新的朋友"一项
	private User newFriends = null;

	@Override
	public synchronized boolean onInit(Context context) {
		super.onInit(context);
		newFriends = new User(Constant.NEW_FRIENDS_USERNAME);
		newFriends.setNick("申请与通知");
		newFriends.setRemark("");
		EMContactManager.getInstance().setContactListener(new EMContactListener() {
			@Override
			public void onContactInvited(String username, String reason) {
				saveInvitation(username, reason);
			}
		});
		return true;
	}

	// 收到好友申请：存入数据库，"新的朋友"未读数加一
	private void saveInvitation(String username, String reason) {
		InviteMessage message = new InviteMessage();
		message.setFrom(username);
		message.setReason(reason);
		message.setTime(System.currentTimeMillis());
		message.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
		User profile = new UserDao(appContext).getContact(username);
		if (profile != null) {
			message.setNickname(profile.getNick());
			message.setAvatar(profile.getAvatar());
		}
		new InviteMessgeDao(appContext).saveMessage(message);
		newFriends.setUnreadMsgCount(newFriends.getUnreadMsgCount() + 1);
	}

	/**
	 * The logged-in user's contacts, as the chat server lists them, keyed by chat name, with the
	 * profiles kept in the database, plus the new-friends item. Made anew on each call, so a change
	 * on the server or in the database shows at once.
	 */
	public Map<String, User> getContactList() {
		Map<String, User> saved = new UserDao(appContext).getContactList();
		Map<String, User> contacts = new HashMap<String, User>();
		List<String> names = EMContactManager.getInstance().getContactUserNames();
		for (String name : names) {
			User user = saved.get(name);
			if (user == null) {
				user = new User(name);
				user.setNick(name);
				user.setRemark("");
			}
			contacts.put(name, user);
		}
		contacts.put(Constant.NEW_FRIENDS_USERNAME, newFriends);
		return contacts;
	}

	public void saveContact(User user) {
		new UserDao(appContext).saveContact(user);
	}

	public UserProfileManager getUserProfileManager() {
		return new UserProfileManager();
	}

	/**
	 * The logged-in user's own profile.
	 */
	public static class UserProfileManager {
		public User getCurrentUserInfo() {
			String username = EMChatManager.getInstance().getCurrentUser();
			User user = new User(username);
			user.setNick("".equals(Constant.currentUserNick) ? username : Constant.currentUserNick);
			return user;
		}
	}
}
