/*
 * Supplies the rows of a home-screen list whose look depends on an identity string given through
 * setIdentity: repair, garage, wmall, driver, operation, news, agency, used_buy or used_transfer.
 * When no recycled row is passed in, getView calls one builder method for that identity. The
 * builder inflates a layout, stores its subviews in a ViewHoler, attaches the holder as the view's
 * tag, and leaves the new row in the shared view field. getView then runs the binding branch for
 * the same identity, copying fields of the MainIndexDataBean at that position into the holder's
 * views, and returns the view field. setIdentity must be called before the first getView, because
 * every branch compares Aliass with equals.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.MainIndexDataBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.tt.tools.UnitConverterTools;

import java.util.ArrayList;

/**
 * 新版首页
 *
 */
public class NewIndex_list_adapter extends BaseAdapter {
	/**
	 * The row being produced. getView first sets it to convertView, a builder may replace it with
	 * a freshly inflated layout, and getView returns it.
	 */
	private View view = null;
	private boolean isSave=false;
	/**
	 * The list is kept by reference; getCount and getItem treat a null list as empty.
	 */
	private ArrayList<MainIndexDataBean> datas_bean_list =null;
	private String Alias="";
	/**
	 * The identity set by setIdentity; it selects both the builder and the binding branch in
	 * getView.
	 */
	private String Aliass;
	/**
	 * Holds "qg" or "zr". It is written only while a used_buy or used_transfer row is being built,
	 * and it decides the title prefix, which views are visible and whether a picture is loaded.
	 */
	private String mFlag = "qg"; //默认是求购
	Context context;
	
	
	/**
	 * Stores the context used for inflating, image loading and starting the dialer, together with
	 * the data list and the isSave flag.
	 */
	public NewIndex_list_adapter(Context context,
			ArrayList<MainIndexDataBean> datas_bean_list,
			boolean isSave)
	{
		super();
		this.context = context;
		this.datas_bean_list = datas_bean_list;
		this.isSave=isSave; 
	}
	

	@Override
	public int getCount() {
		return datas_bean_list==null?0:datas_bean_list.size();
	}
	/**
	 * The accepted values are the nine strings tested in getView; any other value builds no layout
	 * and binds nothing.
	 */
	public void setIdentity(String string) {
		this.Aliass=string;
	}

