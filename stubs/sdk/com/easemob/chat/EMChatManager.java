// Stand-in for the Easemob IM SDK (not served by any registry): an in-process chat server. It keeps
// the login and, for each user, the conversations; a message sent is stored with the sender and
// handed to the receiver's conversation at once.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private String currentUser = null;
	// user -> (other user or group id -> conversation)
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();

	public static EMChatManager getInstance() {
		return instance;
	}

	// Chat names are kept in lower case, as the chat server does.
	public void login(String username, String password, EMCallBack callback) {
		if (username == null || "".equals(username) || password == null || "".equals(password)) {
			callback.onError(-1, "empty username or password");
			return;
		}
		synchronized (this) {
			currentUser = username.toLowerCase();
		}
		EMContactManager.getInstance().deliverInvitations(currentUser);
		callback.onSuccess();
	}

	public void logout(EMCallBack callback) {
		synchronized (this) {
			currentUser = null;
		}
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	// Conversations live in this process only: nothing to load.
	public void loadAllConversations() {
	}

	// Nicks are the app server's business here: only says whether someone is logged in.
	public synchronized boolean updateCurrentUserNick(String nick) {
		return currentUser != null;
	}

	public void acceptInvitation(String username) throws EaseMobException {
		EMContactManager.getInstance().accept(getCurrentUser(), username.toLowerCase());
	}

	public synchronized EMConversation getConversation(String username) {
		return conversationOf(currentUser, username.toLowerCase());
	}

	public synchronized boolean clearConversation(String username) {
		Map<String, EMConversation> mine = conversations.get(currentUser);
		return mine != null && mine.remove(username.toLowerCase()) != null;
	}

	/**
	 * Messages of the given type with one user or group, oldest first, at most count; FILE
	 * stands for every message that carries a file, pictures included. keyword is not used.
	 */
	public synchronized List<EMMessage> getMessagesByMsgType(EMMessage.Type type, EMMessage.ChatType chatType,
			String username, String keyword, int count) {
		List<EMMessage> result = new ArrayList<EMMessage>();
		for (EMMessage message : conversationOf(currentUser, username.toLowerCase()).getAllMessages()) {
			boolean typeMatches = message.getType() == type
					|| (type == EMMessage.Type.FILE && message.getType() != EMMessage.Type.TXT);
			if (typeMatches && message.getChatType() == chatType && result.size() < count) {
				result.add(message);
			}
		}
		return result;
	}

	/**
	 * Stores the message in the sender's conversation and, for a one-to-one chat, in the
	 * receiver's, unless the receiver has the sender on the blacklist.
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		String to;
		synchronized (this) {
			if (currentUser == null) {
				to = null;
			} else {
				to = message.getTo().toLowerCase();
				message.setReceipt(to);
				conversationOf(currentUser, to).addMessage(message);
				if (message.getChatType() == EMMessage.ChatType.Chat
						&& !EMContactManager.getInstance().isBlocked(to, currentUser)) {
					conversationOf(to, currentUser).addMessage(message.copyReceived());
				}
			}
		}
		if (to == null) {
			callback.onError(-1, "not logged in");
		} else {
			callback.onSuccess();
		}
	}

	// With nobody logged in, an empty conversation that is kept nowhere.
	private EMConversation conversationOf(String owner, String other) {
		if (owner == null) {
			return new EMConversation();
		}
		Map<String, EMConversation> mine = conversations.get(owner);
		if (mine == null) {
			mine = new HashMap<String, EMConversation>();
			conversations.put(owner, mine);
		}
		EMConversation conversation = mine.get(other);
		if (conversation == null) {
			conversation = new EMConversation();
			mine.put(other, conversation);
		}
		return conversation;
	}
}
