/*
 * Shows one repair order's details and actions for either a driver or a repair station, taking the
 * role from wxb_identity in the isLogin preferences. onCreate binds the views and requests the
 * order detail. success() handles every server reply by the tag field, which each request method
 * sets just before sending: 0 detail, 1 republish, 2 cancel or delete, 3 complete. The detail
 * reply is drawn by initDetailsData for drivers and inline in initData for stations, and both fill
 * fields that the click handlers read later. Cancel and delete share one confirm dialog whose
 * sure() callback reads isDele, and the map tap shares mIntent with the geocode listener.
 */
package com.alvetia.ah.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.DDResultBean;
import com.alvetia.ah.bean.MHOrderDetailsBean;
import com.alvetia.ah.bean.MHOrderDetailsRepairContentBean;
import com.alvetia.ah.bean.MHOrderDetailsWaitContentBean;
import com.alvetia.ah.bean.MHOrderYesContentBean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 司机处理订单的详情
 */
public class MHDriverrobwait_details extends BaseActivity implements CustomDialogs.MyDialog, RequestData.MyCallBack{
	private RelativeLayout layout_all;//整个点击区域
	private RelativeLayout layout_one,layout_two;//不要显示的布局
	private RelativeLayout layout_three,layout_four,layout_five,layout_six;
	private TextView mNameText;//订单状态文字
	private TextView tv_income;//时间
	private TextView tv_station,tv_name,tv_time,tv_number,tv_description,tv_tel;//前半部分布局
	private TextView tv_station_text,tv_name_text,tv_time_text,tv_number_text,tv_description_text,tv_tel_text;//后半部分布局
	private ImageView iamge;//后半部分状态图片
	
	//地址所在的布局
	private RelativeLayout layout_location;//位置整个布局
	private TextView tv_location;//赋值
	
	private RelativeLayout ra1=null;//地址整个布局
	/**
	 * City and address parts of address, split on each map tap and read by BaiDuMap for the
	 * geocode.
	 */
	private String substring1;
	private String substring2=null;
	private ImageView jiantouImage=null;
	
	private Button btn_one,btn_two;//按钮布局
	private Button btn_three=null;
	private LinearLayout linear_button;//按钮布局
	
	private TextView name22,name33,name44,name55,name66,name77=null;
	
	/**
	 * Stays 0 when the intent carries no id extra; every request sends it.
	 */
	private int repair_info_id = 0;//传入，获取订单详情数据需要
	
	private PreferenceService mPreference = null;//创建缓存文件
	private String user_key = "";//用户标识
	private int wxb_identity = 1;//1表示用户 2表示维修站

	private ImageView im_status_one,im_status_two,im_status_three;//状态图片
	private TextView tv_status_one,tv_status_two,tv_status_three;//状态对应的文字
	
	private TextView repair_namea22,repair_namea33,repair_name66,repair_namea77=null;//被维修站以后的机器品牌、类型
	private Map<String, Object> mParams = null;
	private MHOrderDetailsBean mResult=null;//完整的接口信息对象
	private MHOrderDetailsRepairContentBean mRepairContentBean=null;//司机状态
	private MHOrderDetailsWaitContentBean mWaitContentBean=null;//待抢单状态
	
	/**
	 * Kept as strings; empty means unknown, and then the map tap geocodes the address before
	 * opening the map.
	 */
	private String lat = "";//纬度
	private String distance ="";//距离
	private String lng = "";//经度
	private String address = "";//地址
	private List<String> buttons  =null;//按钮
	private String order_status_str = "";//订单状态的文字说明
	
	private String station_name = "";//维修站
	private String contact = "";//联系人
	private String tel = "";//联系方式
	private String founded_in = "";//成立时间
	private String staff = "";//规模人数
	private String description = "";//详细说明
	
	/**
	 * Position in button_text last chosen by setButtonText; it is shared across calls, so an
	 * unrecognised button string reuses the position from the previous call.
	 */
	private int index=0;
	/**
	 * Number the station dials, taken from repair_info in initData; the driver's dial action uses
	 * tel instead.
	 */
	private String phone = "";
	/**
	 * Positions 0 to 4 are the values setButtonText stores as each button's tag and onClickEvent
	 * switches on, so this order must match both.
	 */
	private String[] button_text={"取消","拨打电话","维修完成","删除","评价"};
	private boolean isDele = false;//删除标记位
	
	private RequestData mRequestData = null;
	private AlertDialog dialog = null;
	/**
	 * Fee text from the completion dialog; blank input is refused before sending.
	 */
	private String expense = "";
	/**
	 * Request code for the comment screen; a RESULT_OK reply with it reloads the detail.
	 */
	private static final int REQUEST_CODE_DETAILS = 0;
	/**
	 * Shared by the location tap and the geocode listener, which fills in the coordinates and then
	 * starts it.
	 */
	private Intent mIntent=null;
	
	private LinearLayout buttonLayout = null;

	//被维修站重新布局所在的控件
	private View top1=null;//被维修站代接单后的布局(司机);
	private View top_myrepair = null;//重新布局(维修站);
	
