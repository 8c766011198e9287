/*
 * Lists the masters of a station, each a nested Masters with id, name, avatar, seniority and
 * specialty, together with a msg string. The field and accessors use ArrayList, not List, so the
 * setter must be given that class.
 */
package com.alvetia.ah.bean;

import java.util.ArrayList;

/**
 * Masters of the station.
 */
public class MHRepairshifuGuanli_bean {
	private String msg;
	/**
	 * Null until set; the getter returns the stored list itself.
	 */
	private ArrayList<Masters> masters;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ArrayList<Masters> getMasters() {
		return masters;
	}

	public void setMasters(ArrayList<Masters> masters) {
		this.masters = masters;
	}

	/**
	 * One master.
	 */
	public static class Masters {
		/**
		 * Masters adds an int id to the fields MHDriverMastersBean has; the two types share no
		 * code and do not convert into each other.
		 */
		private int id;
		private String name;
		private String avatar;
		private String seniority;
		private String specialty;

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

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getSeniority() {
			return seniority;
		}

		public void setSeniority(String seniority) {
			this.seniority = seniority;
		}

		public String getSpecialty() {
			return specialty;
		}

		public void setSpecialty(String specialty) {
			this.specialty = specialty;
		}
	}
}
