/*
 * Feeds a home-screen RecyclerView whose first row is a header and whose later rows are the
 * sections in mList, each shown at its position minus one. The header holder builds the ad pager,
 * a five-column grid and an announcement ticker in its constructor, and stores the ticker views in
 * adapter fields that mHandler and the tap listener then use. number is the shared index of the
 * announcement on screen. Section rows get a nested list adapter and two tap handlers, and both
 * pick a target screen from the section's alias. setAdList must run before the header holder is
 * made, because the header reads mAdList only at that point.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.activity.DdDriverListAct;
import com.alvetia.ah.activity.DdOperationDetailsAct;
import com.alvetia.ah.activity.DdPlantationDetailsAct;
import com.alvetia.ah.activity.HomeFollowedAgencyAct;
import com.alvetia.ah.activity.MHDriverListAct;
import com.alvetia.ah.activity.MHDriverListActdetails;
import com.alvetia.ah.activity.MHRepairlistactdetailsr;
import com.alvetia.ah.activity.NewsDetailsActivity;
import com.alvetia.ah.activity.NewsListFragmentAct;
import com.alvetia.ah.activity.WebViewAct;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.Home_modules_bean;
import com.alvetia.ah.bean.Index_Home_modo_bean;
import com.alvetia.ah.bean.MainIndexDataBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.model.AutoVerticalScrollTextView;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.utils.CustomAdPagerUtil;
import com.alvetia.ah.utils.IntentUtils;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;

import java.util.ArrayList;
import java.util.List;

import org.afinal.simplecache.ACache;

public class MainIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	private Context context = null ;
	private LayoutInflater inflater = null ;
	/**
	 * Sections after the header; the first constructor leaves it null, so getItemCount returns 1
	 * and only the header shows.
	 */
	private List<Home_modules_bean> mList = null ;
	/**
	 * One Intent reused by most taps; only the wmall branches replace it, so extras put by an
	 * earlier tap are still on it unless the same key is put again.
	 */
	private Intent mIntent = null ;
	/**
	 * Opened on the "isLogin" store, and only by the second constructor; the branches below commit
	 * identity values to it before starting the driver and repair lists.
	 */
	private PreferenceService mPreferenceService = null ;
	private AddressContentBean mAddressContentBean = null ;
	/**
	 * Announcements for the header ticker; only the second constructor sets it, and the ticker and
	 * its tap listener are only set up when it is non-empty.
	 */
	private ArrayList<Index_Home_modo_bean.Announces_bean> announces_list = null ;
	private RelativeLayout rl_click  ;
	private String title="" ;
	/**
	 * Index into announces_list of the announcement on screen; mHandler advances it and
	 * advertisementClick reads it at tap time.
	 */
	private int number=0;
	/**
	 * Assigned by each new ViewHolder_Top, so the handler and the tap listeners work on the views
	 * of the header made last.
	 */
	private AutoVerticalScrollTextView xx_tv_type ;
	private TextView xx_tv_chakan ;
	private ImageView xx_iv_log ;
	private List<TopPictureContentBean> mAdList = null ;
	private CustomAdPagerUtil pagerUtils = null ;
	//定义一个Handler对象
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==99){//自定义的int类型的常量，当作一个消息
				xx_tv_type.next();
				// After the last announcement the first comes again, so the text shown and the
				// one that a tap opens stay the same.
				number = (number + 1) % announces_list.size();
				xx_tv_type.setText(announces_list.get(number).getTitle());
				String alias = announces_list.get(number).getModule_alias();
				setAdBack(alias) ;
				// The listeners that the header holder set on "查看" and the row read
				// announces_list.get(number) when tapped, so a tap follows the text shown.
				sendEmptyMessageDelayed(99, 5000);
			}

		}
	};
	/**
	 * Reused for every news tap, so its "id" key is overwritten each time.
	 */
	Bundle bundle = null; 
	
	/**
	 * Header-only adapter: list, announcements and preferences stay null, so there are no
	 * sections, no ticker and no ticker taps.
	 */
	public MainIndexAdapter(Context mContext) {
		this.context = mContext ;
		pagerUtils = new CustomAdPagerUtil() ;
		mIntent = new Intent() ;
		try {
			// If getting the inflater throws NullPointerException, inflater stays null.
			inflater = LayoutInflater.from(this.context) ;
		} catch (NullPointerException e) {
		}
	}
	
	/**
	 * Full adapter: sections come from mList and announcements from the given bean, which must be
	 * non-null; preferences and the cached "homeLocation" address are loaded here too.
	 */
	public MainIndexAdapter(Context mContext, List<Home_modules_bean> mList, Index_Home_modo_bean Index_Home_modo_be) {
		this.context = mContext ;
		try {
			inflater = LayoutInflater.from(this.context) ;
		} catch (NullPointerException e) {
		}
		this.mList = mList ;
		this.mIntent = new Intent() ;
		this.mPreferenceService = new PreferenceService(this.context) ;
		this.mPreferenceService.open("isLogin") ;
		this.mAddressContentBean = (AddressContentBean) ACache.get(context).getAsObject("homeLocation") ;
		announces_list = Index_Home_modo_be.getAnnounces();
		pagerUtils = new CustomAdPagerUtil() ;
	}
	
	//设置头部的广告数据
	public void setAdList(List<TopPictureContentBean> data) {
		// Read only when ViewHolder_Top is constructed, so a list set after the header exists is
		// not shown until a new header holder is made.
		this.mAdList = data ;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the header; every other position is a section row.
		return position == 0 ? ITEM_TYPE.ITEM_TOP.ordinal() : ITEM_TYPE.ITEM_LIST.ordinal();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View mView ;
		RecyclerView.ViewHolder mViewHolder ;
		if (viewType == ITEM_TYPE.ITEM_TOP.ordinal()) {
			// The header is inflated against the parent without being attached to it; rows are
			// inflated with no parent.
			mView = inflater.inflate(R.layout.view_main_index_top, parent, false);
			mViewHolder = new ViewHolder_Top(mView) ;
		} else {
			mView = inflater.inflate(R.layout.item_main_index, null);
			mViewHolder = new ViewHolder(mView);
		}
		return mViewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The header binds nothing here, because all of its content is set once in its
		// constructor.
		if (holder instanceof ViewHolder_Top) {} else {
			// The row at position p shows section p-1, so position 3 shows mList.get(2).
			final Home_modules_bean bean = mList.get(position - 1);
			((ViewHolder) holder).tv_type.setText(bean.getTitle());
			((ViewHolder) holder).adapter.setItems(bean);
			((ViewHolder) holder).view_recycler.setAdapter(((ViewHolder) holder).adapter);
			((ViewHolder) holder).ll_more.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String alias = bean.getAlias() ;
					
					if(alias.equals("news")){
						Constant.isPush = false;
						mIntent.setClass(context, NewsListFragmentAct.class);
						context.startActivity(mIntent);
					} 
					if (alias.equals("agency")) {
						IntentTools.getInstance().startAimActivity(context,HomeFollowedAgencyAct.class);
					} 
					if (alias.equals("wmall")) {
						// wmall builds a fresh Intent, so no extras from earlier taps go with it.
						mIntent = new Intent();
						mIntent.putExtra("url", "http://wd.mall.example/");
						mIntent.putExtra("flag", "mall");
						mIntent.putExtra("id", "") ;
						mIntent.setClass(context, WebViewAct.class) ;
						context.startActivity(mIntent);
					}
					if (alias.equals("driver")) {
						mIntent.setClass(context, DdDriverListAct.class) ;
						// driver and operation open the same list; the only difference is the
						// dd_identity value, 2 or 1, committed before the start.
						mPreferenceService.putInt("dd_identity", 2);
						mPreferenceService.commit();
						context.startActivity(mIntent);
					}
					if (alias.equals("operation")) {
						mIntent.setClass(context, DdDriverListAct.class) ;
						mPreferenceService.putInt("dd_identity", 1);
						mPreferenceService.commit();
						context.startActivity(mIntent);
					}
					if (alias.equals("garage")) {
						mIntent.setClass(context, MHDriverListAct.class);
						// garage and repair both open MHDriverListAct and differ only in the
						// wxb_identity value, 1 or 2, committed first.
						mPreferenceService.putInt("wxb_identity", 1);
						mPreferenceService.commit();
						context.startActivity(mIntent);
					}
					if (alias.equals("repair")) {
						mPreferenceService.putInt("wxb_identity", 2);
						mPreferenceService.commit();
						mIntent.setClass(context, MHDriverListAct.class);
						context.startActivity(mIntent);
					}
					// used_buy and used_transfer open the same web page with flag "second".
					if (alias.equals("used_buy")) {
						mIntent.putExtra("url", "http://wx.market.example/home/index");
						mIntent.putExtra("flag", "second");
						mIntent.putExtra("id", "") ;
						mIntent.setClass(context, WebViewAct.class) ;
						context.startActivity(mIntent);
					} 
					//二手农机转让
					if (alias.equals("used_transfer")) {
						mIntent.putExtra("url", "http://wx.market.example/home/index");
						mIntent.putExtra("flag", "second");
						mIntent.putExtra("id", "") ;
						mIntent.setClass(context, WebViewAct.class) ;
						context.startActivity(mIntent);
					}
				}
				
			});
			((ViewHolder) holder).adapter.setOnItemClick(new MyItemClickListener() {
				
				@Override
				public void onItemClick(View mView, int mPositon) {
					// The section is looked up again from mList at tap time through the bound
					// position, while mPositon picks the entry inside that section.
					List<MainIndexDataBean> data = mList.get(position - 1).getDatas();
					String alias = mList.get(position - 1).getAlias() ;
					int id = 0 ;
					if(alias.equals("news")){
						// News passes the article id as a string through the shared bundle.
						id = data.get(mPositon).getArticle_id();
						if(bundle==null){
							bundle = new Bundle();
						}
						bundle.putString("id",id+"");
						IntentUtils.getInstance().openActivity(context,NewsDetailsActivity.class,bundle);
					} else if(alias.equals("driver")){
						// driver passes the entry's user key under "flag" rather than a numeric
						// id.
						String user_key = data.get(mPositon).getUser_key()  ;
						mIntent.putExtra("flag", user_key);
						mIntent.setClass(context, DdPlantationDetailsAct.class);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(mIntent);
					}
					else if (alias.equals("operation")) {
						id = data.get(mPositon).getId() ;
						mIntent.putExtra("id", id);
						mIntent.setClass(context, DdOperationDetailsAct.class);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(mIntent);
					}
					else if(alias.equals("garage")){
						id = data.get(mPositon).getId();
						mIntent.putExtra("garage_id", id) ;
						mIntent.setClass(context, MHDriverListActdetails.class) ;
						context.startActivity(mIntent) ;
					} else if (alias.equals("repair")) {
						id = data.get(mPositon).getId() ;
						mIntent.putExtra("repair_info_id", id) ;
						mIntent.setClass(context, MHRepairlistactdetailsr.class) ;
						context.startActivity(mIntent) ;
					}
					else if (alias.equals("used_buy") || alias.equals("used_transfer")) {
						id = data.get(mPositon).getId() ;
						String url = "" ;
						// used_transfer appends the id to the URL path, so id 42 ends in
						// detail/42; used_buy keeps the bare URL and sends the id only as the "id"
						// extra.
						if (alias.equals("used_transfer")) {
							url = "http://wx.market.example/njproductsell/detail/";
							mIntent.putExtra("url", url+id);
						} else if(alias.equals("used_buy")) {
							url = "http://wx.market.example/njproductpurchase/showDetail";
							mIntent.putExtra("url", url);
						}
						
						mIntent.putExtra("flag", "second");
						mIntent.putExtra("id", id+"");
						mIntent.setClass(context, WebViewAct.class);
						context.startActivity(mIntent);
					}else if(alias.equals("wmall")){
						id = data.get(mPositon).getId() ;
						mIntent = new Intent();
						mIntent.putExtra("url", "http://wd.mall.example/product/view") ;
						mIntent.putExtra("flag", "mall") ;
						mIntent.putExtra("id", id+"") ;
						mIntent.setClass(context, WebViewAct.class) ;
						context.startActivity(mIntent);
					}
				}
			});
		}
	}
	@Override
	public int getItemCount() {
		// Adds one slot for the header: five sections give a count of 6, and no list gives 1.
		return mList == null ? 1 : mList.size() + 1 ;
	}
	
	/**
	 * Section row with a title, a "more" link and a vertical nested list; the nested adapter is
	 * made once per holder and refilled on each bind.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder{
		RecyclerView view_recycler ;
		TextView tv_type ;
		LinearLayout ll_more ;
		MainIndexItemAdapter adapter ;
		public ViewHolder(View itemView) {
			super(itemView);
			tv_type = (TextView) itemView.findViewById(R.id.fs_tv_type);
			view_recycler = (RecyclerView) itemView.findViewById(R.id.item_view);
			ll_more = (LinearLayout) itemView.findViewById(R.id.moreLinear) ;
			LinearLayoutManager manager = new LinearLayoutManager(context) ;
			manager.setOrientation(LinearLayoutManager.VERTICAL);
			view_recycler.setLayoutManager(manager);
			adapter = new MainIndexItemAdapter(context) ;
		}
	}
	
	/**
	 * Header row; message 99 is only posted by the attach listener set here, so the ticker fields
	 * are always assigned before mHandler uses them.
	 */
	public class ViewHolder_Top extends RecyclerView.ViewHolder {
		RecyclerView grid_top ;
		MainIndexGridAdapter adapter ;
		public ViewHolder_Top(View itemView) {
			super(itemView);
			// The ad pager is only set up when a non-empty ad list was given before this holder
			// was made.
			if (mAdList != null && mAdList.size() != 0) {
				pagerUtils.setUrl(mAdList) ;
				pagerUtils.initCallBack(context);
				pagerUtils.initViews(context, itemView);
			}
			grid_top = (RecyclerView) itemView.findViewById(R.id.gv_top) ;
			xx_tv_type = (AutoVerticalScrollTextView) itemView.findViewById(R.id.xx_tv_type); 
			xx_tv_chakan =  (TextView) itemView.findViewById(R.id.xx_tv_chakan); 
			rl_click = (RelativeLayout) itemView.findViewById(R.id.rl_dianji);
			xx_iv_log =  (ImageView) itemView.findViewById(R.id.xx_iv_log);
			// Five columns for the top grid.
			GridLayoutManager manager = new GridLayoutManager(context , 5) ;
			grid_top.setLayoutManager(manager);
			adapter = new MainIndexGridAdapter(context) ;
			grid_top.setAdapter(adapter);
			
			// The first announcement is shown at once, and "查看" and the row open it; after that
			// the handler takes over. Message 99 comes every 5000 ms while the header is on a
			// window: one ticker for the adapter, stopped when the header leaves the window and
			// started again when it comes back.
			if(announces_list!=null&&announces_list.size()!=0){
				xx_tv_type.setText(announces_list.get(number).getTitle());
				String alias = announces_list.get(number).getModule_alias();
				setAdBack(alias) ;
				advertisementClick();
				// A tap anywhere on the row is forwarded to xx_tv_chakan, so both taps go through
				// the listener set by advertisementClick.
				rl_click.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						xx_tv_chakan.performClick();
					}
				});
				itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
					@Override
					public void onViewAttachedToWindow(View view) {
						// Removing first keeps a single pending message even if attach fires twice
						// without a detach between them.
						mHandler.removeMessages(99);
						mHandler.sendEmptyMessageDelayed(99, 5000);
					}

					@Override
					public void onViewDetachedFromWindow(View view) {
						mHandler.removeMessages(99);
					}
				});
			}
			
		}
	}

	//设置跑马灯背景
	private void setAdBack(String url){
		// Each known alias sets its own icon; an unknown alias leaves the previous icon in place.
		if (url.equals("repair")) {
			xx_iv_log.setBackgroundResource(R.drawable.sy_home_pitdemand);
		}
		if (url.equals("garage")) {
			xx_iv_log.setBackgroundResource(R.drawable.sy_home_pit);
		}
		if (url.equals("wmall")) {
			xx_iv_log.setBackgroundResource(R.drawable.sy_home_mall);
		}
		if (url.equals("driver")) {
			xx_iv_log.setBackgroundResource(R.drawable.sy_home_hand);
		}
		if (url.equals("operation")) {
			xx_iv_log.setBackgroundResource(R.drawable.sy_home_demand);
		}
		if (url.equals("news")) {
			xx_iv_log.setBackgroundResource(R.drawable.sy_home_news);
		}
		if (url.equals("agency")) {
			xx_iv_log.setBackgroundResource(R.drawable.sy_home_jigou);
		}
		if (url.equals("used_buy")) {
			xx_iv_log.setBackgroundResource(R.drawable.sy_home_esqg);
		}
		if (url.equals("used_transfer")) {
			xx_iv_log.setBackgroundResource(R.drawable.sy_home_eszr);
		}
	}

	//文字点击事件
	private void advertisementClick(){
		// number is read when the tap happens, not when the listener is set, so the tap opens
		// whatever the ticker shows.
		xx_tv_chakan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				int id = 0 ;
				String url = "" ;
				String alias = announces_list.get(number).getModule_alias();
				String idstr = announces_list.get(number).getObject_id()+"";
				// An empty object id leaves id at 0; any other text is parsed as an integer.
				if(!"".equals(idstr))id=Integer.valueOf(idstr);
				if (alias.equals("repair")) {
					Intent intent = new Intent(context, MHRepairlistactdetailsr.class);
					intent.putExtra("repair_info_id", id);
					context.startActivity(intent) ;
				} 
				if(alias.equals("garage")){
					Intent intent = new Intent(context, MHDriverListActdetails.class);
					intent.putExtra("garage_id", id) ;
					context.startActivity(intent) ;
				} 
				
				if (alias.equals("driver")) {
					if(mIntent == null)mIntent = new Intent() ;
					// Uses the logged-in user's key from preferences, not anything from the
					// announcement; mPreferenceService is open here because only the second
					// constructor supplies announcements.
					String user_key = mPreferenceService.getString(Constant.USERKEY, "") ;
					mIntent.putExtra("flag", user_key);
					mIntent.setClass(context, DdPlantationDetailsAct.class);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mIntent);
				} 
				if (alias.equals("operation")) {
					if(mIntent == null)mIntent = new Intent() ;
					mIntent.putExtra("id", id);
					mIntent.setClass(context, DdOperationDetailsAct.class);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mIntent);
				} 
				
				if(alias.equals("news")){
					if(bundle==null){
						bundle = new Bundle();
					}
					// News passes the raw id text instead of the parsed number.
					bundle.putString("id",""+idstr);
					IntentUtils.getInstance().openActivity(context,NewsDetailsActivity.class,bundle);
				}
				
				if (alias.equals("used_transfer")) {
					url = "http://wx.market.example/njproductsell/detail/";
					mIntent.putExtra("url", url+id);
					mIntent.putExtra("flag", "second");
					// used_transfer carries the id in the URL path and leaves the "id" extra
					// empty; used_buy sends it as the extra instead.
					mIntent.putExtra("id", ""+"");
					mIntent.setClass(context, WebViewAct.class);
					context.startActivity(mIntent);
				} else if(alias.equals("used_buy")) {
					url = "http://wx.market.example/njproductpurchase/showDetail";
					mIntent.putExtra("url", url);
					mIntent.putExtra("id", id+"");
					mIntent.putExtra("flag", "second");
					mIntent.setClass(context, WebViewAct.class);
					context.startActivity(mIntent);
				}
			}
		});
	}
	
	
	/**
	 * The ordinals serve as view types: ITEM_TOP is 0 and ITEM_LIST is 1.
	 */
	public enum ITEM_TYPE {
		ITEM_TOP,
		ITEM_LIST
	}
}
