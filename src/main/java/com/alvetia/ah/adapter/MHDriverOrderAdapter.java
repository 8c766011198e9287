/*
 * Binds a list of MHOrderYesContentBean orders to list rows in one of two layouts, chosen by
 * wxb_identity. Identity 1 builds the driver row, with rating, distance and up to three action
 * buttons. Identity 2 builds the repair-shop row, with navigate, dial and one complete-or-delete
 * button. getView reads each order's button keys, setButtonText turns each key into a label, tag
 * and listener, and onClickEvent then either dials or posts a Message to the Handler given through
 * initHandler. The navigate listener shares lat, lng, city, detail and mIntent with BaiDuMap,
 * which geocodes the address when an order lacks coordinates and opens MHMapAct when the result
 * comes back.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.alvetia.ah.activity.MHMapAct;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.bean.MHOrderYesContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.tt.toast.ShowMessage;

import java.util.List;

import org.afinal.simplecache.ACache;

//司机页面接了单
public class MHDriverOrderAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<MHOrderYesContentBean> mList = null;
	private LayoutInflater mInInflater = null;
	/**
	 * Selects the row layout: 1 for the driver layout, 2 for the repair-shop layout, and any other
	 * value inflates no row. It must be set before the first getView, because recycled rows keep
	 * the holder of the layout they were built with.
	 */
	int wxb_identity=0;

	private AddressContentBean mAddressContentBean=null;
	private Handler mHandler=null;
	/**
	 * Labels indexed by the action index that setButtonText derives from a button key: cancel 0,
	 * dial_phone 1, complete 2, delete 3, comment 4.
	 */
	private String[] button_text = { "取消", "拨打电话", "维修完成", "删除", "评价", "维修完成", "删除" };
	/**
	 * Button keys of the order being bound. getView assigns it just before calling setButtonText,
	 * which reads it by index.
	 */
	private List<String> buttons=null;
	/**
	 * Action index from the latest setButtonText call. Because it is shared by all buttons, each
	 * call assigns it before using it for the label and tag.
	 */
	private int index = 0;
	/**
	 * A new Message is created for each send, so a message already queued to the Handler is not
	 * altered by the next click.
	 */
	private Message message = null;
	/**
	 * Coordinates and address of the order whose navigate button was clicked last. BaiDuMap
	 * overwrites lat and lng when its geocode result arrives.
	 */
	private String lat = "", lng = "", address = "";
	private String tel = null;
	private ACache mCache = null;
	/**
	 * Created on the first navigate click and then reused. Each click rewrites its extras before
	 * MHMapAct is started.
	 */
	private Intent mIntent = null;
	private String stationName = null, distance = null;
	
	/** 用来解析经纬度 */
	private GeoCoder mSearch = null;// 用来搜索
	/**
	 * City and street parts split from the order address at its first '-', used as the geocode
	 * query.
	 */
	private String detail = null ,city;

	/**
	 * The list is kept by reference, so setModeData appends into the caller's own list.
	 */
	public MHDriverOrderAdapter(Context context, List<MHOrderYesContentBean> list) {
		mContext = context;
		mList = list;
		mInInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Receives the messages posted by button clicks. It must be set before any action button is
	 * clicked.
	 */
	public void initHandler(Handler mHandler){  
		this.mHandler=mHandler; 
	}
	
	
	public void setIdentity(int wxb_identity) {
		this.wxb_identity = wxb_identity;
	}

	@Override
	public int getCount() {
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return (mList == null) ? null : mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// A row is inflated only when there is no view to recycle. Otherwise the holder stored in
		// the recycled view's tag is reused, and only the data binding below runs.
		if (convertView == null) {
			holder = new ViewHolder();

			// 司机----作用是将xml布局转化为View
			if (wxb_identity == 1) {
				// Inflated with a null parent, so layout attributes on the XML root are not
				// applied to the row.
				convertView = mInInflater.inflate(R.layout.mh_driverallorder, null);

				holder.tv_number = (TextView) convertView
						.findViewById(R.id.tv_number);
				holder.tv_time_year = (TextView) convertView.findViewById(R.id.tv_time);

				holder.image_avatar = (ImageView) convertView
						.findViewById(R.id.iv_mhimageviewname);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.nameText1);
				holder.tv_rz = (TextView) convertView
						.findViewById(R.id.rzText);
				holder.ratingBar = (RatingBar) convertView
						.findViewById(R.id.rationgBar);
				holder.tv_fen = (TextView) convertView
						.findViewById(R.id.tv_pingfen);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_income);
				holder.tv_distance = (TextView) convertView
						.findViewById(R.id.tv_juli);
				holder.tv_brands = (TextView) convertView
						.findViewById(R.id.addressText);
				holder.mh_pingfen_number = (TextView) convertView
						.findViewById(R.id.mh_pingfen_number);
				holder.tv_categorys = (TextView) convertView
						.findViewById(R.id.bjTimeText);
				holder.btn_one = (Button) convertView
						.findViewById(R.id.bt_reselect1);
				holder.btn_two = (Button) convertView
						.findViewById(R.id.bt_reselect);
				holder.btn_three = (Button) convertView
						.findViewById(R.id.bt_qianyue);
				holder.buttonLayout = (RelativeLayout) convertView
						.findViewById(R.id.btnLayout);

				convertView.setTag(holder);
			}
			      
			// 修理厂
			if (wxb_identity == 2) {
				convertView = mInInflater.inflate(R.layout.mh_repairallorder, null);
				holder.tv_number_repair= (TextView) convertView
						.findViewById(R.id.tv_number);
				holder.tv_time_repair = (TextView) convertView.findViewById(R.id.tv_time);
				holder.iageView_repair = (CircleImageView) convertView
						.findViewById(R.id.imageView);
				holder.nameText1_repair = (TextView) convertView
						.findViewById(R.id.nameText1);
				holder.mh_iv_ifpay_repair= (ImageView) convertView
						.findViewById(R.id.mh_iv_ifpay);
				holder.distanceText_repair = (TextView) convertView
						.findViewById(R.id.distanceText);
				holder.mh_tv_alvetia_repair= (TextView) convertView
						.findViewById(R.id.mh_tv_alvetia);
				holder.wentimiaoshu_repair = (TextView) convertView
						.findViewById(R.id.wentimiaoshu);
				holder.bt_reselect_repair = (Button) convertView
						.findViewById(R.id.bt_reselect);
				holder.bt_daohang_repair = (Button) convertView
						.findViewById(R.id.bt_daohang);
				holder.bt_bt_call_repair= (Button) convertView
						.findViewById(R.id.bt_call);
				holder.bt_ok_repair=(Button) convertView
						.findViewById(R.id.bt_ok);
				holder.cc = (LinearLayout) convertView
				.findViewById(R.id.cc);
				convertView.setTag(holder);
			}
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		if (wxb_identity == 1) {
			//司机----会根据xml布局设置内容
			holder.tv_number.setText(mList.get(position).getOrder_status_str());
			// The rating is halved for the star bar, so a rating of 8 shows four stars.
			holder.ratingBar.setRating(mList.get(position).getRating()/2);
			holder.tv_time.setText("成立于"+mList.get(position).getFounded_in());
			holder.tv_distance.setText(mList.get(position).getDistance()+"公里");
			
			 holder.tv_brands.setText(mList.get(position).getBrands());
			 holder.tv_categorys.setText(mList.get(position).getCategories());
			 String image=mList.get(position).getAvatar();
			 int	garage_certified_status=mList.get(position).getGarage_certified_status();
			 int id=mList.get(position).getId();
			 String name=mList.get(position).getName();
			 holder.tv_name.setText(name);
			 String time=mList.get(position).getCreated();
			 holder.tv_time_year.setText(time);
			 // Shows the review count in parentheses, so 12 becomes (12人评价).
			 holder.mh_pingfen_number.setText("("+mList.get(position).getRating_number()+"人评价)");
			
			// Status 0 hides the certification label and status 1 shows it. Other values leave the
			// label as the recycled row last had it.
			switch (garage_certified_status) {
			case 0:
				//未得到认证
				holder.tv_rz.setVisibility(View.GONE);
				break;
			case 1:
				//用户通过认证
				holder.tv_rz.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
			// A null or empty avatar URL loads the default portrait directly. Otherwise that
			// drawable is shown as a placeholder while the URL loads.
			if (image!=null&&!image.equals("")) {
				// 下载图片
				Glide.with(mContext).load(image)
				.dontAnimate().placeholder(R.drawable.pc_bjzl_tx)
				.into(holder.image_avatar);
			}else {
				Glide.with(mContext).load(R.drawable.pc_bjzl_tx)
				.dontAnimate()
				.into(holder.image_avatar); 
			}
			
			buttons=mList.get(position).getButtons();
			
			// For one to three keys the bar is filled so that the last key always lands on
			// btn_three: one key uses btn_three, two use btn_two and btn_three, and three use all
			// buttons in order.
			if (buttons!=null&&buttons.size()!=0) {
				
				holder.buttonLayout.setVisibility(View.VISIBLE);
				switch (buttons.size()) {
				case 1:
					//一个按钮 
					holder.btn_three.setVisibility(View.VISIBLE);
					holder.btn_one.setVisibility(View.GONE);
					holder.btn_two.setVisibility(View.GONE);
					setButtonText(0, holder.btn_three, position);
					break;
				case 2:
					// 两个按钮
					holder.btn_three.setVisibility(View.VISIBLE);
					holder.btn_one.setVisibility(View.GONE);
					holder.btn_two.setVisibility(View.VISIBLE);
					setButtonText(0, holder.btn_two, position);
					setButtonText(1, holder.btn_three, position);
					break;
				case 3:
					//三个按钮
					holder.btn_three.setVisibility(View.VISIBLE);
					holder.btn_one.setVisibility(View.VISIBLE);
					holder.btn_two.setVisibility(View.VISIBLE);
					setButtonText(0, holder.btn_one, position);
					setButtonText(1, holder.btn_two, position);
					setButtonText(2, holder.btn_three, position);
					break;
				}
			}else {
				holder.buttonLayout.setVisibility(View.GONE);
			}
	
		}		
		if(wxb_identity == 2) {
			//修理厂
			//设置头像
			
			if(mList.get(position).getAvatar()!=null&&!mList.get(position).getAvatar().equals("")) {
				//下载图片
				Glide.with(mContext).load(mList.get(position).getAvatar())
				.dontAnimate()
				.placeholder(R.drawable.pc_bjzl_tx)
				.into(holder.iageView_repair);
			}else {
				Glide.with(mContext).load(R.drawable.pc_bjzl_tx)
				.dontAnimate()
				.into(holder.iageView_repair);
			}
			
			//设置订单状态和时间
			holder.tv_number_repair.setText(mList.get(position).getOrder_status_str());
			holder.tv_time_repair.setText(mList.get(position).getCreated());
			
			//设置名字
			holder.nameText1_repair.setText(mList.get(position).getName());
			//设置是否已经完成交易
			if (mList.get(position).getGarage_certified_status()==20) {
				holder.mh_iv_ifpay_repair.setVisibility(View.VISIBLE);
			}
			
			if (mList.get(position).getGarage_certified_status()!=20) {
				holder.mh_iv_ifpay_repair.setVisibility(View.GONE);
			}
			
			
			//设置按钮文字 完成/删除
			buttons=mList.get(position).getButtons();
			
			// Only the first key is read here. complete shows bt_ok, delete shows bt_reselect, and
			// an empty or null list hides both while the container stays visible.
			if (buttons!=null&&buttons.size()!=0) {
				
				holder.cc.setVisibility(View.VISIBLE);
					if (buttons.get(0).equals("complete")) {
						holder.bt_reselect_repair.setVisibility(View.GONE);
						holder.bt_ok_repair.setVisibility(View.VISIBLE);
						setButtonText(0, holder.bt_ok_repair, position);
					}
					if(buttons.get(0).equals("delete")) {
						holder.bt_ok_repair.setVisibility(View.GONE);
						holder.bt_reselect_repair.setVisibility(View.VISIBLE);
						setButtonText(0, holder.bt_reselect_repair, position);
					}
			}else {
				holder.cc.setVisibility(View.VISIBLE);
				holder.bt_reselect_repair.setVisibility(View.GONE);
				holder.bt_ok_repair.setVisibility(View.GONE);
			}
		
			
			
			
			//为导航按钮设置监听器
			holder.bt_daohang_repair.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The captured position is read against mList at click time, so the order used
					// is whatever sits at that position in the current list.
					lng=mList.get(position).getLng();
					lat=mList.get(position).getLat();
					address=mList.get(position).getAddress();
					distance=mList.get(position).getDistance();
					stationName=mList.get(position).getName();
					// Splits at the first '-', so 'CityA-Road 5' gives city 'CityA' and detail
					// 'Road 5'. Without a '-', indexOf returns -1, Math.max makes the city empty,
					// and detail becomes the whole address.
					city=address.substring(0,Math.max(address.indexOf("-"),0));
					detail=address.substring(address.indexOf("-")+1,address.length());
					
					if (mIntent==null) {
						mIntent=new Intent();
					}
					mIntent.putExtra("flag", "mh_driver_details");
					// With empty coordinates, BaiDuMap starts a geocode request. Its listener
					// writes the lat and lng fields later, when the result arrives, and then
					// opens the map.
					if (!lng.equals("")&&!lat.equals("")) {
						mIntent.putExtra("lng", lng);
						mIntent.putExtra("lat", lat);
					}else {
						BaiDuMap();
						mIntent.putExtra("lng", lng);
						mIntent.putExtra("lat", lat);
					}
					mIntent.putExtra("lng", lng);
					mIntent.putExtra("lat", lat);
					mIntent.putExtra("address", address);
					mIntent.putExtra("distance", distance);
					mIntent.putExtra("name", stationName);
					mIntent.setClass(mContext, MHMapAct.class);
					// The map starts here only when the coordinates are non-empty. When BaiDuMap
					// was called instead, its geocode listener starts the activity once the result
					// arrives.
					if (!lng.equals("")&&!lat.equals("")) {
						mContext.startActivity(mIntent);
					}
				}
			});
			//为打电话按钮设置监听器
			holder.bt_bt_call_repair.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tel=mList.get(position).getPhone();
					// An empty phone number shows a notice dialog. Otherwise ACTION_DIAL opens the
					// dialer with the number filled in, without placing the call.
					if(tel.equals("")){
						CustomDialogs.failDialog(mContext, "提示", "暂未提供联系方式");
					}else{
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:"+tel));
						mContext.startActivity(intent);
					}
				}
			});
			
			
			
			//设置距离
			holder.distanceText_repair.setText(mList.get(position).getDistance());
			//设置农机名称
			holder.mh_tv_alvetia_repair.setText(mList.get(position).getMachinery());
			//设置问题描述
			holder.wentimiaoshu_repair.setText(mList.get(position).getDescription());
		}
		return convertView;
	}

	// 根据按钮类型设置文字、标记和点击事件
	private void setButtonText(int indexs, final Button button, final int position) {
		
		// Maps the key at indexs to an action index, sets the label, stores the index in the tag
		// and attaches the listener. An index beyond the key list throws at the first get and is
		// caught, so the button is left untouched.
		try {
			if(buttons.get(indexs).equals("cancel")) {
				index = 0;
			}else if(buttons.get(indexs).equals("dial_phone")) {
				index=1;
			}else if(buttons.get(indexs).equals("complete")){
				index=2;
			}else if(buttons.get(indexs).equals("delete")){
				index=3;
			}else if(buttons.get(indexs).equals("comment")){
				index=4;
			}
			button.setText(button_text[index]);
			// The tag carries the action index to the click listener, because the shared index
			// field will have been reassigned by later bindings before the click happens.
			button.setTag(index);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int id=mList.get(position).getId();
					String avatar=mList.get(position).getAvatar();
					String name=mList.get(position).getName();
					int	garage_certified_status=mList.get(position).getGarage_certified_status();
					String updated=mList.get(position).getUpdated();
					String expense=mList.get(position).getExpense();
					// Comment (index 4) copies the order's fields into a new bean and posts what
					// 3, with the bean in obj and the order id in arg1. Every other index goes to
					// onClickEvent.
					if((Integer) button.getTag()==4){ // 如果是评价
					
					MHOrderYesContentBean mmOrderYesContentBean=new MHOrderYesContentBean();
					mmOrderYesContentBean.setId(id);
					mmOrderYesContentBean.setAvatar(avatar);
					mmOrderYesContentBean.setName(name);
					mmOrderYesContentBean.setGarage_certified_status(garage_certified_status);
					mmOrderYesContentBean.setUpdated(updated);
					mmOrderYesContentBean.setExpense(expense);
					message = new Message();
					message.what = 3;
					message.obj = mmOrderYesContentBean;
					message.arg1 = id;
					mHandler.sendMessage(message);
					}else {
						onClickEvent(id, (Integer) button.getTag(), position);
					}
					
				}
			});
		} catch (IndexOutOfBoundsException e) {

		}


	}

	// 响应按钮点击事件
	private void onClickEvent(int id, int index, int position) {
		
		// Cancel posts what 1 and delete posts what 0, both with position in arg1 and order id in
		// arg2. Complete posts what 2 with the id in arg1, dial opens the dialer without a
		// message, and indexes outside 0 to 3 do nothing.
		switch (index) {
		case 0:
			ShowMessage.showToast(mContext, "取消" + id);
			message = new Message();
			message.what = 1;
			message.arg1 = position;
			message.arg2 = id;
			mHandler.sendMessage(message);
			break;
		case 1:
			tel=mList.get(position).getPhone();
			if(tel.equals("")){
				CustomDialogs.failDialog(mContext, "提示", "暂未提供联系方式");
			}else{
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:"+tel));
				mContext.startActivity(intent);
			}
			break;
		case 2:
			ShowMessage.showToast(mContext, "维修完成" + id);
			message = new Message();
			message.what = 2;
			message.arg1 = id;
			mHandler.sendMessage(message);
			break;
		case 3:
			message = new Message();
			message.what = 0;
			message.arg1 = position;
			message.arg2 = id;
			mHandler.sendMessage(message);
			break;
		 
		}

	}
	/** 设置List数据 */
	public void setModeData(List<MHOrderYesContentBean> list) {
		// Appends to the current list, which must be non-null. The caller then has to call
		// notifyDataSetChanged to refresh the rows.
		mList.addAll(list);
	}

	/** 设置List数据（通知更新--内容case） */
	public void setNotifyData(List<MHOrderYesContentBean> list) {
		// Swaps in the given list reference without refreshing. The caller must call
		// notifyDataSetChanged afterwards.
		mList = list;
	}
	
	/**
	 * Geocodes city and detail. The listener stores the found coordinates in lat and lng, puts
	 * them into mIntent and starts MHMapAct. If no location is found, lat and lng keep the values
	 * read from the order and the activity still opens. The GeoCoder is destroyed after its one
	 * result.
	 */
	private void BaiDuMap() {
		// 初始化搜索对象
		final GeoCoder geocode = GeoCoder.newInstance();
		// 定义地址搜索所需参数
		GeoCodeOption GeoOption = new GeoCodeOption().city(city).address(detail);
		geocode.geocode(GeoOption);
		// 实时监听地址搜索结果
		geocode.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result != null && result.getLocation() != null) {
					System.out.println("地理编码查询结果"+result.getLocation().latitude);
					lat = result.getLocation().latitude + "";
					lng = result.getLocation().longitude + "";
				}
				mIntent.putExtra("lng", lng);
				mIntent.putExtra("lat", lat);
				mContext.startActivity(mIntent);
				geocode.destroy();
			}
		});
	}
	
	/**
	 * One holder serves both layouts. Only the fields of the inflated layout are set, and the
	 * others stay null.
	 */
	class ViewHolder {
		TextView tv_number,tv_time_year;
		ImageView image_avatar ,mh_iv_ifpay_repair;
		TextView tv_name,tv_rz,tv_time,tv_fen,tv_distance,tv_brands,mh_pingfen_number;
		TextView tv_categorys;
		RatingBar ratingBar;
		RelativeLayout buttonLayout;	
		Button btn_one,btn_two,btn_three;
		//修理厂
		Button bt_reselect_repair,bt_daohang_repair,bt_ok_repair,bt_bt_call_repair;
		CircleImageView iageView_repair;
		TextView tv_number_repair,tv_time_repair,nameText1_repair,distanceText_repair,mh_tv_alvetia_repair,wentimiaoshu_repair;
		//未付款和已付款   删除和完成
		LinearLayout cc;
	}
	
	

}
