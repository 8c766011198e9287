// Stand-in for the Easemob IM SDK (not served by any registry): one chat message, as kept by EMChatManager.
package com.easemob.chat;

public class EMMessage {

	/**
	 * This stub has only three message types, while the Easemob SDK's Type also has VOICE, VIDEO,
	 * LOCATION and CMD.
	 */
	public enum Type {
		TXT, IMAGE, FILE
	}

	public enum ChatType {
		Chat, GroupChat
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public Direct direct;
	private Type type;
	private ChatType chatType = ChatType.Chat;
	private String from;
	private String to;
	private long msgTime;
	private MessageBody body;

	private EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.SEND);
		message.from = EMChatManager.getInstance().getCurrentUser();
		message.msgTime = System.currentTimeMillis();
		return message;
	}

	// The receiver's copy of a sent message.
	EMMessage copyReceived() {
		EMMessage message = new EMMessage(type, Direct.RECEIVE);
		message.chatType = chatType;
		message.from = from;
		message.to = to;
		message.msgTime = msgTime;
		message.body = body;
		return message;
	}

	public void setReceipt(String username) {
		this.to = username;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public Type getType() {
		return type;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
