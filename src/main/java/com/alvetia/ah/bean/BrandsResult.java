/*
 * Wraps a list of brands, each holding a name, an id, a position and a header.
 */
package com.alvetia.ah.bean;

import java.io.Serializable;
import java.util.List;

public class BrandsResult {
	/**
	 * This element type resolves to the nested BrandsResult.BrandsContentBean, because a member
	 * class shadows the same-named top-level class in this package. Code that imports, builds or
	 * casts these elements must name the nested type.
	 */
	private List<BrandsContentBean> brands;

	public List<BrandsContentBean> getBrands() {
		return brands;
	}

	public void setBrands(List<BrandsContentBean> brands) {
		this.brands = brands;
	}

	public static class BrandsContentBean implements Serializable {
		private String name;
		private int id;
		private int position;
		private String header;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public String getHeader() {
			return header;
		}

		public void setHeader(String header) {
			this.header = header;
		}
	}

}
