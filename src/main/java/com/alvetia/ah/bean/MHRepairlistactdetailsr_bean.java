/*
 * Carries one repair request for a station: a msg, a can_competed int and a nested Repair_info.
 * The outer object only points to Repair_info, which holds all the request text: brand, category,
 * model, description, contact, phone, address and lat/lng.
 */
package com.alvetia.ah.bean;

/**
 * Repair request details for a station.
 */
public class MHRepairlistactdetailsr_bean {
	private String msg;
	/**
	 * can_competed is an int that reads 0 if never set; this class gives no meaning to particular
	 * values.
	 */
	private int can_competed;
	/**
	 * Null until setRepair_info runs, so callers must check it before reading any request field.
	 */
	private Repair_info repair_info;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getCan_competed() {
		return can_competed;
	}

	public void setCan_competed(int can_competed) {
		this.can_competed = can_competed;
	}

	public Repair_info getRepair_info() {
		return repair_info;
	}

	public void setRepair_info(Repair_info repair_info) {
		this.repair_info = repair_info;
	}

	/**
	 * The repair request.
	 */
	public static class Repair_info {
		/**
		 * Repair_info is static, so it can be built without an outer instance; every value in it
		 * is a string.
		 */
		private String brand;
		private String category;
		private String model;
		private String description;
		private String contact;
		private String phone;
		private String address;
		/**
		 * lat and lng stay text; a caller must parse them and handle null.
		 */
		private String lat;
		private String lng;

		public String getBrand() {
			return brand;
		}

		public void setBrand(String brand) {
			this.brand = brand;
		}

		public String getCategory() {
			return category;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public String getModel() {
			return model;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getContact() {
			return contact;
		}

		public void setContact(String contact) {
			this.contact = contact;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getLat() {
			return lat;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public String getLng() {
			return lng;
		}

		public void setLng(String lng) {
			this.lng = lng;
		}
	}
}
