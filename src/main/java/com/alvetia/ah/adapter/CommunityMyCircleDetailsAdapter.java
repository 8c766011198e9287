/*
 * Shows a feed of community posts in a RecyclerView, with an optional header row above them, and
 * pushes user actions back to the owning screen through a Handler. The int flag set in the
 * constructor picks the layout: 0 or 1 gives a circle header, 3 gives no header, and any other
 * value gives a person header for an expert or a second-level user. The header data must be set
 * through setCircleTopData or setExpertTopData before the header row is created, because
 * ViewHolderTop reads and binds that data in its constructor. List rows are bound in
 * onBindViewHolder. Like, follow, join and more taps become Handler messages whose what codes are
 * 0 to 3.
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
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.alvetia.ah.activity.CommunityAllFriendsAct;
import com.alvetia.ah.activity.CommunityDetailsAct;
import com.alvetia.ah.activity.CommunityMyCircleDetailsAct;
import com.alvetia.ah.activity.ImVerificationActivity;
import com.alvetia.ah.bean.CommunityCircleDetailBean;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.CommunityFieldsBean;
import com.alvetia.ah.bean.CommunityIndexExpertBean;
import com.alvetia.ah.bean.CommunityPicContentBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.CollapsibleTextView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;
import com.tt.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Both holder classes are inner classes, so they read the adapter's flag, header data, Handler and
 * preferences directly rather than taking them as arguments.
 */
public class CommunityMyCircleDetailsAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/** 顶部加入/关注文字 */
	public TextView tv_notice;
	/** 上下文  */
	private Context context = null;
	/** 获取布局填充器  */
	private LayoutInflater inflater = null;
	/** 标识符  */
	private int flag = 0; 
	/** 数据*/
	private List<CommunityContentBean> mList = null;
	/** 圈子信息 */
	private CommunityCircleDetailBean circle = null;
	/** 圈子成员信息 */
	private List<CommunityContentBean> circleUserList = null;
	/** 主线程的句柄 */
	private Handler mHandler = null;
	/** Recycler的事件监听 */
	private MyItemClickListener clickListener = null;
	/** 页面传值类  */
	private Bundle mBundle = null;
	/** 圈子ID */
	private String circle_id = "";
	/** 意图类 */
    private Intent mIntent = null;
    /**达人信息*/
    private CommunityIndexExpertBean.CommunityIndexExpertContentBean expert = null;
    /**达人专业信息*/
    private List<CommunityFieldsBean> expertFields = null;
    /**二级用户信息*/
    private CommunityContentBean sheUser = null;
    /**达人或二级用户*/
    private String hasExpert = "Y";
	/** 首选项 */
	private PreferenceService mService = null;
	/** 判断是否登录 */
	private boolean isLogin = false;
	/**
	 * The ordinals of this enum are the view-type ints that the adapter hands out: ITEM_TYPE_TOP
	 * is 0 and ITEM_TYPE_LIST is 1.
	 */
	enum ITEM_TYPE {
		ITEM_TYPE_TOP, ITEM_TYPE_LIST
	}

	/**
	 * The list is kept by reference, not copied. The "isLogin" preference is opened once here and
	 * then read again on every guarded click, so a login that happens while this screen is open
	 * still takes effect.
	 */
	public CommunityMyCircleDetailsAdapter(Context context, int flag,
										   List<CommunityContentBean> list, Handler handler) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.flag = flag;
		this.mList = list;
		this.mHandler = handler;
		mService = new PreferenceService(context);
		mService.open("isLogin");
	}

	/** Recycler的事件监听 */
	public void setOnItemClick(MyItemClickListener click) {
		// onBindViewHolder only attaches the row click when this listener is non-null, so rows
		// bound before this call get no item click.
		this.clickListener = click;
	}
	
	//圈子动态的顶部
	public void setCircleTopData(CommunityCircleDetailBean circle,
			List<CommunityContentBean> circleUserList, String circleId) {
		// Call this before the RecyclerView creates the header. ViewHolderTop reads circle and
		// circleUserList once, in its constructor, and binds them there.
		this.circle = circle;
		this.circleUserList = circleUserList;
		this.circle_id = circleId;
	}
	
	//达人顶部
	public void setExpertTopData(CommunityIndexExpertBean.CommunityIndexExpertContentBean expert, List<CommunityFieldsBean> expertFields,
								 CommunityContentBean sheUser) {
		// The expert header fills in the fields and the class icon from expert, and the name,
		// avatar and counts from sheUser.
		this.expert = expert;
		this.expertFields = expertFields;
		this.sheUser = sheUser;
		hasExpert = "Y";
	}

	//二级用户顶部
	public void setExpertTopData(List<CommunityFieldsBean> expertFields,
			CommunityContentBean sheUser) {
		// This overload leaves expert as it was. With hasExpert set to "N", the header reads only
		// sheUser and expertFields.
		this.expertFields = expertFields;
		this.sheUser = sheUser;
		hasExpert = "N";
	}

	/**
	 * The viewtype value comes from getItemViewType as an enum ordinal. The flag then picks which
	 * header layout to inflate.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewtype) {
		RecyclerView.ViewHolder holder = null;
		if (viewtype == ITEM_TYPE.ITEM_TYPE_TOP.ordinal()) {
			View view = null;
			// Flags 0 and 1 use the circle header layout. Every other flag, including 2, uses the
			// person header layout. Flag 3 never reaches this branch, because getItemViewType
			// never returns the top type for it.
			if(flag == 0 || flag == 1){
				view = inflater.inflate(R.layout.item_community_circle_top, parent, false);
			}else{
				view = inflater.inflate(R.layout.item_community_notice_top, parent, false);
			}
			holder = new ViewHolderTop(view);
		} else {
			View view = inflater.inflate(R.layout.item_community, parent, false);
			holder = new ViewHolderList(view);
		}

		return holder;
	}

	/**
	 * Only list rows are bound here. The header holder binds itself in its constructor, so
	 * rebinding it here would do nothing.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
		if (holder instanceof ViewHolderList) {
			// With a header present, adapter position 0 is the header, so adapter position 3 maps
			// to mList index 2. Flag 3 has no header, so no shift is made.
			if (flag != 3) {
				position--;
			}	
			// This final copy is the list index that the click listeners below capture and send as
			// arg1.
			final int positions = position;
			// 取得类型
			String type = mList.get(position).getType();
			//判断是不是头条或问答
			if(type.equals("10")){
				//头条
				((ViewHolderList) holder).ll_question.setVisibility(View.GONE);
			}else{
				//问答或专家团
				((ViewHolderList) holder).ll_question.setVisibility(View.VISIBLE);
				//问答
				String title = mList.get(position).getTitle();
				((ViewHolderList) holder).tv_question.setText(title);
				// Type "15" shows the kind name as an article tag in brackets and hides the
				// question title and answer views. Other non-"10" types do the reverse.
				if(type.equals("15")){
					String kind_name = mList.get(position).getKind_name();
						// A null kind name is not empty here, so it would be shown as "【null】".
						if(!"".equals(kind_name)){
							((ViewHolderList) holder).tv_article.setText("【" + kind_name + "】");
						}else{
							((ViewHolderList) holder).tv_article.setText("");
						}
					((ViewHolderList) holder).tv_article.setVisibility(View.VISIBLE);
					((ViewHolderList) holder).tv_question_title.setVisibility(View.GONE);
					((ViewHolderList) holder).tv_result.setVisibility(View.GONE);
				}else{
					((ViewHolderList) holder).tv_article.setVisibility(View.GONE);
					((ViewHolderList) holder).tv_question_title.setVisibility(View.VISIBLE);
					((ViewHolderList) holder).tv_result.setVisibility(View.VISIBLE);
				}
			}

			// 取得内容 判断是否有内容
			String content = mList.get(position).getSummary();
			// An empty summary hides the text view. Any other summary is flattened and then
			// rendered with emoticon spans.
			if("".equals(content)){
				((ViewHolderList) holder).tv_title.setVisibility(View.GONE);
			}else {
				((ViewHolderList) holder).tv_title.setVisibility(View.VISIBLE);
				// Tabs, newlines and carriage returns are removed, so "a\nb" becomes "ab" before
				// SmileUtils turns emoticon codes into spans.
				content = content.replaceAll("[\\t\\n\\r]", "");
				Spannable span = SmileUtils.getSmiledText(context,content);
				((ViewHolderList) holder).tv_title.setDesc(span, TextView.BufferType.SPANNABLE);
			}
			//取得昵称
			((ViewHolderList) holder).tv_name.setText(mList.get(position).getNickname());
			//头像
			String avatar = mList.get(position).getAvatar();
			// An empty avatar URL loads the bundled default drawable. Loading into the recycled
			// view every time also replaces the image left by an earlier row.
			if (!"".equals(avatar)) {
				Glide.with(context).load(avatar).into((((ViewHolderList) holder).iv_photo));
			} else {
				Glide.with(context).load(R.drawable.pc_bjzl_tx).into((((ViewHolderList) holder).iv_photo));

			}
			//时间
			String created = mList.get(position).getCreated();
			// Only a non-null, non-empty date string is passed to Tools.getStandardDate. Any other
			// value is shown as it came.
			if (!(created == null) && !"".equals(created)) {
				created = Tools.getStandardDate(created);
			}
			((ViewHolderList) holder).tv_time.setText(created);
			// 图片列表展示
			List<TopPictureContentBean> picList = null;
			//判断是不是视频
			if(type.equals("10")){
				// For type "10", a video is assumed only when both the 400x240 thumb and the video
				// URL are non-empty. If either is empty, the post's image list is used.
				String thumb = mList.get(position).getThumb_400x240();
				String video = mList.get(position).getVideo();
				if("".equals(thumb) || "".equals(video)) {
					//判断是不是多图
					picList = mList.get(position).getImages();
				}else{
					//视频
					picList = new ArrayList<>();
					// The video is wrapped as a single picture bean carrying the video URL and its
					// three thumb sizes, so the same picture grid adapter can show it.
					TopPictureContentBean bean = new TopPictureContentBean();
					bean.setVideo(video);
					bean.setThumb(mList.get(position).getThumb());
					CommunityPicContentBean b = new CommunityPicContentBean();
					b.set_400x240(thumb);
					b.set_800x600(mList.get(position).getThumb_800x600());
					b.set_480x380(mList.get(position).getThumb_480x380());
					bean.setThumbs(b);
					picList.add(bean);
				}
			}else{
				// 多图
				String thumb = mList.get(position).getThumb_400x240();
				// For other types, a non-empty thumb becomes a one-item list without a video. An
				// empty thumb leaves picList null, which hides the grid below.
				if (!"".equals(thumb)) {
					picList = new ArrayList<>();
					TopPictureContentBean bean = new TopPictureContentBean();
					bean.setThumb(mList.get(position).getThumb());
					CommunityPicContentBean b = new CommunityPicContentBean();
					b.set_400x240(thumb);
					b.set_800x600(mList.get(position).getThumb_800x600());
					b.set_480x380(mList.get(position).getThumb_480x380());
					bean.setThumbs(b);
					picList.add(bean);
				}
			}
			// A null or empty picture list hides the grid. Otherwise the grid gets a new layout
			// manager and the holder's reused picture adapter.
			if (picList == null || picList.size() == 0) {
				//如果为空隐藏
				((ViewHolderList) holder).view_recycler.setVisibility(View.GONE);
			} else {
				((ViewHolderList) holder).view_recycler.setVisibility(View.VISIBLE);
				int size = picList.size();
				GridLayoutManager manager = null;
				// Up to four pictures use two columns, so 4 pictures form a 2x2 grid. Five or more
				// use three columns, so 5 pictures form rows of 3 and 2.
				if (size <= 4) {
					manager = new GridLayoutManager(context, 2);
				} else {
					manager = new GridLayoutManager(context, 3);
				}
				((ViewHolderList) holder).view_recycler.setLayoutManager(manager);
				((ViewHolderList) holder).adapter.setList(picList);
				((ViewHolderList) holder).view_recycler.setAdapter(((ViewHolderList) holder).adapter);
			}
			// 圈子
			final List<CommunityContentBean> circle = mList.get(position).getCircles();
			// Each tag is a TextView built in code. The old tags are removed first, because the
			// holder may have been recycled from another row.
			if (circle != null && circle.size() != 0) {
				// The height of 60 and the margins of 25 are raw pixel values, not dp, so they
				// scale differently across screen densities.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 60);
				layoutParams.leftMargin = 25;
				layoutParams.rightMargin = 25;
				layoutParams.gravity = Gravity.CENTER_VERTICAL;
				((ViewHolderList) holder).ll_circle.removeAllViews();
				((ViewHolderList) holder).ll_circle.setVisibility(View.VISIBLE);
				for (int i = 0; i < circle.size(); i++) {
					final TextView textView = new TextView(context);
					textView.setTextColor(context.getResources().getColor(R.color.c4982b6));
					textView.setTextSize(13);
					textView.setText("#"+circle.get(i).getTitle());
					textView.setPadding(8, 0, 8, 0);
					// The view id holds the loop index, which the click handler uses to find the
					// matching circle in the captured list.
					textView.setId(i);
					textView.setSingleLine(true);
					textView.setEllipsize(TextUtils.TruncateAt.END);
					textView.setFocusable(false);
					textView.setLayoutParams(layoutParams);
					((ViewHolderList) holder).ll_circle.addView(textView);
					
					//为每一个圈子添加点击事件
					textView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The index comes from the view id, so the first tag, with id 0, opens
							// circle.get(0).
							int p = textView.getId();
							String id = circle.get(p).getId();
							// mBundle is one Bundle shared across clicks on this adapter, created
							// on first use. Each click overwrites only the keys it puts, so keys
							// from earlier clicks stay in it.
							if(mBundle == null){
								mBundle = new Bundle();
							}
							mBundle.putString("id", id);
							mBundle.putInt("flag", 1);
							IntentTools.getInstance().openActivity(CommunityMyCircleDetailsAct.class,mBundle,context);
						}
					});
				}

			}else{
				((ViewHolderList) holder).ll_circle.setVisibility(View.INVISIBLE);
			}
			//回复
			String reply = mList.get(position).getReply();
			// The reply value "-10" shows the "评论" label instead of the reply count. Any other
			// value shows the reply_number text.
			if(reply.equals("-10")){
				((ViewHolderList) holder).tv_reply_number.setText("评论");
			}else{
				String reply_number = mList.get(position).getReply_number();
				((ViewHolderList) holder).tv_reply_number.setText(reply_number);
			}
			//更多
			((ViewHolderList) holder).iv_more.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// what 0 sends the more-icon view as obj and the list index as arg1. The icon
					// is hidden in the ViewHolderList constructor, so it cannot be tapped.
					Message message = new Message();
					message.what = 0;
					message.obj = ((ViewHolderList) holder).iv_more;
					message.arg1 = positions;
					mHandler.sendMessage(message);
				}
			});
			//判断显示 专业 或 初 中 高
			String class_name = mList.get(position).getClass1();
			String level = mList.get(position).getLevel();
			// An empty, null or "0" class falls back to the text level. "LV" plus the level is
			// shown, or both level views are hidden when there is no level.
			if (class_name == null || "".equals(class_name) || "0".equals(class_name)) {
				if(level == null || "".equals(level)){
					((ViewHolderList) holder).iv_level.setVisibility(View.GONE);
					((ViewHolderList) holder).tv_level.setVisibility(View.GONE);
				}else{
					((ViewHolderList) holder).iv_level.setVisibility(View.GONE);
					((ViewHolderList) holder).tv_level.setVisibility(View.VISIBLE);
					((ViewHolderList) holder).tv_level.setText("LV"+level);
				}
			} else {
				((ViewHolderList) holder).iv_level.setVisibility(View.VISIBLE);
				((ViewHolderList) holder).tv_level.setVisibility(View.GONE);
				// Class "10" shows the primary icon and "15" the intermediate icon. Any other
				// non-empty value, other than "0", shows the senior icon.
				if (class_name.equals("10")) {
					((ViewHolderList) holder).iv_level.setBackgroundResource(R.mipmap.icon_primary);
				} else if(class_name.equals("15")){
					((ViewHolderList) holder).iv_level.setBackgroundResource(
							R.mipmap.icon_intermediat);
				}else{
					((ViewHolderList) holder).iv_level.setBackgroundResource(
							R.mipmap.icon_senior);
				}
			}
			//回复
			((ViewHolderList) holder).rl_reply.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Login is read from preferences at tap time, not at bind time, so a
					// logged-out user gets the login prompt instead of the detail screen.
					isLogin = mService.getBoolean("isLogin", false);
					//判断是否登录
					if (!isLogin) {
						CustomDialogs.noLogion(context, "提示", "您还未登录，无法使用该功能");
					} else {
						String id = mList.get(positions).getId();
						// One Intent is reused across taps. startActivity is called with its
						// current extras, and each tap overwrites id, flag and type.
						if(mIntent == null){
							mIntent = new Intent();
						}
						mIntent.putExtra("id", id);
						mIntent.putExtra("flag", 1);
						mIntent.putExtra("type","10");
						mIntent.setClass(context, CommunityDetailsAct.class);
						context.startActivity(mIntent);
					}
				}});
			//关注
			String follow = mList.get(position).getFollow();
			// Only "N" shows the orange "关注" button with the plus icon. Any other value, including
			// an empty one, is treated as already followed.
			if(follow.equals("N")){
				//未关注或取消关注
				((ViewHolderList) holder).tv_add.setVisibility(View.VISIBLE);
				((ViewHolderList) holder).tv_notice.setTextColor(context.getResources().
						getColor(R.color.cf08300));
				((ViewHolderList) holder).tv_notice.setText("关注");
				((ViewHolderList) holder).rl_add.setBackgroundResource(com.baidu.navisdk.R.drawable.
						nsdk_drawable_rg_space_search_gas_station_normal);
			}else{
				//已关注
				((ViewHolderList) holder).tv_add.setVisibility(View.GONE);
				((ViewHolderList) holder).tv_notice.setTextColor(context.getResources().getColor(R.color.gray));
				((ViewHolderList) holder).rl_add.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_parking_normal);
				((ViewHolderList) holder).tv_notice.setText("已关注");
			}
			//赞
			int laud_number = mList.get(position).getLaud_number();
			String laud = mList.get(position).getLaud();
			// A laud value of "Y" shows the filled like icon. Anything else shows the outline
			// icon.
			if(laud.equals("Y")){
				((ViewHolderList) holder).iv_laund.setBackgroundResource(R.mipmap.icon_alpraise);
			}
			else{
				((ViewHolderList) holder).iv_laund.setBackgroundResource(R.mipmap.icon_praise);
			}
			// A count of 0 shows the word "赞" instead of the number, so 0 likes reads as "赞" and 5
			// likes reads as "5".
			if(!(laud_number == 0)){
				((ViewHolderList) holder).tv_laund_number.setText(laud_number+"");
			}else{
				((ViewHolderList) holder).tv_laund_number.setText("赞");
			}
			//赞的点击事件
			((ViewHolderList) holder).rl_zan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// what 3 asks the handler to toggle the like for the list index in arg1. The
					// icon and count here change only when the owner updates the data and rebinds.
					Message message = new Message();
					message.what = 3;
					message.arg1 = positions;
					mHandler.sendMessage(message);
				}
			});
			//单击头像的事件
			((ViewHolderList) holder).iv_photo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// With flag 2, avatar taps do nothing. Otherwise a non-empty user_key opens
					// this same activity as a user page, with "uk" set and flag 2.
					if(flag == 2){
						return;
					}
					String user_key = mList.get(positions).getUser_key();
					if(user_key == null || "".equals(user_key)){
						return;
					}
					if(mBundle == null){
						mBundle = new Bundle();
					}
					mBundle.putString("uk", user_key);
					mBundle.putInt("flag", 2);
					IntentTools.getInstance().openActivity(CommunityMyCircleDetailsAct.class,mBundle,context);
				}
			});
			//点击事件
			if (clickListener != null) {
				((ViewHolderList) holder).itemView
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The position passed on is the list index, already shifted past
								// the header, and not the adapter position.
								clickListener.onItemClick(v, positions);
							}
						});
			}
			//关注的点击事件
			((ViewHolderList) holder).rl_add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// what 2 is the follow action, with the user id in obj. arg1 is 1 for a list
					// row, while the header's follow button sends 0, so the handler can tell the
					// two apart.
					String user_id = mList.get(positions).getUser_id();
					Message message = new Message();
					message.what = 2;
					message.obj = user_id;
					message.arg1 = 1;
					mHandler.sendMessage(message);
				}
			});
		}
	}
	
	@Override
	public int getItemCount() {
		// Flag 3 counts only posts, with 0 for a null list. Other flags add one for the header, so
		// 10 posts give 11 items and a null list gives just the header.
		return flag==3?(mList == null?0:mList.size()):(mList == null?1:(mList.size() + 1));
	}

	@Override
	public int getItemViewType(int position) {
		// Flag 3 makes every row a list row. Otherwise only position 0 is the header.
		return flag==3?ITEM_TYPE.ITEM_TYPE_LIST.ordinal():(position == 0 ? ITEM_TYPE.ITEM_TYPE_TOP
				.ordinal() : ITEM_TYPE.ITEM_TYPE_LIST.ordinal());
	}
	/**设置集合数据，增加  */
	public void setModeData(List<CommunityContentBean> list) {
		// Appends to the current list, which must be non-null. Neither setter here notifies the
		// RecyclerView, so the caller has to call a notify method afterwards.
		this.mList.addAll(list);
	}
	/**设置集合数据 */
	public void setNotifyData(List<CommunityContentBean> list) {
		// Replaces the list reference without copying it, so later changes the caller makes to
		// that list show up here after the next notify.
		this.mList = list;
	}
	
	/**设置圈子数据 */
	public void setNotifyCircle(CommunityCircleDetailBean circle){
		// Only the stored reference changes. An existing header holder keeps what it bound in its
		// constructor, so the new circle shows only once a new header holder is created.
		this.circle = circle;
	}
	
	/**设置二级用户数据 */
	public void setNotifySheUser(CommunityContentBean user){
		// As with setNotifyCircle, an existing header row is not rebound, and its click handlers
		// read sheUser only when tapped.
		this.sheUser = user;
	}
	
	public List<CommunityContentBean> getmList() {
		// Returns the live list that the rows are bound from, not a copy.
		return mList;
	}
	
	/**
	 * The header row finds and binds its views once, when it is built. It reads the circle, expert
	 * or user data that the adapter holds at that moment.
	 */
	public class ViewHolderTop extends RecyclerView.ViewHolder {

		/** 适配器 */
		public CommunityMyCirclePhotoAdapter adapter = null;
		/** 头像 */
		public CircleImageView iv_photo = null;
		/** 昵称  */
		public TextView tv_name = null;
		/** 内容  */
		public TextView tv_content = null;
		/** 人数  */
		public TextView tv_number = null;
		/** 加入 */
		public RelativeLayout rl_add = null;
		public RelativeLayout rl_all_friends = null;
		/** 加入 */
		public TextView tv_add = null;
		/** 成员头像列表 */
		public RecyclerView view_photo = null;
		/** 人数 */
		public TextView tv_friend_number = null;
		/**专业领域*/
		public RelativeLayout rl_fields = null;
		/**等级图片*/
		public ImageView iv_level = null;
		/**等级*/
		public TextView tv_level = null;
		/**已获得*/
		public TextView tv_result = null;
		/**擅长*/
		public TextView tv_good = null;
		/**背景*/
		public LinearLayout ll_bg = null;
		/**介绍*/
		public LinearLayout ll_introduce = null;
		/**好友图标*/
		public TextView tv_add_fri = null;
		/**好友文字*/
		public TextView tv_add_friend = null;
		/**好友或聊天*/
		public RelativeLayout rl_add_friend = null;
		
		/**
		 * tv_notice here refers to the adapter's public field, not to a holder field. Each header
		 * creation points the adapter's tv_notice at this header's join or follow text.
		 */
		public ViewHolderTop(View itemView) {
			super(itemView);
			iv_photo = (CircleImageView)itemView.findViewById(R.id.iv_photo);
			tv_name = (TextView)itemView.findViewById(R.id.tv_name);
			tv_content = (TextView)itemView.findViewById(R.id.tv_content);
			tv_number = (TextView)itemView.findViewById(R.id.tv_number);
			rl_add = (RelativeLayout)itemView.findViewById(R.id.rl_add);	
			//判断是否是圈子
			if(flag == 0||flag == 1){
				// This is the circle header. It needs circle and circleUserList to be set before
				// it is created.
				tv_add = (TextView)itemView.findViewById(R.id.tv_add);
				tv_notice = (TextView)itemView.findViewById(R.id.tv_notice);
				rl_all_friends = (RelativeLayout)itemView.findViewById(R.id.rl_all_friends);	
				view_photo = (RecyclerView)itemView.findViewById(R.id.view_photo);
				tv_friend_number = (TextView)itemView.findViewById(R.id.tv_friend_number);
				LinearLayoutManager manager = null;
				// The member avatar row scrolls horizontally, with a negative spacing of -15
				// passed to SpaceItemDecoration.
				int space;
					space = -15;
					manager = new LinearLayoutManager(context);
					manager.setOrientation(LinearLayoutManager.HORIZONTAL);
				
				view_photo.setLayoutManager(manager);
				SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space,false);
				view_photo.addItemDecoration(itemDecoration);
				// The member avatar adapter gets the list that setCircleTopData stored.
				adapter = new CommunityMyCirclePhotoAdapter(context, circleUserList);
				view_photo.setAdapter(adapter);
				rl_all_friends.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mBundle == null){
							mBundle = new Bundle();
						}
						// The all-members screen is opened with the circle id stored by
						// setCircleTopData, through the shared mBundle.
						mBundle.putString("id",circle_id );
						IntentTools.getInstance().openActivity(CommunityAllFriendsAct.class,mBundle,context);
					}
				});
				String title = circle.getTitle();
				String description = circle.getDescription();
				String thumb = circle.getThumb();
				String article_number = circle.getArticle_number();
				String user_join = circle.getUser_join();
				String reply_article_number = circle.getReply_article_number();
				tv_name.setText(title);
				tv_content.setText(description);
				// A reply count of "0" reads as "12文章  ·  暂无回复" for 12 articles. Any other count
				// reads as "12文章  ·  3回复".
				if(reply_article_number.equals("0")){
					tv_number.setText(article_number+"文章"+"  ·  "+"暂无回复");
				}else{
					tv_number.setText(article_number+"文章"+"  ·  "+reply_article_number+"回复");
				}
				if(!"".equals(thumb)){
					Glide.with(context).load(thumb).into((iv_photo));
				}
				// Only "N" shows the orange "加入" state with the plus icon. Any other value shows
				// the gray "已加入" state.
				if(user_join.equals("N")){
					//未加入
					rl_add.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_gas_station_normal);
					tv_notice.setTextColor(context.getResources().getColor(R.color.cf08300));
					tv_add.setVisibility(View.VISIBLE);  
					tv_notice.setText("加入");
				}else{
					//已加入
					rl_add.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_parking_normal);
					tv_notice.setTextColor(context.getResources().getColor(R.color.gray));
					tv_add.setVisibility(View.GONE);
					tv_notice.setText("已加入");
				}
				// The member count is shown as the server's pre-formatted join_number_wan text
				// followed by "人".
				String number = circle.getJoin_number_wan();
				tv_friend_number.setText(number+"人");
				//添加
				rl_add.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// A logged-in tap sends what 1 with the circle id as obj. The header's
						// joined state changes only when the header is rebuilt.
						isLogin = mService.getBoolean("isLogin", false);
						if(!isLogin){
							CustomDialogs.noLogion(context, "提示", "您还未登录，无法使用该功能");
						}else{
						String id = circle.getId();
							Message message = new Message();
							message.obj = id;
							message.what = 1;
							mHandler.sendMessage(message);
						}
					}
				});
			}else{
				// This is the person header. The view ids differ from the circle layout: the
				// follow icon and text come from add_notice and tv_add_notice.
				rl_fields = (RelativeLayout)itemView.findViewById(R.id.rl_fields);
				iv_level = (ImageView)itemView.findViewById(R.id.iv_level);
				tv_level = (TextView)itemView.findViewById(R.id.tv_level);
				tv_result = (TextView)itemView.findViewById(R.id.tv_result);
				tv_good  = (TextView)itemView.findViewById(R.id.tv_good);
				ll_bg  = (LinearLayout)itemView.findViewById(R.id.ll_bg);
				ll_introduce = (LinearLayout)itemView.findViewById(R.id.ll_introduce);
				tv_add = (TextView)itemView.findViewById(R.id.add_notice);
				tv_notice = (TextView)itemView.findViewById(R.id.tv_add_notice);
				tv_add_fri = (TextView)itemView.findViewById(R.id.add_friends);
				tv_add_friend = (TextView)itemView.findViewById(R.id.tv_add_friends);
				rl_add_friend = (RelativeLayout)itemView.findViewById(R.id.rl_add_friend);
				//判断是达人还是二级用户
				if(hasExpert.equals("Y")){
					// The expert branch needs a non-null expert, because it reads the description,
					// class name and class code from it.
					rl_fields.setVisibility(View.VISIBLE);
					String introduce = expert.getDescription();
					String class_name = expert.getClass_name();
					// A non-empty class name shows the "已获得…认证" line. Otherwise the layout's own
					// text stays.
					if(!"".equals(class_name)){
						tv_result.setText("已获得"+class_name+"认证");
					}
					// An empty introduction switches to a different background and hides the
					// introduction block. Otherwise the introduction text is shown in tv_content.
					if("".equals(introduce)){
						ll_bg.setBackgroundResource(com.baidu.navisdk.R.layout.nsdk_layout_rg_route_desc_window);
						ll_introduce.setVisibility(View.GONE);
					}else{
						ll_bg.setBackgroundResource(com.baidu.navisdk.R.layout.nsdk_layout_rg_more_horizontal_list_item);
						ll_introduce.setVisibility(View.VISIBLE);
						tv_content.setText(introduce);
					}
					// Field titles are joined with "、", and then the trailing separator is cut
					// off, so ["A","B"] gives "A、B、" and then "A、B". With no fields, tv_good is
					// left as it is.
					String fields = "";
					if(expertFields != null && expertFields.size() != 0){
						for(int i = 0 ;i < expertFields.size(); i++){
							fields = fields +expertFields.get(i).getTitle()+"、";
						}
						fields = fields.substring(0, fields.length()-1);
						tv_good.setText("擅长领域："+fields);
					}
					tv_level.setVisibility(View.GONE);
					iv_level.setVisibility(View.VISIBLE);
					// The class code maps to icons the same way as in list rows: "10" is primary,
					// "15" is intermediate, and anything else is senior.
					String level = expert.getClass1();
					if (level.equals("10")) {
						iv_level.setBackgroundResource(R.mipmap.icon_primary);
					} else if(level.equals("15")){
						iv_level.setBackgroundResource(
								R.mipmap.icon_intermediat);
					}else{
						iv_level.setBackgroundResource(
								R.mipmap.icon_senior);
					}
				}else{
					// A second-level user has no fields block or class icon. Only the "LV" plus
					// level text is shown.
					rl_fields.setVisibility(View.GONE);
					tv_level.setVisibility(View.VISIBLE);
					iv_level.setVisibility(View.GONE);
					String level = sheUser.getLevel();
					tv_level.setText("LV"+level);
				}
				String nickName = sheUser.getNickname();
				String avatar = sheUser.getAvatar();
				String follow = sheUser.getFollow();
				String fan_number = sheUser.getFan_number();
				String follow_number = sheUser.getFollow_number();
				String friend = sheUser.getFriend();
				tv_name.setText(nickName);
				if(!"".equals(avatar)){
					Glide.with(context).load(avatar).into(iv_photo);
				}else{
					Glide.with(context).load(R.drawable.pc_bjzl_tx).into(iv_photo);
				}
				// Only "Y" counts as followed here, while list rows test for "N". A value that is
				// neither shows "已关注" in a list row but "关注" in this header.
				if(follow.equals("Y")){
					tv_add.setVisibility(View.GONE);
					tv_notice.setText("已关注");
					tv_notice.setTextColor(context.getResources().getColor(R.color.gray));
				}else{
					tv_add.setVisibility(View.VISIBLE);
					tv_notice.setText("关注");
					tv_notice.setTextColor(context.getResources().getColor(R.color.cf08300));
				}
				tv_number.setText(follow_number+"关注"+"  ·   "+fan_number+"粉丝");
				// For a friend, the button shows the chat icon and "聊天". Otherwise it shows a "+"
				// on a transparent background and "好友".
				if(friend.equals("Y")){
					tv_add_friend.setText("聊天");
					tv_add_fri.setBackgroundResource(R.mipmap.icon_gzxq_chat);
					tv_add_fri.setText("");
				}else{
					tv_add_friend.setText("好友");
					tv_add_fri.setBackgroundResource(com.example.library_tt.R.color.transparent);
					tv_add_fri.setText("+");
				}
				//聊天
				rl_add_friend.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// A logged-in tap chats with a friend or sends a friend request to a
						// non-friend. It uses the friend value captured when the header was built.
						isLogin = mService.getBoolean("isLogin", false);
						if(!isLogin){
							CustomDialogs.noLogion(context, "提示", "您还未登录，无法使用该功能");
						}else{
							// im_username is compared in lower case against the chat SDK's
							// blacklist, and exactly against the current user's name.
							String im_username = sheUser.getIm_username();
							//判断是否为自己的好友
							if(friend.equals("Y")){
								//判断是否是在黑名单中
								if (EMContactManager.getInstance().getBlackListUsernames().
										contains(im_username.toLowerCase())) {
									CustomDialogs.failDialog(context, "提示", "该好友位于您的黑名单中,移出黑名单后才可通话");
								}else if(ExitApplication.getInstance().getUserName().equals(im_username)){
									CustomDialogs.failDialog(context, "提示", "不能跟自己聊天");
								}else{
									// Constant.isImPush is cleared before the chat screen opens
									// with the peer as "userId".
									Constant.isImPush = false;
									context.startActivity(new Intent(context, ChatActivity.class).putExtra(
											"userId",im_username));
								}	
							}else{
								// A non-friend other than the current user is sent to the
								// verification screen to request friendship.
								if(ExitApplication.getInstance().getUserName().equals(im_username)){
									CustomDialogs.failDialog(context, "提示", "不能加自己为好友");
								}else{
									IntentTools.getInstance().startAimActivity(ImVerificationActivity.class,
											im_username, context);
								}
							}
						}
					}
				});
				// The header follow button sends what 2 with the user id, and arg1 0 to mark that
				// it came from the header.
				rl_add.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean isLogin = mService.getBoolean("isLogin", false);
						//判断是否登录
						if(!isLogin){
							CustomDialogs.noLogion(context, "提示", "您还未登录，无法使用该功能");
						}else{
							String user_id = sheUser.getUser_id();
							Message message = new Message();
							message.obj = user_id;
							message.what = 2;
							message.arg1 = 0;
							mHandler.sendMessage(message);
						}
					}
				});
				
			}	
		}
	}

	/**
	 * A list row holds views found once. onBindViewHolder fills them for whichever post the
	 * recycled holder now shows.
	 */
	public class ViewHolderList extends RecyclerView.ViewHolder {
		/** 赞头像 */
		public ImageView iv_laund = null;
		/** 赞人数 */
		public TextView tv_laund_number = null;
		/** 赞 */
		public RelativeLayout rl_zan = null;
		/** 头像 */
		public CircleImageView iv_photo = null;
		/** 昵称 */
		public TextView tv_name = null;
		/** 问题 */
		public RelativeLayout ll_question = null;
		public TextView tv_question = null;
		/** 内容 */
		public CollapsibleTextView tv_title = null;
		/** 时间 */
		public TextView tv_time = null;
		/** 多图片 */
		public RecyclerView view_recycler = null;
		/** 适配器 */
		public CommunityPicAdapter adapter = null;
		/** 圈子横向滚动 */
		public LinearLayout ll_circle = null;
		/** 评论人数 */
		public TextView tv_reply_number = null;
		/** 更多 */
		public ImageView iv_more = null;
		//回复
		public RelativeLayout rl_reply = null;
		//问答标题
		public TextView tv_question_title = null;
		//问答
		public TextView tv_result = null;
		//文章标签
		public TextView tv_article = null;
		//初中高图片
		public ImageView iv_level = null;
		//文字等级
		public TextView tv_level = null;
		//已关注
		public TextView tv_notice = null;
		//关注
		public TextView tv_add = null;
		//关注
		public RelativeLayout rl_add = null;

		/**
		 * The view ids come from item_community. The text view that holds the reply count has the
		 * id iv_reply_number.
		 */
		public ViewHolderList(View itemView) {
			super(itemView);
			tv_laund_number = (TextView)itemView.findViewById(R.id.tv_zan_number);
			iv_laund = (ImageView)itemView.findViewById(R.id.iv_zan);
			rl_zan = (RelativeLayout)itemView.findViewById(R.id.rl_zan);
			iv_photo = (CircleImageView) itemView.findViewById(R.id.iv_photo);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			ll_question = (RelativeLayout)itemView.findViewById(R.id.ll_question);
			tv_question = (TextView) itemView.findViewById(R.id.tv_question);
			tv_title = (CollapsibleTextView) itemView.findViewById(R.id.tv_title);
			tv_time = (TextView) itemView.findViewById(R.id.tv_time);
			view_recycler = (RecyclerView) itemView.findViewById(R.id.view_recycler);
			ll_circle = (LinearLayout)itemView.findViewById(R.id.ll_circle);
			tv_reply_number = (TextView)itemView.findViewById(R.id.iv_reply_number);
			iv_more = (ImageView)itemView.findViewById(R.id.iv_more);
			tv_question_title = (TextView)itemView.findViewById(R.id.tv_question_title);
			tv_result = (TextView)itemView.findViewById(R.id.tv_result);
			tv_article = (TextView)itemView.findViewById(R.id.tv_article);
			iv_level = (ImageView)itemView.findViewById(R.id.iv_level);
			tv_level = (TextView)itemView.findViewById(R.id.tv_level);
			rl_reply = (RelativeLayout)itemView.findViewById(R.id.rl_reply);
			tv_notice = (TextView)itemView.findViewById(R.id.tv_notice);
			tv_add = (TextView)itemView.findViewById(R.id.tv_add);
			rl_add = (RelativeLayout)itemView.findViewById(R.id.rl_add);
			// The picture grid spacing comes from the dp_6 dimension, converted to pixels. The
			// decoration is added once here, so rebinding does not stack spacing.
			int space = context.getResources().getDimensionPixelSize(com.example.library_tt.R.dimen.dp_6);
			SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space, true, true);
			view_recycler.addItemDecoration(itemDecoration);
			// Each row owns one picture adapter for its lifetime. onBindViewHolder only swaps its
			// list and re-attaches it.
			adapter = new CommunityPicAdapter(context);
			// The more icon is hidden for every row, so the what 0 listener set in
			// onBindViewHolder cannot fire.
			iv_more.setVisibility(View.GONE);
		}
	}
}
