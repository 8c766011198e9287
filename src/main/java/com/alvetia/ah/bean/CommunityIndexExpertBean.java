/*
 * Wraps a single expert description in a nested static type that holds description, class_name and
 * class1, all as text.
 */
package com.alvetia.ah.bean;

public class CommunityIndexExpertBean {
	/**
	 * expert is null until setExpert runs, so a chained call such as getExpert().getDescription()
	 * needs a null check first or it throws NullPointerException.
	 */
	private CommunityIndexExpertContentBean expert;

	public CommunityIndexExpertContentBean getExpert() {
		return expert;
	}

	public void setExpert(CommunityIndexExpertContentBean expert) {
		this.expert = expert;
	}

	public static class CommunityIndexExpertContentBean {
		private String description;
		private String class_name;
		private String class1;

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getClass_name() {
			return class_name;
		}

		public void setClass_name(String class_name) {
			this.class_name = class_name;
		}

		public String getClass1() {
			return class1;
		}

		public void setClass1(String class1) {
			this.class1 = class1;
		}
	}

}
