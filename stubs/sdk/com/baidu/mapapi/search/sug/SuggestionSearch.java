// Stand-in for the Baidu search SDK (not served by any registry): keyword suggestion search; nothing asks it for suggestions, so it only keeps its listener.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
	private OnGetSuggestionResultListener mListener = null;

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		mListener = listener;
	}

	public void destroy() {
		mListener = null;
	}
}
