/*
 * Carries one order record and a msg string, with the order's details held in the nested static
 * Order class. Order keeps its values as flat fields, mostly strings, with four ints:
 * grower_certified_status, rating, comment_number and plots_number. Each is exposed through a
 * plain getter and setter that does no checking or conversion. Because Order is static, it can be
 * built without an enclosing DaiQianYueDetailBean and attached afterwards with setOrder.
 */
package com.alvetia.ah.bean;

public class DaiQianYueDetailBean {
	/**
	 * Null until setOrder is called, so code reading getOrder must handle a missing order before
	 * touching its fields.
	 */
	private Order order;
	private String msg;

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public static class Order {
		private String order_no;
		/**
		 * Price values are kept as strings, so any arithmetic or comparison needs the caller to
		 * parse them first; price, expense and expected_price are stored separately and nothing
		 * here relates them.
		 */
		private String price;
		private String date_range;
		private String expense;
		/**
		 * complete_time, finish_date and cancel_date are independent strings; the bean neither
		 * parses them nor checks their order.
		 */
		private String complete_time;
		private String finish_date;
		private String cancel_date;
		private String order_msg;
		private String avatar;
		private String contact;
		/**
		 * Int fields such as this status default to 0 when never set, which cannot be told apart
		 * from an explicit 0.
		 */
		private int grower_certified_status;
		private String phone;
		/**
		 * rating and comment_number are independent ints; nothing here derives one from the other
		 * or bounds their range.
		 */
		private int rating;
		private int comment_number;
		private String expected_price;
		private String crop_name;
		private String type_name;
		private String area;
		private String plots_type;
		/**
		 * plots_number is held as an int, while plots_type and area are strings.
		 */
		private int plots_number;
		private String address;
		private String notes;
		/**
		 * voice_file is stored as a plain string; the bean does not open or check it.
		 */
		private String voice_file;

		public String getOrder_no() {
			return order_no;
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getDate_range() {
			return date_range;
		}

		public void setDate_range(String date_range) {
			this.date_range = date_range;
		}

		public String getExpense() {
			return expense;
		}

		public void setExpense(String expense) {
			this.expense = expense;
		}

		public String getComplete_time() {
			return complete_time;
		}

		public void setComplete_time(String complete_time) {
			this.complete_time = complete_time;
		}

		public String getFinish_date() {
			return finish_date;
		}

		public void setFinish_date(String finish_date) {
			this.finish_date = finish_date;
		}

		public String getCancel_date() {
			return cancel_date;
		}

		public void setCancel_date(String cancel_date) {
			this.cancel_date = cancel_date;
		}

		public String getOrder_msg() {
			return order_msg;
		}

		public void setOrder_msg(String order_msg) {
			this.order_msg = order_msg;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getContact() {
			return contact;
		}

		public void setContact(String contact) {
			this.contact = contact;
		}

		public int getGrower_certified_status() {
			return grower_certified_status;
		}

		public void setGrower_certified_status(int grower_certified_status) {
			this.grower_certified_status = grower_certified_status;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public int getRating() {
			return rating;
		}

		public void setRating(int rating) {
			this.rating = rating;
		}

		public int getComment_number() {
			return comment_number;
		}

		public void setComment_number(int comment_number) {
			this.comment_number = comment_number;
		}

		public String getExpected_price() {
			return expected_price;
		}

		public void setExpected_price(String expected_price) {
			this.expected_price = expected_price;
		}

		public String getCrop_name() {
			return crop_name;
		}

		public void setCrop_name(String crop_name) {
			this.crop_name = crop_name;
		}

		public String getType_name() {
			return type_name;
		}

		public void setType_name(String type_name) {
			this.type_name = type_name;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public String getPlots_type() {
			return plots_type;
		}

		public void setPlots_type(String plots_type) {
			this.plots_type = plots_type;
		}

		public int getPlots_number() {
			return plots_number;
		}

		public void setPlots_number(int plots_number) {
			this.plots_number = plots_number;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getNotes() {
			return notes;
		}

		public void setNotes(String notes) {
			this.notes = notes;
		}

		public String getVoice_file() {
			return voice_file;
		}

		public void setVoice_file(String voice_file) {
			this.voice_file = voice_file;
		}
	}

}