	private RelativeLayout repair_ra1 = null;
	private MHOrderDetailsRepairContentBean mylist=null;
	/**
	 * Status from the station's last detail load; onClick reads it to decide what bt_two and
	 * bt_three do.
	 */
	private int Order_status=0;

	private RelativeLayout ccc=null;
	private MHOrderYesContentBean bean=null;
	private String avatar="";
	private String price = "";
	private int garage_certified_status = 0;
	private String updated="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mh_driverrobwait_details);

		// findview has to run first, because setweight needs layout_all and requstData needs the
		// user_key, wxb_identity and repair_info_id that findview reads.
		findview();
		
		setweight();
		initView();
		setTitle("订单详情");
		requstData();
	}
	
	/**
	 * Reads the order id and the user's key and role, binds the views, and shows either the driver
	 * block (top1) or the station block (top_myrepair) with the location row; the three buttons
	 * are wired to this activity's onClick only for stations.
	 */
	private void findview(){
		mIntent = new Intent();
		try {
			repair_info_id =getIntent().getIntExtra("id", 0);//司机端的抢单列表接口传入，用于获取数据
		} catch (NullPointerException e) {
		}//维修站的我的订单中的已接单传入
		
		
		//维修站的地址所在的布局
		layout_location = (RelativeLayout)findViewById(R.id.location_linear);
		
		mPreference = new PreferenceService(this);
		mPreference.open("isLogin");//打开缓存文件
		user_key = mPreference.getString(Constant.USERKEY, "");//获取用户标识
		wxb_identity = mPreference.getInt("wxb_identity", 1);//用户身份
		
		tv_income = (TextView)findViewById(R.id.tv_income);//时间控件
		//前半部分控件
		ra1 = (RelativeLayout)findViewById(R.id.ra1);//地址整个布局
		jiantouImage = (ImageView)findViewById(R.id.jiantouImage);
		tv_station_text = (TextView)findViewById(R.id.name22);
		tv_name_text = (TextView)findViewById(R.id.name33);
		tv_tel_text = (TextView)findViewById(R.id.name44);
		tv_time_text = (TextView)findViewById(R.id.name55);
		tv_number_text = (TextView)findViewById(R.id.name66);
		tv_description_text = (TextView)findViewById(R.id.name77);
		//被维修站重组后布局
		top1=findViewById(R.id.top1);
		top_myrepair=findViewById(R.id.top_myrepair);
		//获取按钮布局
		buttonLayout = (LinearLayout)findViewById(R.id.buttonLayout);
		//维修站的按钮
		btn_one = (Button)findViewById(R.id.bt_one);
		btn_two = (Button)findViewById(R.id.bt_two);
		btn_three = (Button)findViewById(R.id.bt_three);
		
		
		if(wxb_identity==1){
			layout_location.setVisibility(View.GONE);
			top1.setVisibility(View.VISIBLE);
			top_myrepair.setVisibility(View.GONE);
		}
		if(wxb_identity==2){
			layout_location.setVisibility(View.VISIBLE);
			top1.setVisibility(View.GONE);
			top_myrepair.setVisibility(View.VISIBLE);
			btn_one.setOnClickListener(this);
			btn_two.setOnClickListener(this);
			btn_three.setOnClickListener(this);
		}//如果是维修站调用此布局
		
		// Looked up inside top_myrepair because ids such as ra1 and name66 also occur elsewhere in
		// the layout, and an activity-wide lookup returns the first match.
		repair_ra1 = (RelativeLayout)top_myrepair.findViewById(R.id.ra1);
		repair_namea22 = (TextView)top_myrepair.findViewById(R.id.namea22);
		repair_namea33 = (TextView)top_myrepair.findViewById(R.id.namea33);
		repair_name66 = (TextView)top_myrepair.findViewById(R.id.name66);
		repair_namea77 = (TextView)top_myrepair.findViewById(R.id.namea77);
		//初始化控件数据
		tv_station = (TextView)findViewById(R.id.name2);
		tv_name = (TextView)findViewById(R.id.name3);
		tv_tel = (TextView)findViewById(R.id.name4);
		tv_time = (TextView)findViewById(R.id.name5);
		tv_number = (TextView)findViewById(R.id.name6);
		tv_description = (TextView)findViewById(R.id.name7);
		
		layout_all = (RelativeLayout)findViewById(R.id.ra1);//整个布局
		
		layout_one = (RelativeLayout)findViewById(R.id.a2);
		layout_two =  (RelativeLayout)findViewById(R.id.a3);
		layout_three =  (RelativeLayout)findViewById(R.id.r444);
		layout_four =  (RelativeLayout)findViewById(R.id.r555);
		layout_five =  (RelativeLayout)findViewById(R.id.numberLayoute);
		layout_six =  (RelativeLayout)findViewById(R.id.ff);
		
		
		//地址所在的布局
		layout_location = (RelativeLayout)findViewById(R.id.location_linear);
		tv_location  = (TextView) findViewById(R.id.mh_r3_tvaddress);
		
		iamge = (ImageView)findViewById(R.id.iv_mhimageviewname);
		
		tv_status_one = (TextView)findViewById(R.id.tv_yitijiao);
		tv_status_two = (TextView)findViewById(R.id.tv_waitqiangdan);
		tv_status_three = (TextView)findViewById(R.id.tv_waitweixiu);
		//三种状态
		im_status_one = (ImageView)findViewById(R.id.iv_mode1);
		im_status_two = (ImageView)findViewById(R.id.iv_modetrue);
		im_status_three = (ImageView)findViewById(R.id.iv_mode2);
		
		mNameText = (TextView)findViewById(R.id.nameText);//大的文字描述的最外面那个，正定状态文字
		
		linear_button = (LinearLayout)findViewById(R.id.buttonLayout);
		ccc = (RelativeLayout)findViewById(R.id.ccc);
	}
	
	/**
	 * Loads the order detail for the current role; the reply comes back through success() with tag
	 * 0 and initData draws it. It is also called again after the comment screen returns RESULT_OK.
	 */
	private void requstData(){
		tag = 0;
		if(mRequestData==null){
			mRequestData = new RequestData(this);
		}
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("repair_info_id", repair_info_id);
		String url = "";
		if(wxb_identity==2){
			url = "wxb_garage/repair_info.do";
		}
		if(wxb_identity==1){
			url = "wxb_driver/repaire_detail.do";
		}
		mRequestData.getData(url, mParams);
	}
	
	/**
	 * 初始化详情数据
	 */
	private void initDetailsData(){
		// Driver-side rendering. The repair_info block and the waiting_order block are drawn
		// separately and a missing block is skipped, so a status-100 order that has only
		// waiting_order reaches just the second part.
		int status = mResult.getOrder_status();//获取维修单的状态
		mRepairContentBean = mResult.getRepair_info();//维修信息
		mWaitContentBean = mResult.getWaiting_order();//待抢单信息
		
		if(mRepairContentBean!=null){
			avatar = mRepairContentBean.getAvatar();
			garage_certified_status = mRepairContentBean.getGarage_certified_status();
			price = mRepairContentBean.getExpense();
			address = mRepairContentBean.getAddress();//地址
			lat = mRepairContentBean.getLat();//纬度
			lng = mRepairContentBean.getLng();//经度
			buttons =mRepairContentBean.getButtons();//按钮信息
			order_status_str = mRepairContentBean.getOrder_status_str();//订单状态的文字说明
			station_name = mRepairContentBean.getName();//维修站的名称
			updated = mRepairContentBean.getUpdated();//下单时间
			contact = mRepairContentBean.getContact();//联系人
			tel =  mRepairContentBean.getPhone();//联系方式
			staff = mRepairContentBean.getStaff();//规模人数
			founded_in = mRepairContentBean.getFounded_in();//创立时间
			description = mRepairContentBean.getDescription();//说明
			
			mNameText.setText(order_status_str);
			//状态改变
			tv_status_one.setText("订单已提交");
			
			// Resets all three step markers to black text and round icons, so only the step
			// highlighted below for this status stands out.
			clearColor();
			//按照订单的状态改变，按钮控件得到的结果也不一样
			if(status ==300||status ==400||status ==420){//维修完成的状态
				
				tv_status_three.setText("维修完成");
				iamge.setBackgroundResource(R.drawable.wxb_finish);
				// Completed and waiting orders show the address row; a cancelled order leaves it
				// as findview set it.
				layout_location.setVisibility(View.VISIBLE);
				tv_location.setText(address);
				
				tv_status_two.setText("维修站已抢单");
				tv_status_three.setTextColor(getResources().getColor(R.color.orange));
				im_status_three.setBackgroundResource(R.drawable.wxb_circle);
				
				setNameText("维修站", "联系人", "联系电话","成立时间" ,"规模人数" , "详细说明");
				tv_station_text.setText(station_name);
				tv_name_text.setText(contact);
				tv_tel_text.setText(tel);
				tv_time_text.setText(founded_in);
				tv_number_text.setText(""+staff);
				tv_description_text.setText(description);
				tv_income.setText("完成时间：" + " "+updated);
				
				
				
			}else if(status==200){//等待维修的状态
				
				tv_status_three.setText("等待维修");
				layout_location.setVisibility(View.VISIBLE);
				iamge.setBackgroundResource(R.drawable.wxb_wait);
				tv_location.setText(address);
				tv_status_two.setText("维修站已抢单");
				tv_status_three.setTextColor(getResources().getColor(R.color.orange));
				im_status_three.setBackgroundResource(R.drawable.wxb_circle);
				
				setNameText("维修站", "联系人", "联系电话","成立时间" ,"规模人数" , "详细说明");
				tv_station_text.setText(station_name);
				tv_name_text.setText(contact);
				tv_tel_text.setText(tel);
				tv_time_text.setText(founded_in);
				tv_number_text.setText(""+staff);
				tv_description_text.setText(description);
				tv_income.setText("下单时间：" + " "+updated);

			}else if (status ==40) {//已经取消的状态
				
				setNameText("维修站", "联系人", "联系电话","成立时间" ,"规模人数" , "详细说明");
				tv_station_text.setText(station_name);
				tv_name_text.setText(contact);
				tv_tel_text.setText(tel);
				tv_time_text.setText(founded_in);
				tv_number_text.setText(""+staff);
				tv_description_text.setText(description);
				tv_status_two.setText("订单已取消");
				tv_status_three.setText("等待维修");
				iamge.setBackgroundResource(R.drawable.wxb_cancle);
				im_status_two.setBackgroundResource(R.drawable.wxb_circle);
				tv_income.setText("取消时间："+ " " + updated);
			}
			// Shows one button per server-supplied action, up to three, in the order btn_one,
			// btn_two, btn_three. For example ["dial_phone","delete"] shows 拨打电话 with tag 1 and 删除
			// with tag 3. More than three entries change no button, and an empty or missing list
			// hides the row.
			if (buttons!=null&&buttons.size()!=0) {
				linear_button.setVisibility(View.VISIBLE);
				switch (buttons.size()) {
				case 1:
					btn_one.setVisibility(View.VISIBLE);
					btn_two.setVisibility(View.GONE);
					btn_three.setVisibility(View.GONE);
					setButtonText(0, btn_one);
					break;
				case 2:
					btn_three.setVisibility(View.GONE);
					btn_one.setVisibility(View.VISIBLE);
					btn_two.setVisibility(View.VISIBLE);
					setButtonText(0,btn_one);
					setButtonText(1, btn_two);
					break;
				case 3:
					btn_three.setVisibility(View.VISIBLE);
					btn_one.setVisibility(View.VISIBLE);
					btn_two.setVisibility(View.VISIBLE);
					setButtonText(0,btn_one);
					setButtonText(1, btn_two);
					setButtonText(2, btn_three);
					break;
				default:
					break;
				}
			}else {
				linear_button.setVisibility(View.GONE);
			}
		}
		// Status 100 means the order still waits for a station to take it. This block draws from
		// waiting_order, hides the two station rows, and gives btn_two cancel and btn_three
		// republish.
		if (mWaitContentBean!=null&&(status==100)) {//轮询的数据
		    clearColor();
			updated = mWaitContentBean.getUpdated();
			iamge.setBackgroundResource(R.drawable.wxb_qiangdan);
			layout_location.setVisibility(View.GONE);
			
			tv_status_two.setText("等待维修站抢单");
			tv_status_three.setText("等待维修");
			tv_status_two.setTextColor(getResources().getColor(R.color.orange));
			im_status_two.setBackgroundResource(R.drawable.wxb_circle);
			
			
			layout_one.setVisibility(View.GONE);
			layout_two.setVisibility(View.GONE);
			
			// The first two labels are blank because their rows are hidden just above; the other
			// four label the machine's brand, model, category and problem text.
			setNameText("", "", "机器品牌","机器型号" ,"机器类型" , "问题描述");
			tv_tel_text.setText(mWaitContentBean.getBrand());
			tv_time_text.setText(mWaitContentBean.getModel());
			tv_number_text.setText(mWaitContentBean.getCategory());
			tv_description_text.setText(mWaitContentBean.getDescription());
			
			
			btn_one.setVisibility(View.GONE);
			btn_two.setText("取消");
			btn_three.setText("重新发布");
			tv_income.setText("下单时间：" + " "+updated);
			
			// Clears isDele so that the shared confirm dialog's sure() sends a cancel rather than
			// a delete.
			btn_two.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isDele = false;
					CustomDialogs.showNoticeDialog("确认要取消该订单？", "确定", "取消", MHDriverrobwait_details.this);
				}
			});
			btn_three.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					RequestDataFaBu();
				}
			});
		}
	}
	
	
	/**
	 * Asks the server to publish the waiting order again; success() with tag 1 then opens
	 * MHDriverMyorder with isMore set and closes this screen.
	 */
	private void RequestDataFaBu(){
		tag = 1;
		if(mRequestData==null){
			mRequestData = new RequestData(this);
		}
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("repair_info_id", repair_info_id);
		mRequestData.postData("wxb_driver/repair_republish.do", mParams);
	}
	/**
	 * 给按钮赋值,依据获取到的buttons字符串寻找需要赋值的参数为button_text中的第几个
	 * @param button
	 */
	private void setButtonText(final int indexs,final Button button){
		// Maps the server's action name at position indexs to a button_text position and stores
		// that position as the button's tag. The click handler reads the tag at click time, so it
		// acts on the label shown. An indexs past the end of buttons throws at the first get,
		// which is swallowed and leaves the button unchanged.
		try {
			if(buttons.get(indexs).equals("cancel")){
				index = 0;
			}else if(buttons.get(indexs).equals("dial_phone")){
				index = 1;
			}else if(buttons.get(indexs).equals("complete")){
				index = 2;
			}else if(buttons.get(indexs).equals("delete")){
				index = 3;
			}else if(buttons.get(indexs).equals("comment")){
				index = 4;
			}
			button.setText(button_text[index]);
			button.setTag(index);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onClickEvent((Integer) button.getTag());
				}
			});
		} catch (IndexOutOfBoundsException e) {
		}
		
	}
	
	/**
	 * 按钮处理事件
	 * @param index
	 */
	private void onClickEvent(int index){
		// Runs the action picked by the tag that setButtonText stored. Cancel and delete set
		// isDele before opening the same confirm dialog, whose sure() calls cancelAdel.
		switch (index) {
		case 0://取消
			isDele = false;
			CustomDialogs.showNoticeDialog("确认要取消该订单？", "确定", "取消", this);
			break;
		case 1://拨打电话
			// An empty tel shows a notice instead of opening the dialer; otherwise a DIAL intent
			// only fills in the number, and the user still places the call.
			if (tel.equals("")) {
				CustomDialogs.failDialog(this, "提示", "暂未提供联系方式");
			}else {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.DIAL");
				intent.setData(Uri.parse("tel:"+tel));
				startActivity(intent);
			}
			break;
		case 2://维修完成
			mhShowDialog();
			break;
		case 3://删除
			isDele=true;
			CustomDialogs.showNoticeDialog("确认要删除该订单？", "确定", "取消", this);
			break;
		case 4://评价
			// Builds the summary the comment screen needs from fields filled by initDetailsData,
			// and waits for its result so that RESULT_OK can reload this order.
			bean= new MHOrderYesContentBean();
			bean.setId(repair_info_id);
			bean.setAvatar(avatar);
			bean.setName(station_name);
			bean.setGarage_certified_status(garage_certified_status);
			bean.setUpdated(updated);
			bean.setExpense(price);
			mIntent=new Intent();
			mIntent.setClass(this, MHCommentWriteAct.class);
			mIntent.putExtra("bean", bean);
			startActivityForResult(mIntent, REQUEST_CODE_DETAILS);
			break;
		default:
			break;
		}
		
	}
	/**
	 * 输入费用的dialog
	 */
	public void mhShowDialog(){
		// The EditText passed to setView makes AlertDialog treat the dialog as taking text input,
		// so the soft keyboard can appear. setContentView is called after show() because it
		// replaces the built-in content that show() installs with the custom layout.
		dialog = new AlertDialog.Builder(this).create();
		EditText editText = new EditText(this);
		dialog.setView(editText);
		dialog.show();
		
		Window window = dialog.getWindow();
		window.setContentView(R.layout.pop_dd_plotstype);
		window.setWindowAnimations(R.style.ShareAnimationFade);
		
		//设置dialog的控件
		Button sureButton = (Button) window.findViewById(R.id.sureButton);
		Button cancleButton = (Button)window.findViewById(R.id.cancelButton);
		sureButton.setText("维修完成");
		cancleButton.setTextColor(getResources().getColor(R.color.orange));
		TextView textView = (TextView)window.findViewById(R.id.message);
		textView.setText("本次的维修费用为");
		final EditText editText2 = (EditText)window.findViewById(R.id.editText);
		Tools.setPricePoint(editText2);//限制价格的输入格式
		editText2.setHint("请输入本次维修费用（元）");
		sureButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//将费用传出
				expense = editText2.getText().toString();
				// A blank fee keeps the dialog open and shows a toast. A filled fee posts the
				// completion, and the dialog is dismissed only when that reply succeeds.
				if (expense!= null&&!expense.equals("")) {
					driverFinishOperation(repair_info_id, expense);
				}else {
				    ShowMessage.showToast(MHDriverrobwait_details.this, "请输入本次维修费用");
				}
			}
		});
		cancleButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		
	}
	/**
	 * 复位颜色
	 */
	private void clearColor(){
		tv_status_one.setTextColor(getResources().getColor(com.example.library_tt.R.color.black));
		tv_status_two.setTextColor(getResources().getColor(com.example.library_tt.R.color.black));
		tv_status_three.setTextColor(getResources().getColor(com.example.library_tt.R.color.black));

		
		im_status_one.setBackgroundResource(R.drawable.wxb_round);
		im_status_two.setBackgroundResource(R.drawable.wxb_round);
		im_status_three.setBackgroundResource(R.drawable.wxb_round);
		
	}
	/**
	 * 设置大的详情文字内容
	 * @param one
	 * @param two
	 * @param three
	 * @param four
	 * @param five
	 * @param six
	 */
	private void setNameText(String one,String two,String three,String four,String five,String six){
		tv_station.setText(one);
		tv_name.setText(two);
		tv_tel.setText(three);
		tv_time.setText(four);
		tv_number.setText(five);
		tv_description.setText(six);
	}
	
	/**
	 * 取消或者删除维修订单联网
	 */
	private void cancelAdel(int repair_info_id){
		// Posts cancel or delete for the order. The endpoint depends on role and isDele: a driver
		// gets delete when isDele is set and cancel otherwise, and a station gets its delete
		// endpoint when isDele is set. The reply lands in success() with tag 2.
		tag = 2;
		if(mRequestData==null){
			mRequestData = new RequestData(this);
		}
		mParams = new HashMap<String, Object>();
		mParams.put("repair_info_id", repair_info_id);
		mParams.put("user_key", user_key);
		String url= "";
		switch (wxb_identity) {
		case 1:
			if(isDele){
				url = "wxb_driver/repair_del.do";//删除
			}
			else{
				url = "wxb_driver/repair_cancel.do";//取消
			}
			break;
		case 2:
			if(isDele){
				url = "wxb_garage/repair_del.do";//删除
			}
			break;
		default:
			break;
		}
		
		mRequestData.postData(url, mParams);
	}
	/**
	 * 完成功能联网
	 * @param repair_info_id
	 * @param expense
	 */
	private void driverFinishOperation(int repair_info_id,String expense){
		// Posts the completion with the fee as typed, to the driver or station endpoint by role;
		// success() with tag 3 dismisses the fee dialog, returns RESULT_OK and closes.
		tag = 3;
		if(mRequestData==null){
			mRequestData = new RequestData(this);
		}
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("repair_info_id", repair_info_id);
		mParams.put("expense", expense);
		String url="";
		if(wxb_identity==1){
			url ="wxb_driver/repair_complete.do";
		}else if(wxb_identity==2){
			url = "wxb_garage/repair_complete.do";
		}
		
		mRequestData.postData(url, mParams);
	}
	
	
	
	private void setweight(){
		// layout_all is the ra1 block, so a tap on it reaches the ra1 case in onClick and opens
		// MHRepairlistactdetailsr for this order.
		layout_all.setOnClickListener(this);
	}
	/**
	 * 点击事件：含地图
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Handles the station's bottom buttons and the location and ra1 taps; for bt_two and
		// bt_three the action follows Order_status, matching the labels that initData set.
		switch (v.getId()) {
		case R.id.bt_two:
			if (wxb_identity==2) {//判断用户身份
				// At 200 bt_two is labelled for completion and opens the fee dialog; at 40 it is
				// labelled delete and asks for confirmation.
				if(Order_status==200){//维修中
					mhShowDialog();//点击维修完成
				}
				if (Order_status==40) {//已取消
					isDele=true;
					CustomDialogs.showNoticeDialog("确认要删除该订单？", "确定", "取消", this);
				}
			}
			
			break;
		case R.id.bt_three://删除
			if (wxb_identity==2) {
				// Completed orders use bt_three to delete; waiting or cancelled orders use it to
				// dial phone.
				if (Order_status==300||Order_status==400||Order_status==420) {//维修完成的时候底部删除
					isDele=true;
					CustomDialogs.showNoticeDialog("确认要删除该订单？", "确定", "取消", this);
				}else if (Order_status==200||Order_status==40) {//已取消改为拨打电话
					if (phone.equals("")) {
						CustomDialogs.failDialog(this, "提示", "暂未提供联系方式");
					}else {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.DIAL");
						intent.setData(Uri.parse("tel:"+phone));
						startActivity(intent);
					}
				}
			}
			
			break;
		case R.id.location_linear://地址处的布局
			if(wxb_identity==1){
				mIntent = new Intent();
				// Splits at the first "-": the part before it is the city and the rest the address
				// used for the geocode. Without a "-" the city is empty and the whole text is used.
				int dash = address.indexOf("-");
				substring1 = dash < 0 ? "" : address.substring(0, dash);
				substring2 = address.substring(dash + 1);
				mIntent.putExtra("flag", "mh_driver_details");
				if (lng.equals("")||lat.equals("")) {
					// The geocode result arrives later through the listener, which then opens
					// the map with the looked-up coordinates.
					BaiDuMap();
					mIntent.putExtra("lng", lng);
					mIntent.putExtra("lat", lat);
				}else {
					mIntent.putExtra("lng", lng);
					mIntent.putExtra("lat", lat);
				}
				
				mIntent.putExtra("lng", lng);
				mIntent.putExtra("lat", lat);
				mIntent.putExtra("address", address);
				mIntent.putExtra("distance", distance);
				mIntent.putExtra("name", station_name);
				mIntent.setClass(this, MHMapAct.class);
				// Skipped while the coordinates are still empty, so the map opens only once, from
				// whichever path has them.
				if (!lng.equals("") && !lat.equals("")) {
					startActivity(mIntent);
				}
			}else if (wxb_identity==2) {
				mIntent = new Intent();
				int dash = address.indexOf("-");
				substring1 = dash < 0 ? "" : address.substring(0, dash);
				substring2 = address.substring(dash + 1);
				mIntent.putExtra("flag", "mh_repair_details");
				if (lng.equals("")||lat.equals("")) {
					BaiDuMap();
					mIntent.putExtra("lng", lng);
					mIntent.putExtra("lat", lat);
				}else {
					mIntent.putExtra("lng", lng);
					mIntent.putExtra("lat", lat);
				}
				
				mIntent.putExtra("lng", lng);
				mIntent.putExtra("lat", lat);
				mIntent.putExtra("address", address);
				mIntent.putExtra("distance", distance);
				mIntent.putExtra("name", station_name);
				mIntent.setClass(this, MHMapAct.class);
				if (!lng.equals("") && !lat.equals("")) {
					startActivity(mIntent);
				}
			}
			break;
		case R.id.ra1:
			
			// Both roles open the same detail screen with the role and order id; after that,
			// control falls through to default, which does nothing.
			if(wxb_identity==1){
				Intent intent = new Intent(this, MHRepairlistactdetailsr.class);
				intent.putExtra("wxb_identity", wxb_identity);
				intent.putExtra("repair_info_id", repair_info_id);
				startActivity(intent);
			}else if (wxb_identity==2) {
				Intent intent = new Intent(this, MHRepairlistactdetailsr.class);
				intent.putExtra("wxb_identity", wxb_identity);
				intent.putExtra("repair_info_id", repair_info_id);
				startActivity(intent);
			}
			
		default:
			break;
		}
	}
	/**
	 * 百度地图的调用
	 */
	private void BaiDuMap(){
		// Geocodes substring1 as city and substring2 as address. The listener writes lat and lng
		// back as decimal strings and opens the map that the tap prepared in mIntent. A new
		// GeoCoder is created on every call.
		final GeoCoder geocode = GeoCoder.newInstance();
		GeoCodeOption GeoOption =new GeoCodeOption().city(substring1).address(substring2);
		geocode.geocode(GeoOption);
		geocode.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				
			}
			
			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
				// A missing result or location leaves lat and lng as they were, so the map still
				// opens with the old, possibly empty, values. A latitude of 39.9 becomes the
				// string "39.9".
				if (geoCodeResult != null && geoCodeResult.getLocation() != null) {
					System.out.println("地理编码查询结果"+geoCodeResult.getLocation().latitude);
					 lat=geoCodeResult.getLocation().latitude+"";
					 lng=geoCodeResult.getLocation().longitude+"";
				}
				mIntent.putExtra("lng", lng);
				mIntent.putExtra("lat", lat);
				startActivity(mIntent);
				// Destroyed once the single result it was made for has been handled.
				geocode.destroy();
			}
		});
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the comment screen reloads the order; other result codes change
		// nothing.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case REQUEST_CODE_DETAILS://订单已经完成刷新界面
				requstData();
				break;
			}
			break;
		}
	}

	@Override
	public void sure() {
		// Reached from every confirm dialog on this screen, whether it was for cancel or delete;
		// the choice is already stored in isDele.
		cancelAdel(repair_info_id);
	}
	@Override
	public void cancel() {
		
	}

	private int tag = 0;
	@Override
	public void success(String json) {
		
		
		switch (tag) {
		case 0:
			initData(json);
			break;
		case 1:
			// A null bean means the reply did not parse, and the screen then stays as it is; the
			// same holds for tags 2 and 3.
			DDResultBean bean = FastJsonTools.getBean(json, DDResultBean.class);//重新发布成功，跳转
			if(bean!=null){
				Intent intent =new Intent(this,MHDriverMyorder.class);
				intent.putExtra("isMore", true);
				startActivity(intent);
				finish();
			}
			break;
		case 2:
			DDResultBean bean3 = FastJsonTools.getBean(json, DDResultBean.class);
			if(bean3!=null){
				// isDele still holds the choice made before the confirm dialog, so the toast names
				// the action that was sent.
				if(isDele)
					ShowMessage.showToast(this, "删除成功");
				else{
					ShowMessage.showToast(this, "取消成功");
				}
				setResult(RESULT_OK);
				finish();
			}
			break;
		case 3:
			DDResultBean bean2 = FastJsonTools.getBean(json, DDResultBean.class);
			if(bean2!=null){
				ShowMessage.showToast(this, "提交成功");
				// dialog was set by mhShowDialog, the only path that sends a tag-3 request.
				dialog.dismiss();
				setResult(RESULT_OK);
				finish();
			}
			break;

		default:
			break;
		}
		
	}
	private  String stationName =null;
	/**
	 * 构建页面的具体方法
	 * @param json
	 */
	private void initData(String json){
		// Parses the detail reply. phone comes from repair_info, and a missing block there is
		// absorbed by the caught NullPointerException.
		mResult = FastJsonTools.getBean(json, MHOrderDetailsBean.class);
		if(mResult!=null){
			mylist = mResult.getRepair_info();
			try {
				phone = mylist.getPhone();
			} catch (NullPointerException e) {
			}
			// Drivers get the full rendering in initDetailsData; a NullPointerException from
			// missing fields there is logged and leaves the screen partly filled.
			if(wxb_identity==1){
				try {
					initDetailsData();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			if(wxb_identity==2){
				// Stores the status for onClick, then sets the station buttons' labels and the
				// step markers to match: 200 gets completion and dial, 300, 400 and 420 get delete
				// only, and 40 gets delete and dial.
				Order_status = mResult.getOrder_status();
				updated = mResult.getRepair_info().getUpdated();
				switch (Order_status) {
				case 200:  //没有提交费用就按弹出dialog提交
					btn_one.setVisibility(View.GONE);
					tv_status_three.setText("等待维修");
					iamge.setBackgroundResource(R.drawable.wxb_wait);
					tv_status_three.setTextColor(getResources().getColor(R.color.orange));
					im_status_three.setBackgroundResource(R.drawable.wxb_circle);
					tv_status_two.setTextColor(getResources().getColor(R.color.gray));
					im_status_two.setBackgroundResource(R.drawable.wxb_round);
					ccc.setBackgroundColor(0xfffffcf7);
					btn_two.setText("维修完成");
					btn_two.setTextColor(getResources().getColor(R.color.ymx));
					btn_two.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_speeding_horizontal_night);
					btn_three.setText("拨打电话");
					btn_three.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview);
					btn_three.setTextColor(getResources().getColor(R.color.bottom_text_color_normal));
					tv_income.setText("接单时间： "+updated);
					break;
				case 420:
					btn_one.setVisibility(View.GONE);
					btn_two.setVisibility(View.GONE);
					btn_three.setTextColor(getResources().getColor(R.color.bottom_text_color_normal));
					btn_three.setText("删除");
					btn_three.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview);
					tv_status_three.setText("维修完成");
					iamge.setBackgroundResource(R.drawable.wxb_finish);
					tv_status_three.setTextColor(getResources().getColor(R.color.orange));
					im_status_three.setBackgroundResource(R.drawable.wxb_circle);
					tv_status_two.setTextColor(getResources().getColor(R.color.gray));
					im_status_two.setBackgroundResource(R.drawable.wxb_round);
					ccc.setBackgroundColor(0xfffff7f7);
					tv_income.setText("完成时间："+ " "+updated);
					break;
				case 400:
					btn_one.setVisibility(View.GONE);
					btn_two.setVisibility(View.GONE);
					btn_three.setText("删除");
					btn_three.setTextColor(getResources().getColor(R.color.bottom_text_color_normal));
					btn_three.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview);
					tv_status_three.setText("维修完成");
					iamge.setBackgroundResource(R.drawable.wxb_finish);
					tv_status_three.setTextColor(getResources().getColor(R.color.orange));
					im_status_three.setBackgroundResource(R.drawable.wxb_circle);
					tv_status_two.setTextColor(getResources().getColor(R.color.gray));
					im_status_two.setBackgroundResource(R.drawable.wxb_round);
					ccc.setBackgroundColor(0xfffff7f7);
					tv_income.setText("完成时间："+ " "+updated);
					
					
					break;
				case 300:
					btn_one.setVisibility(View.GONE);
					btn_two.setVisibility(View.GONE);
					btn_three.setText("删除");
					btn_three.setTextColor(getResources().getColor(R.color.bottom_text_color_normal));
					btn_three.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview);
					tv_status_three.setText("维修完成");
					iamge.setBackgroundResource(R.drawable.wxb_finish);
					tv_status_three.setTextColor(getResources().getColor(R.color.orange));
					im_status_three.setBackgroundResource(R.drawable.wxb_circle);
					tv_status_two.setTextColor(getResources().getColor(R.color.gray));
					im_status_two.setBackgroundResource(R.drawable.wxb_round);
					ccc.setBackgroundColor(0xfffff7f7);
					tv_income.setText("完成时间："+ " "+updated);
					break;
				case 40://已取消
					btn_one.setVisibility(View.GONE);
					btn_two.setText("删除");
					btn_two.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_speeding_horizontal_night);
					btn_three.setText("拨打电话");
					btn_two.setTextColor(getResources().getColor(R.color.ymx));
					btn_three.setTextColor(getResources().getColor(R.color.bottom_text_color_normal));

					btn_three.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview);
					tv_status_three.setText("已取消");
					iamge.setBackgroundResource(R.drawable.wxb_cancle);
					iamge.setBackgroundResource(R.drawable.wxb_cancle);
					im_status_two.setBackgroundResource(R.drawable.wxb_circle);
					tv_status_two.setTextColor(getResources().getColor(R.color.gray));
					im_status_two.setBackgroundResource(R.drawable.wxb_round);
					ccc.setBackgroundColor(0xfffafafa);
					tv_income.setText("取消时间："+ " "+updated);
					break;
				
				}
				// These rows are filled for every status, including statuses with no case above,
				// which leave the buttons and step markers as laid out.
				mNameText.setText(mylist.getOrder_status_str());
				repair_namea22.setText(mylist.getBrand());
				repair_namea33.setText(mylist.getCategory());
				repair_name66.setText(mylist.getModel());
				repair_namea77.setText(mylist.getDescription());
			}
		}
		
	}
	@Override
	public void failure(String json) {
		
		
	}

}
