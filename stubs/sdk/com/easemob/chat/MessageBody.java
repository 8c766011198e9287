// Stand-in for the Easemob IM SDK (not served by any registry): the content of a message.
package com.easemob.chat;

public abstract class MessageBody {
}
