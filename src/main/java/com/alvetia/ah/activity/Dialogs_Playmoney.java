/*
 * Shows a centered, full-width dialog that lists point amounts as a grid of buttons and reports
 * the user's choice back to the Context that opened it. Dialogs_Money stores the available total
 * in static state, builds the window and attaches GridViewAdapter, which reads the shared static
 * amounts and total to enable only affordable buttons. Tapping an amount records it in num_money,
 * then closes the dialog and calls dialogsure after a short pause on a background thread. The
 * cancel icon closes the dialog and calls dialogcancel with the total. setData must run before the
 * dialog opens, because the adapter reads moneyValues as it binds.
 */
package com.alvetia.ah.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.NoScrollGridView;
import com.alvetia.app.agricultural.R;

public class Dialogs_Playmoney {

	/**
	 * The one open dialog. Each new call replaces it, and both click handlers dismiss whatever
	 * instance is stored here.
	 */
	private static AlertDialog dlg = null;

	/**
	 * Total the user can spend, as a decimal string or empty. It must parse as an int when not
	 * empty, because getView compares it with each amount.
	 */
	private static String mmoney = "";
	/**
	 * Amounts shown as buttons, as decimal strings. Each must parse as an int, and the array
	 * length sets the grid's item count.
	 */
	private static String[] moneyValues = { "5", "10", "20", "30", "40", "50" };
	public static MyDialog mCallBack = null;
	/**
	 * Last chosen amount. It stays set after the dialog closes.
	 */
	public static String num_money = "";

	public interface MyDialog {
		void dialogsure(String money);

		void dialogcancel(String money);
	}

	public static void setData(String[] strs) {
		moneyValues = strs;
	}

	@SuppressWarnings("deprecation")
	public static void Dialogs_Money(Context mcontext, String money) {
		try {
			mmoney = money;
			// The context must implement MyDialog, because this cast sets the target for both
			// callbacks.
			mCallBack = (MyDialog) mcontext;
			dlg = new AlertDialog.Builder(mcontext, R.style.loading_dialog)
					.create();
			// The dialog is shown first so its window exists. The size, layout and animation below
			// are then applied to that live window.
			dlg.show();
			dlg.setCanceledOnTouchOutside(true);// 点击空白销毁
			Window window = dlg.getWindow();
			window.setGravity(Gravity.CENTER);
			dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.FILL_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			window.getDecorView().setPadding(0, 0, 0, 0);
			window.setContentView(R.layout.dialog_playmoney);
			window.setWindowAnimations(R.style.ShareAnimationFade);

			CircleImageView iv_cancel = (CircleImageView) window
					.findViewById(R.id.iv_cancel);
			NoScrollGridView gridView = (NoScrollGridView) window
					.findViewById(R.id.gridView);
			GridViewAdapter mAdapter = new GridViewAdapter(mcontext);
			gridView.setAdapter(mAdapter);

			iv_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.dismiss();
					mCallBack.dialogcancel(mmoney);
				};
			});
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 积分选项列表
	 * 
	 */
	static class GridViewAdapter extends BaseAdapter {

		public int now = 0;
		private Context contexts;

		class ViewHolder {
			public Button tv_work;
		}

		public GridViewAdapter(Context context) {
			this.contexts = context;

		}

		@Override
		public int getCount() {
			return moneyValues.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The holder is created once per inflated row and reused through the view tag when the
			// grid recycles convertView.
			ViewHolder holder = null;
			if (null == convertView) {
				convertView = View.inflate(contexts,
						R.layout.item_playmoney, null);
				holder = new ViewHolder();
				holder.tv_work = (Button) convertView
						.findViewById(R.id.bt_button);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_work.setTag("work" + position);

			holder.tv_work.setText(moneyValues[position] + "积分");

			int num = Integer.parseInt(moneyValues[position]);

			// An empty total skips both branches, so the button keeps its default or recycled
			// state. With a total of 25, the 5, 10 and 20 buttons are enabled and the 30, 40 and
			// 50 buttons are disabled.
			if (!"".equals(mmoney)) {
				int zong_num = Integer.parseInt(mmoney);

				if (zong_num < num) {
					holder.tv_work.setEnabled(false);
					holder.tv_work
							.setTextColor(Color.parseColor("#999999"));
					holder.tv_work
							.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal);
				} else {
					holder.tv_work.setEnabled(true);
					holder.tv_work
							.setTextColor(Color.parseColor("#666666"));
					holder.tv_work
							.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routedetail_horizontal_night);
				}
			}
			final ViewHolder viewHolder = holder;
			holder.tv_work.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewHolder.tv_work
							.setTextColor(Color.parseColor("#FFFFFF"));
					viewHolder.tv_work
							.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal_night);

					// Stored in static state so the background thread below reads the chosen
					// amount.
					num_money = moneyValues[position];

					// The 200 ms pause keeps the selected styling visible before the dialog closes
					// and the callback receives num_money.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(200);
								dlg.dismiss();
								// 回调方法
								mCallBack.dialogsure(num_money);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}).start();

				}
			});
			return convertView;
		}
	}

}