	@Override
	public Object getItem(int position) {
		// With a list present, an out-of-range position throws IndexOutOfBoundsException from
		// ArrayList.get.
		return datas_bean_list==null?null:datas_bean_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row already carries the holder made by a builder in its tag, so only a
		// missing row goes through a builder.
		view = convertView;
		ViewHoler hoder ;
		// driver and operation share the driver_operation builder, and news and agency share
		// news_agency, so each pair uses the same layout and holder fields.
		if (view == null) {
			hoder = new ViewHoler();
			
			//维修
			  if(Aliass.equals("repair")){ repair(hoder);}
			//司机
				if(Aliass.equals("garage")){ garage(hoder);}
			//微商城
				if(Aliass.equals("wmall")){ wmall(hoder);}
			//司机
				if(Aliass.equals("driver")){ driver_operation(hoder);}
			//作业
				if(Aliass.equals("operation")){ driver_operation(hoder);}
				//资讯
				if(Aliass.equals("news")){ news_agency(hoder);}
				if(Aliass.equals("agency")){ news_agency(hoder);}
				
				// mFlag is set before the builder runs because used_buy_used_transfer reads it to
				// choose which views to hide.
				if(Aliass.equals("used_buy")){
					mFlag ="qg";
					used_buy_used_transfer(hoder); }
				if(Aliass.equals("used_transfer")){
					mFlag = "zr";
					used_buy_used_transfer(hoder); }
		} else {
			hoder = (ViewHoler) view.getTag();
		}
		
		// news reads getThumbnail and agency reads getThumb. A null or empty URL falls back to the
		// newlist_img drawable, and pc_bjzl_tx is shown while a remote image loads.
		if(Aliass.equals("news")||Aliass.equals("agency")){
			String image_url=null;
			if(Aliass.equals("news")){
				image_url=datas_bean_list.get(position).getThumbnail();
			}else{
				image_url=datas_bean_list.get(position).getThumb();
			}
			if(null!=image_url&&!"".equals(image_url)){
				Glide.with(context)
				.load(image_url)
				.dontAnimate()
				.placeholder(R.drawable.pc_bjzl_tx)
				.into(hoder.ershou_mhimageviewname);
			}else{
				Glide.with(context)
				.load(R.drawable.newlist_img)
				.dontAnimate()
				.into(hoder.ershou_mhimageviewname);
			}
			hoder.ershou_nameText1.setText(datas_bean_list.get(position).getTitle());
			hoder.ershou_tv_income.setText(datas_bean_list.get(position).getColumn());
			// Appending "" turns the value into text before it is handed to setText.
			hoder.ershou_tv_juli.setText(datas_bean_list.get(position).getZan()+"");
			
		
		
			
		}
		// 求购  转让适配器
		if (Aliass.equals("used_buy") || Aliass.equals("used_transfer")){
			// Both modes build the content line as prefix, count, "台/", year and "年"; with a count
			// of 3 in the zr mode it starts "转让3台/".
			int number = datas_bean_list.get(position).getNumber();
			String publishYear = datas_bean_list.get(position).getPurchased_year();
			// In the qg mode no picture is loaded, since the builder hid the image view for that
			// mode.
			if (mFlag.equals("qg")){
				hoder.buy_transfer_used_buy_titleTextView.setText("求购"+datas_bean_list.get(position).getTitle());
				hoder.buy_transfer_used_buy_contentTextView.setText("求购"+number +"台/"+publishYear+"年");
			}else{
				hoder.buy_transfer_used_buy_contentTextView.setText("转让"+number +"台/"+publishYear+"年");
				// 标题
				hoder.buy_transfer_used_buy_titleTextView.setText("转让"+datas_bean_list.get(position).getTitle());
				//显示图片
				String url = datas_bean_list.get(position).getThumbnail();
				// An empty URL loads the fallback drawable. A null URL matches neither this test
				// nor the next, so nothing is loaded.
				if ("".equals(url) && context!= null){
					Glide.with(context).load(R.drawable.newlist_img).into(hoder.buy_transfer_used_buy_imageView);
				}
				if (url != null && !url.equals("") && context != null) {
					// override(100,50) has Glide decode the picture at 100 by 50 pixels, and
					// crossFade fades it in over the placeholder.
					Glide.with(context).load(url).placeholder(R.drawable.newlist_img).override(100,50).crossFade().into(hoder.buy_transfer_used_buy_imageView);
				}
			}
			
			String price = datas_bean_list.get(position).getPrice();
			// A price of exactly "0" shows "面议" (negotiable); any other text gets "元" appended, so
			// "1200" becomes "1200元".
			if (price.equals("0")){
				// 价格 面议
				hoder.buy_transfer_used_buy_priceTextView.setText("面议");
			}else{
				hoder.buy_transfer_used_buy_priceTextView.setText(price+"元");
			}
			
			//				 距离  单位km
			
			String distance = datas_bean_list.get(position).getDistance();
			// Non-empty text goes through Double.parseDouble, which throws NumberFormatException
			// if the text is not a number. The parsed value is passed to UnitConverterTools.round
			// with 2 and shown with " 公里"; empty text shows "未知".
			if (!distance.equals("")){
				double s = Double.parseDouble(distance);
				double dis = UnitConverterTools.round(s, 2);
				hoder.buy_transfer_used_buy_distanceTextView.setText(dis +" 公里");
			}else{
				hoder.buy_transfer_used_buy_distanceTextView.setText("未知");
			}
			
			// The listener captures the final position and reads the mobile number only when
			// tapped, so it uses the bean present at click time.
			hoder.buy_transfer_used_buy_telImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String tel = datas_bean_list.get(position).getMobile();
					// An empty number opens a failure dialog saying no contact information has
					// been given yet, and the dialer is not started.
					if (tel.equals("")){
						CustomDialogs.failDialog(context, "提示", "暂未提供联系方式");
					}else{
						// 拔打电话
						Intent intent = new Intent();
						// ACTION_DIAL only opens the dialer with the number filled in; it does not
						// place the call.
						intent.setAction(Intent.ACTION_DIAL);
						// The number becomes a tel: URI, e.g. "tel:" followed by the stored
						// digits.
						intent.setData(Uri.parse("tel:"+tel));
						context.startActivity(intent);
						// The shared flag is cleared only after the dialer has been launched.
						Constant.isSecondHandSelected = false;
					}
				}
			});
		}
		
		
		// Driver rows show the name, the work-type and cooperative icons and labels, and the
		// certification badge; a certified status of 0 hides the badge and any other value shows
		// it.
		if (Aliass.equals("driver")) {
			hoder.driver_operation_nameTextView.setText(datas_bean_list.get(position).getName());
			hoder.driver_operation_icon_one.setBackgroundResource(R.drawable.dd_worktype);
			hoder.driver_operation_icon_two.setBackgroundResource(R.drawable.dd_hezuoshe);
			hoder.driver_operation_bjImageView.setVisibility(View.GONE);
			if(datas_bean_list.get(position).getDriver_certified_status()==0){
				hoder.driver_operation_rzTextView.setVisibility(View.GONE);
			}else{
				hoder.driver_operation_rzTextView.setVisibility(View.VISIBLE);
			}
			hoder.driver_operation_address.setText("作业类型：");
			hoder.driver_operation_bjTime.setText("合作社：");
			
			hoder.driver_operation_addressTextView.setText(datas_bean_list.get(position).getOperation_type());
			hoder.driver_operation_bjTimeTextView.setText(datas_bean_list.get(position).getDate_range());
			String driver_contentText = datas_bean_list.get(position).getCrop();
			// A null or empty crop hides the content line instead of leaving an empty gap.
			if(null==driver_contentText||"".equals(driver_contentText)){
				hoder.driver_operation_contentTextView.setVisibility(View.GONE);
			}else{
				hoder.driver_operation_contentTextView.setVisibility(View.VISIBLE);
				hoder.driver_operation_contentTextView.setText(driver_contentText);
			}
			hoder.driver_operation_iv_gq.setVisibility(View.GONE);
			// A distance such as "5.2" is shown as "距您5.2公里"; a null or empty distance hides the
			// view.
			String distance = datas_bean_list.get(position).getDistance();
			if(null==distance||distance.equals("")){
				hoder.driver_operation_distanceTextView.setVisibility(View.GONE);
			}else{
				hoder.driver_operation_distanceTextView.setVisibility(View.VISIBLE);
				hoder.driver_operation_distanceTextView.setText("距您"+distance+"公里");
			}
			// A missing or empty avatar URL loads the default pc_bjzl_tx drawable directly.
			if(datas_bean_list.get(position).getAvatar()!=null&&!datas_bean_list.get(position).getAvatar().equals("")){
				Glide.with(context)
				.load(datas_bean_list.get(position).getAvatar())
				.dontAnimate()
				.placeholder(R.drawable.pc_bjzl_tx)
				.into(hoder.driver_operation_imageView);
			}else{
				Glide.with(context)
				.load(R.drawable.pc_bjzl_tx)
				.dontAnimate()
				.into(hoder.driver_operation_imageView);
			}
			
		}
		// Operation rows reuse the driver layout but fill it from contact, address, description
		// and date range, with the location and quote-deadline labels and icons.
		if (Aliass.equals("operation")) {
			hoder.driver_operation_nameTextView.setText(datas_bean_list.get(position).getContact());
			hoder.driver_operation_icon_one.setBackgroundResource(R.drawable.dd_zydz);
			hoder.driver_operation_icon_two.setBackgroundResource(R.drawable.dd_lb_bjjz);
			hoder.driver_operation_address.setText("作业地点：");
			hoder.driver_operation_bjTime.setText("报价截止：");
			hoder.driver_operation_addressTextView.setText(datas_bean_list.get(position).getAddress());
	
			String task_contentText = datas_bean_list.get(position).getDescription();
			if(null==task_contentText||"".equals(task_contentText)){
				hoder.driver_operation_contentTextView.setVisibility(View.GONE);
			}else{
				hoder.driver_operation_contentTextView.setVisibility(View.VISIBLE);
				hoder.driver_operation_contentTextView.setText(task_contentText);
			}
			hoder.driver_operation_bjImageView.setVisibility(View.GONE);
			// The grower certification status drives the same badge that driver rows drive from
			// the driver status.
			if (datas_bean_list.get(position).getGrower_certified_status()==0) {
				hoder.driver_operation_rzTextView.setVisibility(View.GONE);
			}else{
				hoder.driver_operation_rzTextView.setVisibility(View.VISIBLE);
			}
			String LbTime=datas_bean_list.get(position).getDate_range();
			
			
			hoder.driver_operation_timeTextView.setText(LbTime);
			hoder.driver_operation_iv_gq.setVisibility(View.GONE);
			String distance = datas_bean_list.get(position).getDistance();
			if(null==distance||distance.equals("")){
				hoder.driver_operation_distanceTextView.setVisibility(View.GONE);
			}else{
				hoder.driver_operation_distanceTextView.setVisibility(View.VISIBLE);
				hoder.driver_operation_distanceTextView.setText("距您"+distance+"公里");
			}
			if(datas_bean_list.get(position).getAvatar()!=null&&!datas_bean_list.get(position).getAvatar().equals("")){
				Glide.with(context)
				.load(datas_bean_list.get(position).getAvatar())
				.dontAnimate()
				.placeholder(R.drawable.pc_bjzl_tx)
				.into(hoder.driver_operation_imageView);
			}else{
				Glide.with(context)
				.load(R.drawable.pc_bjzl_tx)
				.dontAnimate()
				.into(hoder.driver_operation_imageView);
			}
			
		}
		// Repair rows trim the avatar URL before testing it, so a URL made only of spaces uses the
		// newlist_img fallback.
		if (Aliass.equals("repair")) {
			String repair_imaurl =datas_bean_list.get(position).getAvatar().toString().trim();
			if(null!=repair_imaurl&&!"".equals(repair_imaurl)){
				Glide.with(context)
				.load(repair_imaurl)
				.dontAnimate()
				.placeholder(R.drawable.pc_bjzl_tx)
				.into(hoder.repair_imageView);
			}else{
				Glide.with(context)
				.load(R.drawable.newlist_img)
				.dontAnimate()
				.into(hoder.repair_imageView);
			}
			// Deposit 0 hides the deposit icon and 1 shows it; any other value leaves whatever
			// visibility the recycled row had.
			if(datas_bean_list.get(position).getDeposit()==0){
				hoder.repair_mh_iv_ifpay.setVisibility(View.GONE);
			}
			if(datas_bean_list.get(position).getDeposit()==1){
				hoder.repair_mh_iv_ifpay.setVisibility(View.VISIBLE);
			}
			if(datas_bean_list.get(position).getName()==""){
				hoder.repair_nameText2.setText("");
			}else{
			hoder.repair_nameText2.setText(datas_bean_list.get(position).getName());
			}
			hoder.repair_wentimiaoshu.setText(datas_bean_list.get(position).getDescription());
			// Only an empty distance blanks the field; otherwise the text gets "km" appended, e.g.
			// "3" becomes "距您3km".
			if("".equals(datas_bean_list.get(position).getDistance())){
				hoder.repair_distanceText.setText("");
			}else{
			hoder.repair_distanceText.setText("距您"+datas_bean_list.get(position).getDistance() + "km");
			}
			if(datas_bean_list.get(position).getPublished()==""){
				hoder.repair_timeText.setText("");
			}else{
				hoder.repair_timeText.setText(datas_bean_list.get(position).getPublished());
			}
			if(datas_bean_list.get(position).getMachinery()==""){
				hoder.repair_mh_tv_alvetia.setText("");
			}else{
				hoder.repair_mh_tv_alvetia.setText(datas_bean_list.get(position).getMachinery());
			}
		}
		// Garage rows: a certified status of 10 hides the badge and 20 shows it; other values
		// leave the badge as it was.
		if (Aliass.equals("garage")) {
			
			if(position==datas_bean_list.size()+1){
			}
			hoder.garage_nameText1.setText(datas_bean_list.get(position).getName());
			int garage_count =datas_bean_list.get(position).getGarage_certified_status();
			if(garage_count==10){
				hoder.garage_rzText.setVisibility(View.GONE);
			}else if(garage_count==20){
				hoder.garage_rzText.setVisibility(View.VISIBLE);
			}
			
			String garaga_imurl = datas_bean_list.get(position).getAvatar().toString().trim();
			if(null!=garaga_imurl&&!"".equals(garaga_imurl)){
				Glide.with(context)
				.load(garaga_imurl)
				.dontAnimate()
				.placeholder(R.drawable.newlist_img)
				.into(hoder.garage_iv_mhimageviewname);
			}else{
				Glide.with(context)
				.load(R.drawable.newlist_img)
				.dontAnimate()
				.into(hoder.garage_iv_mhimageviewname);
			}
			// The bar receives the raw rating, while the text beside it shows that rating divided
			// by 2 followed by "分".
			hoder.garage_rationgBar.setRating(datas_bean_list.get(position).getRating());//总分10表示5
			hoder.garage_tv_pingfen.setText(datas_bean_list.get(position).getRating()/2+"分");
			// An empty founding value blanks the field; otherwise it is prefixed with "成立于"
			// (founded in).
			if("".equals(datas_bean_list.get(position).getFounded_in())){
				hoder.garage_tv_income.setText("");
			}else{
				hoder.garage_tv_income.setText("成立于"+datas_bean_list.get(position).getFounded_in());
			}
			// A null distance is shown as "0公里"; an empty one is shown as just "公里".
			if(datas_bean_list.get(position).getDistance()==null){
				hoder.garage_tv_juli.setText(0+"公里");
			}else{
				hoder.garage_tv_juli.setText(datas_bean_list.get(position).getDistance()+"公里");
			}
			
			// Brands and categories are placed in the two detail lines of the garage layout.
			hoder.garage_addressText.setText(datas_bean_list.get(position).getBrands());
			hoder.garage_bjTimeText.setText(datas_bean_list.get(position).getCategories());
		}
		// Micro-mall rows load the trimmed photo URL, then show the name, the inquiry count after
		// "沟通人数", the price after "价格：" and the attention count after "关注度".
		if(Aliass.equals("wmall")){
			String mall_url =datas_bean_list.get(position).getPhoto().toString().trim();
			if(null!=mall_url&&!"".equals(mall_url)){
				Glide.with(context)
				.load(mall_url)
				.dontAnimate()
				.placeholder(R.drawable.pc_bjzl_tx)
				.into(hoder.index_mhimageviewname);
			}else{
				Glide.with(context)
				.load(R.drawable.newlist_img)
				.dontAnimate()
				.into(hoder.index_mhimageviewname);
			}
			hoder.index_nameText1.setText(datas_bean_list.get(position).getName());
			hoder.index_tv_income.setText("沟通人数  "+datas_bean_list.get(position).getInquiry());
			hoder.index_tv_pingfen.setText("价格："+datas_bean_list.get(position).getPrice());
			hoder.index_tv_juli.setText("关注度"+datas_bean_list.get(position).getAttention());
		}
		// Returns either the recycled row or the layout that a builder has just inflated.
		return view;
	}
	
	//资讯页面
	private void news_agency(ViewHoler hoder){
		// Inflates index_qgandzr and keeps the image, title, column and like-count views.
		view = View.inflate(context, R.layout.index_qgandzr, null);
		hoder.ershou_mhimageviewname = (ImageView) view.findViewById(R.id.ershou_mhimageviewname);
		hoder.ershou_nameText1 = (TextView) view.findViewById(R.id.ershou_nameText1);
		hoder.ershou_tv_income = (TextView) view.findViewById(R.id.ershou_tv_income);
		hoder.ershou_tv_juli    = (TextView) view.findViewById(R.id.ershou_tv_juli);	
		view.setTag(hoder);
	}
	//	二手页面-求购,转让
	private void used_buy_used_transfer(ViewHoler hoder){
		// The qg mode hides the product picture and shows the xian and phone images; the zr mode
		// does the reverse. mFlag must be set before this method is called.
		view = View.inflate(context, R.layout.adapter_searchsecond_moban, null);
		hoder.buy_transfer_used_buy_imageView = (ImageView) view.findViewById(R.id.imageView);
		hoder.buy_transfer_used_buy_titleTextView= (TextView) view.findViewById(R.id.titleTextView);
		hoder.buy_transfer_used_buy_contentTextView = (TextView) view.findViewById(R.id.contentTextView);
		hoder.buy_transfer_used_buy_distanceTextView = (TextView) view.findViewById(R.id.distanceTextView);
		hoder.buy_transfer_used_buy_priceTextView = (TextView) view.findViewById(R.id.priceTextView);
		hoder.buy_transfer_used_buy_telImageView = (ImageView) view.findViewById(R.id.telImage);
		hoder.buy_transfer_used_buy_xianImageView = (ImageView) view.findViewById(R.id.xianImage);
		if (mFlag.equals("qg")){
			hoder.buy_transfer_used_buy_imageView.setVisibility(View.GONE);
			hoder.buy_transfer_used_buy_xianImageView.setVisibility(View.VISIBLE);
			hoder.buy_transfer_used_buy_telImageView.setVisibility(View.VISIBLE);
		}else if (mFlag.equals("zr")){
			hoder.buy_transfer_used_buy_imageView.setVisibility(View.VISIBLE);
			hoder.buy_transfer_used_buy_xianImageView.setVisibility(View.GONE);
			hoder.buy_transfer_used_buy_telImageView.setVisibility(View.GONE);
		}
		view.setTag(hoder);
	}
	//司机根据操作状态
	private void driver_operation(ViewHoler hoder){
		// Shared by driver and operation rows. It collects the labels, values and icons that the
		// binding code relabels for each identity.
		view = View.inflate(context, R.layout.adapter_ddlist_item, null);
		hoder.driver_operation_imageView = (CircleImageView) view.findViewById(R.id.imageView);
		hoder.driver_operation_rzTextView = (TextView) view.findViewById(R.id.rzText);
		hoder.driver_operation_nameTextView = (TextView) view.findViewById(R.id.nameText1);
		hoder.driver_operation_distanceTextView = (TextView) view.findViewById(R.id.distanceText);
		hoder.driver_operation_bjImageView = (ImageView) view.findViewById(R.id.bjImage);
		hoder.driver_operation_timeTextView = (TextView) view.findViewById(R.id.timeText);
		hoder.driver_operation_contentTextView = (TextView) view.findViewById(R.id.contentText);
		hoder.driver_operation_addressTextView = (TextView) view.findViewById(R.id.addressText);
		hoder.driver_operation_bjTimeTextView = (TextView) view.findViewById(R.id.bjTimeText);
		hoder.driver_operation_address = (TextView) view.findViewById(R.id.address);
		hoder.driver_operation_bjTime = (TextView) view.findViewById(R.id.time);
		hoder.driver_operation_icon_one = (ImageView) view.findViewById(R.id.icon_one);
		hoder.driver_operation_icon_two = (ImageView) view.findViewById(R.id.icon_two);
		hoder.driver_operation_iv_gq = (ImageView) view.findViewById(R.id.gqImage);
		hoder.linear = (LinearLayout) view.findViewById(R.id.driverLinear);
		// view.GONE reaches the static View.GONE constant through the instance.
		hoder.linear.setVisibility(view.GONE);
		view.setTag(hoder);
	}
