// Stand-in for the Baidu navigation SDK (not served by any registry): the route plan; here only the node picked on the map.
package com.baidu.navisdk.model;

public class RoutePlanModel {
	private final RoutePlanNode mPointSelectNode = new RoutePlanNode();

	public static class RoutePlanNode {
		private int mFrom;

		/** Where the node came from (4: picked on the map). */
		public void setFrom(int from) {
			mFrom = from;
		}
	}

	public RoutePlanNode getPointSelectNode() {
		return mPointSelectNode;
	}
}
