/*
 * Binds a list of comment rows into item_comment views, optionally preceded by one header comment,
 * and turns taps into Handler messages for the host. The constructor reads login state and the
 * current user id from preferences once. onBindViewHolder maps each adapter position to the header
 * or to an mList entry, fills the row, and decides per row whether delete, reply and the author
 * badge are visible. The setters swap or extend the data, set the header and set the id compared
 * for the badge; none of them notifies the adapter, so the caller must do that for rows to redraw.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.CommentListBean;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.custom.MyTextView;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;
import com.tt.tools.Tools;

import java.util.List;

/**
 * RecyclerView 的评论回复适配器
 */
public class MoreCommentAdapter extends RecyclerView.Adapter<MoreCommentAdapter.ViewHolder> {
	private Context context =null;
	private LayoutInflater inflater = null;
	private List<CommunityContentBean> mList =null;
	/**
	 * Header comment; when non-null it takes position 0 and shifts every mList row down by one.
	 */
	private CommentListBean top_mList = null;
	private Handler mHandler = null;
	//是否登录
	private boolean isLogin = false;
	/**
	 * Decimal string of the stored user id, compared with each row's user_id to choose delete over
	 * reply; it is "0" when no id is stored.
	 */
	private String my_user_id = "";
	/**
	 * Stays empty until setMy_user_id is called; rows whose user_id equals it show tv_author when
	 * logged in.
	 */
	private String user_id_details = "";
	private PreferenceService  mService=null;
	public MoreCommentAdapter(Context context,List<CommunityContentBean> mLists,Handler handler){
		this.context =context;
		inflater=LayoutInflater.from(context);
		mList = mLists;
		mHandler = handler;
		// Preferences are read only here, so a later login or logout is not seen until a new
		// adapter is built.
		mService=new PreferenceService(context);
		mService.open("isLogin");
		isLogin = mService.getBoolean("isLogin",false);
		// Example: a stored id of 42 gives "42".
		my_user_id = ""+mService.getInt(Constant.USER_ID, 0);
	}
	/**
	 * RecyclerView ViewHolder
	 */
	public class ViewHolder extends RecyclerView.ViewHolder{
		LinearLayout ll_big;
		TextView tv_author;
		TextView tv_more;
		ImageView iv_photo;
		TextView tv_name;
		TextView tv_time;
		MyTextView tv_content;
		//删除
		RelativeLayout rl_del;
		TextView del_context;
		//回复
		RelativeLayout rl_right;
		ImageView huifu;
		TextView huifu_context;
		//点赞
		RelativeLayout rr_left;
		ImageView iv_laud;
		TextView dianzan_context;
		TextView tv_laud;
		public ViewHolder(View itemView) {
			super(itemView);
			ll_big = (LinearLayout) itemView.findViewById(R.id.ll_big);
			tv_author = (TextView) itemView.findViewById(R.id.tv_author);
			tv_more = (TextView) itemView.findViewById(R.id.tv_more);
			
			//头像
			iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
			//昵称
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			//评论时间
			tv_time = (TextView) itemView.findViewById(R.id.tv_time);
			//评论内容
			tv_content = (MyTextView) itemView.findViewById(R.id.tv_content);
			//删除
			rl_del = (RelativeLayout) itemView.findViewById(R.id.rl_del);
			del_context = (TextView) itemView.findViewById(R.id.del_context);
			//回复
			rl_right = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
			huifu = (ImageView) itemView.findViewById(R.id.iv_reply);
			huifu_context = (TextView) itemView.findViewById(R.id.tv_reply);
			//点赞
			rr_left = (RelativeLayout) itemView.findViewById(R.id.rl_laud);
			iv_laud = (ImageView) itemView.findViewById(R.id.iv_laud);
			dianzan_context = (TextView) itemView.findViewById(R.id.tv_laud);
			tv_laud = (TextView) itemView.findViewById(R.id.tv_laud);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Header and list rows share this layout and differ only by background colour and the data
		// bound.
		View view = inflater.inflate(R.layout.item_comment, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		String photo="";
		String nickname="";
		String created="";
		String contexts = "";
		String laud = "";
		String user_id="";
		// When top_mList is set, position 0 is the header comment taken from it and every later
		// position shows mList[position - 1]; otherwise position p shows mList[p].
		// Handler codes: 1 and 3 are like and delete on the header (no arg1),
		// 2 and 4 are like and delete on a list item with arg1 as its mList index, and 0 is reply
		// (arg1 -1 for the header).
		if(position ==0 && top_mList != null){
			holder.ll_big.setBackgroundResource(R.color.btn_register_normal);
			photo = top_mList.getAvatar();
			nickname = top_mList.getNickname();
			created = top_mList.getCreated();
			contexts = top_mList.getContent();
			laud =top_mList.getLaud();
			user_id = top_mList.getUser_id();
			
			// The login check further down runs after this, so it can make reply visible again
			// when a logged-in user is not the header's author.
			holder.rl_right.setVisibility(View.GONE);
			//点赞
			holder.rr_left.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message message = new Message();
					message.what= 1;
					mHandler.sendMessage(message);
				}
			});
			//删除
			holder.rl_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message message = new Message();
					message.what= 3;
					mHandler.sendMessage(message);
				}
			});
			holder.iv_photo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
		}else{
			holder.rl_right.setVisibility(View.VISIBLE);
			// Example: with a header, position 3 reads mList[2]; without one, it reads mList[3].
			// It is final so the listeners send the index from this bind.
			final int  dataPosition = top_mList == null ? position : position-1;
			//添加背景
			holder.ll_big.setBackgroundResource(R.color.cf3f5f8);
			photo = mList.get(dataPosition).getAvatar();
			nickname = mList.get(dataPosition).getNickname();
			created = mList.get(dataPosition).getCreated();
			contexts = mList.get(dataPosition).getContent();
			laud = mList.get(dataPosition).getLaud();
			
			user_id = mList.get(dataPosition).getUser_id();
			
		
			//点赞
			holder.rr_left.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message message = new Message();
					message.what= 2;
					message.arg1 = dataPosition;
					mHandler.sendMessage(message);
				}
			});
			//删除
			holder.rl_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message message = new Message();
					message.what= 4;
					message.arg1 =  dataPosition;
					mHandler.sendMessage(message);
				}
			});
			holder.iv_photo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String user_key = mList.get(dataPosition).getUser_key();
				}
			});
		}
		// This runs after both branches, so it sets delete, reply and badge visibility for the
		// header and list rows alike; when logged out, reply keeps the visibility set above.
		if(!isLogin){
			holder.tv_author.setVisibility(View.GONE);
			holder.rl_del.setVisibility(View.GONE);
		}else {
			// The user's own comment shows delete and hides reply; anyone else's shows the
			// reverse.
			if(user_id.equals(my_user_id)){
				holder.rl_del.setVisibility(View.VISIBLE);
				holder.rl_right.setVisibility(View.GONE);
			}else{
				holder.rl_del.setVisibility(View.GONE);
				holder.rl_right.setVisibility(View.VISIBLE);
			}
			if(user_id.equals(user_id_details)){
				holder.tv_author.setVisibility(View.VISIBLE);
			}else {
				holder.tv_author.setVisibility(View.GONE);
			}
			
		}
		//头像
		if (!"".equals(photo)) {
			// An empty URL skips loading, and a failed load shows the ic_default image instead.
			Glide.with(context).load(photo).error(R.mipmap.ic_default).into(holder.iv_photo);
		}
		//昵称
		if("".equals(nickname)){
			nickname = "暂无昵称";
		}
		holder.tv_name.setText(nickname);
		//内容
		holder.tv_content.setText(contexts);
		//日期转换
		if(created!=null&&!"".equals(created)){
			// A parse failure from Tools.getStandardDate is swallowed, and tv_time keeps whatever
			// text it had.
			try {
			 		String mm = Tools.getStandardDate(created);
					holder.tv_time.setText(mm);
			} catch (Exception e) {
			}
		}
		//隐藏更多
		holder.tv_more.setVisibility(View.GONE);
	//设置赞按钮背景图
		// The header sends -1, so the handler tells it from the first list row; the others send
		// their index in mList.
		final int  itemPosition = top_mList == null ? position : position - 1;
		// Only the exact string "Y" shows the liked icon; any other value shows the unliked one.
		if(laud.equals("Y")){
			holder.iv_laud.setBackgroundResource(R.mipmap.icon_alpraise);
		}else{
			holder.iv_laud.setBackgroundResource(R.mipmap.icon_praise);
		}
		//回复
		holder.rl_right.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message message = new Message();
					message.what= 0;
					message.arg1 = itemPosition;
					mHandler.sendMessage(message);
				}
			});
	}

	@Override
	public int getItemCount() {
		// Example: three comments give 3 without a header and 4 with one; with a header and a null
		// list the count is 1, so the header still shows.
		if(top_mList==null){
			return mList == null ? 0:mList.size();
		}else{
			return mList == null ? 1:mList.size()+1;
		}
	}
	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type, so RecyclerView reuses a holder only for the same
		// position.
		return position;
	}
	public List<CommunityContentBean> getmList() {
		return mList;
	}
	/**
	 * 这里是加载更多的数据，原始数据+请求到的新数据
	 * @param list
	 */
	public void setModeData(List<CommunityContentBean> list) {
		// Appends in place, so mList must be non-null; because the adapter holds the caller's list
		// reference, that list grows too.
		mList.addAll(list);
	}
	public void setTopview(CommentListBean list){
		// A header shifts every list row by one position; passing null removes it.
		top_mList = list;
	}
	public void setMy_user_id(String list){
		user_id_details = list;
	}
	public void setNotifyDta(List<CommunityContentBean> list){
		// Replaces the list reference rather than copying its entries.
		mList = list;
	}
	
}