//**维修启动
	private void repair(ViewHoler hoder){
		// Hides the aaa container, the cc container and the three extra images, so a repair row
		// shows only avatar, name, deposit icon, machinery, distance, time and description.
		view = View.inflate(context, R.layout.mh_repairlistact_adapter, null);
		hoder.linear = (LinearLayout) view.findViewById(R.id.aaa);
		hoder.linear.setVisibility(View.GONE);
		
		hoder.repair_imageView = (CircleImageView) view.findViewById(R.id.wx_imageView2);
		hoder.repair_rzText2 = (ImageView) view.findViewById(R.id.rzText2);//认证
		hoder.repair_nameText2 = (TextView) view.findViewById(R.id.nameText2);
		hoder.repair_mh_iv_ifpay = (ImageView) view.findViewById(R.id.mh_iv_ifpay);//有无定金
		hoder.repair_mh_tv_alvetia = (TextView) view.findViewById(R.id.mh_tv_alvetia);
		hoder.repair_distanceText = (TextView) view.findViewById(R.id.distanceText);//距离
		hoder.repair_timeText = (TextView) view.findViewById(R.id.timeText);
		hoder.repair_wentimiaoshu = (TextView) view.findViewById(R.id.wentimiaoshu);
		hoder.repair_iv1 = (ImageView) view.findViewById(R.id.iv1);
		hoder.repair_iv2 = (ImageView) view.findViewById(R.id.iv2);
		hoder.repair_iv3 = (ImageView) view.findViewById(R.id.iv3);
		hoder.repair_cc= (LinearLayout) view.findViewById(R.id.cc);
		hoder.repair_cc.setVisibility(View.GONE);
		hoder.repair_iv1.setVisibility(View.GONE);
		hoder.repair_iv2.setVisibility(View.GONE);
		hoder.repair_iv3.setVisibility(View.GONE);
		view.setTag(hoder);
	}
	private void garage(ViewHoler hoder){
		// The garage row uses the mh_driverlistact_adapter layout, with a RatingBar and the text
		// fields for score, founding, distance, brands and categories.
		view = View.inflate(context, R.layout.mh_driverlistact_adapter, null);		
		hoder.garage_iv_mhimageviewname  = (ImageView) view.findViewById(R.id.iv_mhimageviewname);
		hoder.garage_nameText1  = (TextView) view.findViewById(R.id.nameText1);
		hoder.garage_rzText             = (TextView) view.findViewById(R.id.rzText);
		hoder.garage_rationgBar =(RatingBar)view.findViewById(R.id.rationgBar);
		hoder.garage_tv_pingfen            = (TextView) view.findViewById(R.id.tv_pingfen);
		hoder.garage_tv_income      = (TextView) view.findViewById(R.id.tv_income);
		hoder.garage_tv_juli               = (TextView) view.findViewById(R.id.tv_juli);
		hoder.garage_addressText       = (TextView) view.findViewById(R.id.addressText);
		hoder.garage_bjTimeText          = (TextView) view.findViewById(R.id.bjTimeText);
		view.setTag(hoder);
	}
	//微商城
	private void wmall(ViewHoler hoder) {
		// Collects the picture and four text views of the micro-mall row.
		view = View.inflate(context, R.layout.index_weishangcheng_item, null);		
		hoder.index_mhimageviewname  =  (ImageView) view.findViewById(R.id.index_mhimageviewname);
		hoder.index_nameText1 = (TextView) view.findViewById(R.id.index_nameText1 );
		hoder.index_tv_pingfen = (TextView) view.findViewById(R.id.index_tv_pingfen);
		hoder.index_tv_income = (TextView) view.findViewById(R.id.index_tv_income);
		hoder.index_tv_juli = (TextView) view.findViewById(R.id.index_tv_juli);
		view.setTag(hoder);
	}
	
	/**
	 * One holder type serves every layout. Each builder fills only its own group of fields, and
	 * all other fields stay null in that holder.
	 */
	class ViewHoler {
		TextView nameTextView,timeTextView;	
		TextView rzText;
		CircleImageView imageView;
		TextView distanceText, timeText;
		TextView addressText, contentTextView, distanceTextView;
		LinearLayout linear;
		
		TextView nameText1;
		ImageView index_mhimageviewname;
		
		TextView index_nameText1, index_tv_pingfen, index_tv_income, index_tv_juli;
		
		
		/**
		 * Views filled by repair and read by the repair branch of getView.
		 */
		CircleImageView repair_imageView;
		ImageView repair_rzText2;
		LinearLayout repair_cc;
		ImageView repair_iv1,repair_iv2,repair_iv3;
		TextView repair_distanceText,repair_timeText,repair_wentimiaoshu;
		TextView repair_nameText2;
		ImageView repair_mh_iv_ifpay;
		TextView repair_mh_tv_alvetia;
		
		/**
		 * Views filled by garage.
		 */
		ImageView garage_iv_mhimageviewname;
		TextView garage_nameText1,garage_rzText;
		RatingBar garage_rationgBar;
		TextView garage_addressText,garage_bjTimeText,garage_tv_income,garage_tv_juli,garage_tv_pingfen;
		//二手
		TextView ershou_nameText1;
		/**
		 * Views filled by news_agency for news and agency rows.
		 */
		ImageView ershou_mhimageviewname;
		TextView ershou_tv_income,ershou_tv_juli;		
		//求购、转让
		ImageView buy_transfer_used_buy_imageView;
		TextView buy_transfer_used_buy_titleTextView;
		TextView buy_transfer_used_buy_contentTextView;
		TextView buy_transfer_used_buy_priceTextView;
		TextView buy_transfer_used_buy_distanceTextView;
		ImageView buy_transfer_used_buy_telImageView;
		ImageView buy_transfer_used_buy_xianImageView;

		/**
		 * Views filled by driver_operation and relabelled differently for driver and operation
		 * rows.
		 */
		TextView driver_operation_rzTextView;
		CircleImageView driver_operation_imageView;
		TextView driver_operation_nameTextView;
		TextView driver_operation_distanceTextView;
		ImageView driver_operation_bjImageView;
		TextView driver_operation_timeTextView;
		TextView driver_operation_contentTextView;
		TextView driver_operation_addressTextView;
		TextView driver_operation_bjTimeTextView;
		TextView driver_operation_address;
		TextView driver_operation_bjTime;
		ImageView driver_operation_icon_one;
		ImageView driver_operation_icon_two;
		ImageView driver_operation_iv_gq;
		
	}
}
