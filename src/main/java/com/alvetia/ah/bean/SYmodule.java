/*
 * Holds a mutable list of syItem entries, exposed under "users" accessors and appended to one at a
 * time.
 */
package com.alvetia.ah.bean;

import java.util.ArrayList;
import java.util.List;

public class SYmodule {
	private List<syItem> items = new ArrayList<syItem>();

	public List<syItem> getUsers() {
		return items;
	}

	public void setUsers(List<syItem> users) {
		this.items = users;
	}

	
	public void addUser(syItem item) {
		this.items.add(item);
	}
}
