/*
 * Wraps a msg string and a list of repair types, each with id, name and position. Only the nested
 * MHRepairTypeBean implements Serializable, so single types can be serialized on their own while
 * the outer result cannot.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Repair types answer.
 */
public class MHRepairTypeResult {
	private String msg;
	private List<MHRepairTypeBean> repair_types;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<MHRepairTypeBean> getRepair_types() {
		return repair_types;
	}

	public void setRepair_types(List<MHRepairTypeBean> repair_types) {
		this.repair_types = repair_types;
	}

	/**
	 * One repair type; position is its row in the chooser.
	 */
	public static class MHRepairTypeBean implements Serializable {
		private int id;
		private String name;
		/**
		 * position is not derived from the element's index in repair_types; after that list is
		 * reordered, the positions must be set again to match.
		 */
		private int position;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}
	}
}
