/*
 * Stores seven strings as a serializable bean, each defaulting to "" and exposed through a getter
 * and setter that keep the underscore in their names.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;

public class CommunityPicContentBean implements Serializable {
	/**
	 * The leading underscore is required because a Java identifier cannot begin with a digit.
	 */
	private String _800x600 = "";
	private String _480x380 = "";
	private String _400x240 = "";
	private String _230x230 = "";
	private String _490x190 = "";
	private String _160x160 = "";
	private String _120x120 = "";

	/**
	 * Returns "" rather than null when the slot was never set, because the field is initialized
	 * that way.
	 */
	public String get_800x600() {
		return _800x600;
	}

	public void set_800x600(String _800x600) {
		this._800x600 = _800x600;
	}

	public String get_480x380() {
		return _480x380;
	}

	public void set_480x380(String _480x380) {
		this._480x380 = _480x380;
	}

	public String get_400x240() {
		return _400x240;
	}

	public void set_400x240(String _400x240) {
		this._400x240 = _400x240;
	}

	public String get_230x230() {
		return _230x230;
	}

	public void set_230x230(String _230x230) {
		this._230x230 = _230x230;
	}

	public String get_490x190() {
		return _490x190;
	}

	public void set_490x190(String _490x190) {
		this._490x190 = _490x190;
	}

	public String get_160x160() {
		return _160x160;
	}

	public void set_160x160(String _160x160) {
		this._160x160 = _160x160;
	}

	public String get_120x120() {
		return _120x120;
	}

	public void set_120x120(String _120x120) {
		this._120x120 = _120x120;
	}

}
