// Stand-in for the Easemob IM SDK (not served by any registry): the in-process chat server's
// contacts. It keeps each user's contacts, blacklist and friend requests; a request waits until its
// receiver logs in and is then handed to the contact listener.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();
	private final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();
	private final Map<String, Set<String>> blacklists = new HashMap<String, Set<String>>();
	// receiver -> (sender -> reason): requests not yet accepted
	private final Map<String, Map<String, String>> requests = new HashMap<String, Map<String, String>>();
	// receiver -> senders whose requests the listener has not been told of
	private final Map<String, Set<String>> undelivered = new HashMap<String, Set<String>>();
	private EMContactListener listener = null;

	public static EMContactManager getInstance() {
		return instance;
	}

	public synchronized void setContactListener(EMContactListener listener) {
		this.listener = listener;
	}

	public List<String> getContactUserNames() {
		String me = EMChatManager.getInstance().getCurrentUser();
		if (me == null) {
			return new ArrayList<String>();
		}
		synchronized (this) {
			return new ArrayList<String>(setOf(contacts, me));
		}
	}

	public List<String> getBlackListUsernames() {
		String me = EMChatManager.getInstance().getCurrentUser();
		if (me == null) {
			return new ArrayList<String>();
		}
		synchronized (this) {
			return new ArrayList<String>(setOf(blacklists, me));
		}
	}

	public void addContact(String username, String reason) throws EaseMobException {
		String me = loggedIn();
		String to = username.toLowerCase();
		if (to.equals(me)) {
			throw new EaseMobException("cannot add oneself");
		}
		synchronized (this) {
			Map<String, String> received = requests.get(to);
			if (received == null) {
				received = new LinkedHashMap<String, String>();
				requests.put(to, received);
			}
			received.put(me, reason);
			setOf(undelivered, to).add(me);
		}
	}

	public void deleteContact(String username) throws EaseMobException {
		String me = loggedIn();
		String other = username.toLowerCase();
		synchronized (this) {
			setOf(contacts, me).remove(other);
			setOf(contacts, other).remove(me);
		}
		EMChatManager.getInstance().clearConversation(other);
	}

	// both (blocking in both directions) is not told apart here.
	public void addUserToBlackList(String username, boolean both) throws EaseMobException {
		String me = loggedIn();
		synchronized (this) {
			setOf(blacklists, me).add(username.toLowerCase());
		}
	}

	public void deleteUserFromBlackList(String username) throws EaseMobException {
		String me = loggedIn();
		synchronized (this) {
			setOf(blacklists, me).remove(username.toLowerCase());
		}
	}

	synchronized boolean isBlocked(String owner, String username) {
		return setOf(blacklists, owner).contains(username);
	}

	void accept(String me, String from) throws EaseMobException {
		if (me == null) {
			throw new EaseMobException("not logged in");
		}
		synchronized (this) {
			Map<String, String> received = requests.get(me);
			if (received == null || received.remove(from) == null) {
				throw new EaseMobException("no friend request from " + from);
			}
			setOf(contacts, me).add(from);
			setOf(contacts, from).add(me);
		}
	}

	// Called at login: tells the listener of the requests that came in meanwhile.
	void deliverInvitations(String me) {
		Map<String, String> toTell = new LinkedHashMap<String, String>();
		EMContactListener told;
		synchronized (this) {
			told = listener;
			if (told == null) {
				return;
			}
			Map<String, String> received = requests.get(me);
			for (String from : setOf(undelivered, me)) {
				toTell.put(from, received.get(from));
			}
			undelivered.remove(me);
		}
		for (Map.Entry<String, String> entry : toTell.entrySet()) {
			told.onContactInvited(entry.getKey(), entry.getValue());
		}
	}

	private String loggedIn() throws EaseMobException {
		String me = EMChatManager.getInstance().getCurrentUser();
		if (me == null) {
			throw new EaseMobException("not logged in");
		}
		return me;
	}

	private static Set<String> setOf(Map<String, Set<String>> map, String user) {
		Set<String> set = map.get(user);
		if (set == null) {
			set = new LinkedHashSet<String>();
			map.put(user, set);
		}
		return set;
	}
}
