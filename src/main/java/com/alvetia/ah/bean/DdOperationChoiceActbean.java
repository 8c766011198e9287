/*
 * Wraps a list of nested Operationss entries, each holding an int id and description, date_range,
 * expected_price and address strings.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdOperationChoiceActbean {
	/**
	 * operations is a public field with no getter or setter, so code reads and assigns it
	 * directly; it is null until assigned.
	 */
	public List<Operationss> operations;

	public static class Operationss {
		private int id;
		private String description;
		private String date_range;
		private String expected_price;
		private String address;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getDate_range() {
			return date_range;
		}

		public void setDate_range(String date_range) {
			this.date_range = date_range;
		}

		public String getExpected_price() {
			return expected_price;
		}

		public void setExpected_price(String expected_price) {
			this.expected_price = expected_price;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}
	}

}
