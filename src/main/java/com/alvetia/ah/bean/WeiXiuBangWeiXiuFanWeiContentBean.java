/*
 * One category node with int id, pid, category_id1 and level plus a name; all ints read 0 until
 * set.
 */
package com.alvetia.ah.bean;

/**
 * One machine category of the repair range.
 */
public class WeiXiuBangWeiXiuFanWeiContentBean {
	private int id;
	/**
	 * The ints are stored as given; nothing here checks pid or level against any other node.
	 */
	private int pid;
	private int category_id1;
	private int level;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getCategory_id1() {
		return category_id1;
	}

	public void setCategory_id1(int category_id1) {
		this.category_id1 = category_id1;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
