/*
 * Holds a page's home_modules list of Home_modules_bean and an announces list of the nested
 * Announces_bean type, each of which names a module alias and an int object id.
 */
package com.alvetia.ah.bean;

import java.util.ArrayList;
import java.util.List;

public class Index_Home_modo_bean {
	private List<Home_modules_bean> home_modules;
	/**
	 * Typed as ArrayList rather than List, so the setter accepts only an ArrayList or a subclass
	 * of it.
	 */
	private ArrayList<Announces_bean> announces;

	public List<Home_modules_bean> getHome_modules() {
		return home_modules;
	}

	public void setHome_modules(List<Home_modules_bean> home_modules) {
		this.home_modules = home_modules;
	}

	public ArrayList<Announces_bean> getAnnounces() {
		return announces;
	}

	public void setAnnounces(ArrayList<Announces_bean> announces) {
		this.announces = announces;
	}

	/**
	 * Static nested, so announcements can be built without an outer instance; object_id reads 0
	 * when unset.
	 */
	public static class Announces_bean {
		private String title;
		private String module_alias;
		private int object_id;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getModule_alias() {
			return module_alias;
		}

		public void setModule_alias(String module_alias) {
			this.module_alias = module_alias;
		}

		public int getObject_id() {
			return object_id;
		}

		public void setObject_id(int object_id) {
			this.object_id = object_id;
		}
	}

}
