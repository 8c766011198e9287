// Stand-in for the Easemob IM SDK (not served by any registry): the group chats of the logged-in user.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();
	// No screen of the app creates a group, so this stays empty.
	private final List<EMGroup> groups = new ArrayList<EMGroup>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	// Groups live in this process only: nothing to load.
	public void loadAllGroups() {
	}

	public synchronized List<EMGroup> getAllGroups() {
		return new ArrayList<EMGroup>(groups);
	}
}
