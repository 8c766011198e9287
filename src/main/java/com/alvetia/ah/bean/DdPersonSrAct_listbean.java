/*
 * Groups two text totals, a message and a list of Operations records; each Operations record
 * carries one entry's amounts, parties and order number as text. The outer totals are separate
 * fields, and nothing here computes them from the list, so they can disagree with the income and
 * expense values on the entries.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class DdPersonSrAct_listbean {
	/**
	 * Totals stay as text, so adding them or comparing them with the list entries needs parsing
	 * first.
	 */
	private String gross_income;
	private String gross_expense;
	private List<Operations> operations;
	private String msg;

	public String getGross_income() {
		return gross_income;
	}

	public void setGross_income(String gross_income) {
		this.gross_income = gross_income;
	}

	public String getGross_expense() {
		return gross_expense;
	}

	public void setGross_expense(String gross_expense) {
		this.gross_expense = gross_expense;
	}

	public List<Operations> getOperations() {
		return operations;
	}

	public void setOperations(List<Operations> operations) {
		this.operations = operations;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Static nested, so Operations objects are built without an outer instance.
	 */
	public static class Operations {
		/**
		 * Unlike the other fields, this one is public and has no getter or setter, so code reads
		 * and writes it directly.
		 */
		public String finish_date;
		private String income;
		private String description;
		private String order_no;
		private String address;
		private String payment_method;
		private String grower_avatar;
		private String grower;
		/**
		 * Each entry holds both an income field and an expense field, and either may stay null if
		 * it is never set.
		 */
		private String expense;
		private String driver_avatar;
		private String driver;

		public String getIncome() {
			return income;
		}

		public void setIncome(String income) {
			this.income = income;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getOrder_no() {
			return order_no;
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getPayment_method() {
			return payment_method;
		}

		public void setPayment_method(String payment_method) {
			this.payment_method = payment_method;
		}

		public String getGrower_avatar() {
			return grower_avatar;
		}

		public void setGrower_avatar(String grower_avatar) {
			this.grower_avatar = grower_avatar;
		}

		public String getGrower() {
			return grower;
		}

		public void setGrower(String grower) {
			this.grower = grower;
		}

		public String getExpense() {
			return expense;
		}

		public void setExpense(String expense) {
			this.expense = expense;
		}

		public String getDriver_avatar() {
			return driver_avatar;
		}

		public void setDriver_avatar(String driver_avatar) {
			this.driver_avatar = driver_avatar;
		}

		public String getDriver() {
			return driver;
		}

		public void setDriver(String driver) {
			this.driver = driver;
		}
	}

}
