package com.alvetia.ah.custom;

/**
 * Wheel scrolled listener interface.
 * 当滑轮滚动时被调用
 */
public interface OnWheelScrollListener {
	/**
	 * 滑轮开始滚动做
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	/**
	 * 本方法在滑轮滑动停止时被调用
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
