/*
 * Fills a RecyclerView grid with ten home-screen shortcut tiles and starts a different activity
 * when a tile is tapped. Each tile takes its icon and label from two parallel arrays by adapter
 * position. A preference store opened in the constructor supplies the saved identity and login
 * values that decide where some tiles lead. Several tiles open MallIndexActivity or WebViewAct
 * with URL, title and id extras, while the rest go through IntentTools.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.activity.DdDriverListAct;
import com.alvetia.ah.activity.DdIdentityChoiceAct;
import com.alvetia.ah.activity.GasStationListActivity;
import com.alvetia.ah.activity.MHDriverListAct;
import com.alvetia.ah.activity.MhIdentityselection;
import com.alvetia.ah.activity.NearDealerActivity;
import com.alvetia.ah.activity.NewsListFragmentAct;
import com.alvetia.ah.activity.WebViewAct;
import com.alvetia.ah.mall.MallIndexActivity;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;

public class MainIndexGridAdapter extends RecyclerView.Adapter<MainIndexGridAdapter.ViewHolder> {

	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Icon for each tile, matched by index to the labels in str. Both arrays hold ten entries in
	 * the same order, so a new tile must be added at the same slot in each.
	 */
	private int[] obj = new int[] { R.drawable.sy_ddzy, R.drawable.sy_wxb,
			R.drawable.sy_cbt, R.drawable.sy_njxw, R.drawable.sy_esb,
			R.drawable.sy_wsc, R.drawable.sy_gjd, R.drawable.sy_mbx,
			R.drawable.sy_gasstation, R.drawable.dealer };
	private String[] str = new String[] { "嘟嘟作业", "维修帮", "查补贴", "农机新闻", "二手帮",
			"微商城", "购机贷", "买保险", "加油站", "找经销商" };
	private PreferenceService mPreferenceService = null;
	/**
	 * Read from preferences only when tile 1 is tapped, so its value between taps is whatever the
	 * last such read left.
	 */
	private boolean isLogin = false;
	/**
	 * Shared by every click. Cases 4 and 5 replace it with a new Intent. The other cases that use
	 * it only set a class and extras on whatever it already holds.
	 */
	private Intent mIntent = null;
	private String user_key = "";

	public MainIndexGridAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		mPreferenceService = new PreferenceService(context);
		// All the getInt and getBoolean reads in onClick come from this store, including the
		// dd_identity and wxb_identity keys.
		mPreferenceService.open("isLogin");
		mIntent = new Intent();
	}

	@Override
	public MainIndexGridAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = inflater.inflate(R.layout.index_gridview_adapter, viewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MainIndexGridAdapter.ViewHolder viewHolder, final int position) {
		viewHolder.tv_name.setText(str[position]);
		viewHolder.iv_icon.setBackgroundResource(obj[position]);
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The case number is the index into str, so for example position 8, the ninth
				// tile, opens the gas station list.
				switch (position) {
					case 0:
						/// 读取手机中保存的身份，如果是第一次进入这个界面就跳转到身份选择界面，否则跳转驾驶员主界面
						int dd_identity = mPreferenceService.getInt("dd_identity", 0);

						// 第一次进入，身份为0，身份选择界面
						if (dd_identity == 0) {
							mIntent.setClass(context, DdIdentityChoiceAct.class);
							context.startActivity(mIntent);
						} // 已经选择过身份了，跳转驾驶员主界面
						else {
							IntentTools.getInstance().startAimActivity(context,
									DdDriverListAct.class);
						}
						break;
					case 1:
						// If not logged in, the tap goes straight to the driver list. If logged
						// in, a stored wxb_identity of 1 or 2 also goes there, and any other
						// value, including the default 0, goes to identity selection.
						isLogin = mPreferenceService.getBoolean(
								"isLogin", false);
						if (!isLogin) {
							IntentTools.getInstance().startAimActivity(context,
									MHDriverListAct.class);
						} else {
							int identity = mPreferenceService.getInt(
									"wxb_identity", 0);
							if (identity == 1 || identity == 2) {
								IntentTools.getInstance().startAimActivity(context,
										MHDriverListAct.class);
							} else {
								IntentTools.getInstance().startAimActivity(context,
										MhIdentityselection.class);
							}
						}
						break;
					case 2:
						// Cases 2 and 6 both send id 4 to MallIndexActivity, and case 7 sends 5.
						// The title and url extras are what tell the tiles apart.
						mIntent.putExtra("id", 4);// 4 查补贴
						mIntent.putExtra("url",
								"http://subsidy.farmportal.example/m/product");
						mIntent.putExtra("title", "查补贴");
						mIntent.putExtra("isWelcome", false);
						mIntent.setClass(context, MallIndexActivity.class);
						context.startActivity(mIntent);
						break;
					case 3:
						Constant.isPush = false;
						mIntent.setClass(context, NewsListFragmentAct.class);
						context.startActivity(mIntent);
						break;
					case 4:
						// Starting from a new Intent keeps int "id", "title" and "isWelcome"
						// extras from earlier taps off this WebViewAct launch. Here "id" is an
						// empty String rather than an int.
						mIntent = new Intent();
						mIntent.putExtra("url", "http://shop.farmhelper.example/home/index");
						mIntent.putExtra("flag", "second");
						mIntent.putExtra("id", "");
						mIntent.setClass(context, WebViewAct.class);
						context.startActivity(mIntent);
						break;
					case 5:
						mIntent = new Intent();
						mIntent.putExtra("url", "http://store.farmportal.example/");
						mIntent.putExtra("flag", "mall");
						mIntent.putExtra("id", "");
						mIntent.setClass(context, WebViewAct.class);
						context.startActivity(mIntent);
						break;
					case 6:
						mIntent.putExtra("id", 4);// 是购机贷
						mIntent.putExtra("url", "http://mobile.farmportal.example/loan");
						mIntent.putExtra("title", "信农贷");
						mIntent.putExtra("isWelcome", false);
						mIntent.setClass(context, MallIndexActivity.class);
						context.startActivity(mIntent);
						break;
					case 7:
						mIntent.putExtra("id", 5);/// 买保险
						mIntent.putExtra("url",
								"http://mobile.farmportal.example/insurance");
						mIntent.putExtra("title", "买保险");
						mIntent.putExtra("isWelcome", false);
						mIntent.setClass(context, MallIndexActivity.class);
						context.startActivity(mIntent);
						break;
					case 8:
						IntentTools.getInstance().startAimActivity(context,
								GasStationListActivity.class);
						break;
					case 9:
						IntentTools.getInstance().startAimActivity(context,
								NearDealerActivity.class);
						break;
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// The count comes from the labels. obj must be at least this long, or onBindViewHolder
		// throws ArrayIndexOutOfBoundsException.
		return str.length;
	}

	/**
	 * Looks up the icon and label views once per inflated row, so binding only sets their content.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder{
		ImageView iv_icon;
		TextView tv_name;

		public ViewHolder(View itemView) {
			super(itemView);
			iv_icon= (ImageView) itemView.findViewById(R.id.image_icon);
			tv_name= (TextView) itemView.findViewById(R.id.text_icon);
		}
	}
}
