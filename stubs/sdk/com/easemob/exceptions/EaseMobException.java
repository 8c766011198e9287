// Stand-in for the Easemob IM SDK (not served by any registry): the error a chat server call throws.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	public EaseMobException(String message) {
		super(message);
	}
}
