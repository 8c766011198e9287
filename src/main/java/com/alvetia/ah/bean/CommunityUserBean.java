/*
 * Wraps one nested CommunityShequBean that holds level, ranking, point_total and integral, all as
 * strings.
 */
package com.alvetia.ah.bean;

public class CommunityUserBean {
	/**
	 * shequ is null until setShequ runs, so a chained call like getShequ().getLevel() needs a null
	 * check.
	 */
	private CommunityShequBean shequ;

	public CommunityShequBean getShequ() {
		return shequ;
	}

	public void setShequ(CommunityShequBean shequ) {
		this.shequ = shequ;
	}

	public static class CommunityShequBean {
		private String level;
		private String ranking;
		/**
		 * point_total and integral are separate text values. Nothing here adds or compares them,
		 * and any math on them needs parsing first.
		 */
		private String point_total;
		private String integral;

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getRanking() {
			return ranking;
		}

		public void setRanking(String ranking) {
			this.ranking = ranking;
		}

		public String getPoint_total() {
			return point_total;
		}

		public void setPoint_total(String point_total) {
			this.point_total = point_total;
		}

		public String getIntegral() {
			return integral;
		}

		public void setIntegral(String integral) {
			this.integral = integral;
		}
	}

}
