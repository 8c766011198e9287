/*
 * Holds advertisement lists for three slots, top, bottom and comment, inside a single Advs
 * wrapper. All three slots use the same Bottom element type, so one entry shape serves every slot.
 * Each accessor reads or replaces its field as is, with no copy or check.
 */
package com.alvetia.ah.bean;

import java.util.List;

public class AdsBean {
	private Advs advs;

	public Advs getAdvs() {
		return advs;
	}

	public void setAdvs(Advs advs) {
		this.advs = advs;
	}

	/**
	 * Advs is static, so it can be built without an AdsBean instance. Its three lists stay null
	 * until their setters run.
	 */
	public static class Advs {
		private List<Bottom> top;
		private List<Bottom> bottom;
		private List<Bottom> comment;

		public List<Bottom> getTop() {
			return top;
		}

		public void setTop(List<Bottom> top) {
			this.top = top;
		}

		public List<Bottom> getBottom() {
			return bottom;
		}

		public void setBottom(List<Bottom> bottom) {
			this.bottom = bottom;
		}

		public List<Bottom> getComment() {
			return comment;
		}

		public void setComment(List<Bottom> comment) {
			this.comment = comment;
		}

		public static class Bottom {
			private String thumb;
			private String id;
			private String url;
			private String title;
			/**
			 * begin_time is kept as raw text; nothing here parses or compares it.
			 */
			private String begin_time;
			private String nickname;

			public String getThumb() {
				return thumb;
			}

			public void setThumb(String thumb) {
				this.thumb = thumb;
			}

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getBegin_time() {
				return begin_time;
			}

			public void setBegin_time(String begin_time) {
				this.begin_time = begin_time;
			}

			public String getNickname() {
				return nickname;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
			}
		}
	}

}
