/*
 * A one-option menu: tapping the save item returns RESULT_CODE_COPY. Any touch that no view
 * handles closes the menu without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.alvetia.app.agricultural.R;

/**
 * 长按图片弹出的菜单：保存图片。所选一项作为结果码返回（RESULT_CODE_COPY），点菜单外关闭。
 */
public class ContextMenu extends Activity implements View.OnClickListener {
	public static final int RESULT_CODE_COPY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.context_menu_for_image);
		findViewById(R.id.save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		setResult(RESULT_CODE_COPY);
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
