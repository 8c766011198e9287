// Stand-in for the Easemob IM SDK (not served by any registry): told of friend requests for the logged-in user.
package com.easemob.chat;

public interface EMContactListener {
	void onContactInvited(String username, String reason);
}
