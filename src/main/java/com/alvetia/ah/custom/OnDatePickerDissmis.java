package com.alvetia.ah.custom;

import com.alvetia.ah.widget.time.MainDatePicker;

/**
 * 获取日期对话框被隐藏时的监听事件
 *
 */
public interface OnDatePickerDissmis {
	/**
	 * 确定按钮点击时回调本接口
	 * @param picker:用户选择的年月日存放于此对象中
	 */
	public void onConfirm(MainDatePicker picker);
	/**
	 * 在获取日期对话框隐藏时回调本接口
	 */
	public void onCancle();
}
