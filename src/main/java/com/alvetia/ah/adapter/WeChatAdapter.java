/*
 * Adapter that fills a list of friend-circle moments, one row per moment, showing avatar,
 * nickname, time, text with emoji, a photo grid, the names of likers and a comment list. Most row
 * actions change no views themselves: they set static fields on Constant and send messages to the
 * handler given through setmHandler2, and the host screen acts on them (what 0 opens a comment or
 * reply, 9 refreshes after a like or delete, 10 marks an own comment). Likes and deletions also go
 * to the server through ZanPost. The code reads Constant.mFriendMomentBeanList at the same
 * positions as mList, so both must hold the moments in the same order.
 */
package com.alvetia.ah.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.alvetia.ah.activity.BigPhotoAct;
import com.alvetia.ah.activity.MyPhotoActivity;
import com.alvetia.ah.bean.FriendMomentsBean;
import com.alvetia.ah.bean.ImUserListBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.CollapsibleTextView;
import com.alvetia.ah.custom.FriendNoScrollGridView;
import com.alvetia.ah.custom.NoScrollListView;
import com.alvetia.ah.network.NetWorks;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.utils.utils.OkHttp3Utils;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;
import com.tt.tools.UnitConverterTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import rx.Observer;

/**
 * 朋友圈
 */
public class WeChatAdapter extends BaseAdapter {
	/**
	 * Moments behind the rows; setmList must give it a list before the list view asks for
	 * getCount, and setmDataAll appends to it.
	 */
	private List<FriendMomentsBean> mList;
	private Context mContext;
	private String mImageUrl = "";
	/**
	 * Holder of the row most recently bound; getView reassigns it on each call, and the click
	 * listeners capture only the position, never this field.
	 */
	ViewHolder holder;
	private Intent intent;
	/**
	 * Reused for each photo click: cleared and refilled with the tapped moment's photos before it
	 * is sent to the photo viewer.
	 */
	private List<TopPictureContentBean> mImageList = new ArrayList<TopPictureContentBean>();
	private AlertDialog dialog;
	private PreferenceService mPreferenceService = null;
	/**
	 * Current user's key, compared with moment, comment and like owners to decide delete, reply
	 * and like or unlike.
	 */
	private String mUser_key = "";// 获取用户id
	private ExecutorService mExecutorService = null;
	private ImUserListBean mBean = null;
	private PopupWindow mPopupWindow = null;
	private LayoutInflater mLayoutInflater = null;
	/**
	 * Receives every message this adapter sends; it must be set before any row is clicked, as each
	 * click path calls sendMessage on it.
	 */
	private Handler mHandler2;
	// 表情命名
	private Spannable span;

	/**
	 * Reads the user key once from the "isLogin" preferences, so a key stored after construction
	 * is not seen by this adapter.
	 */
	public WeChatAdapter(Context _context) {
		this.mContext = _context;
		mPreferenceService = new PreferenceService(mContext);
		mPreferenceService.open("isLogin");
		mUser_key = mPreferenceService.getString(Constant.USERKEY, "");
	}

	public void setmHandler2(Handler mHandler2) {
		this.mHandler2 = mHandler2;
	}

	public void setmList(List<FriendMomentsBean> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public FriendMomentsBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// stored as the view tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.friends_circle_item, parent, false);
			holder.gridView = (FriendNoScrollGridView) convertView
					.findViewById(R.id.gridView);
			holder.wechat_more = (ImageView) convertView
					.findViewById(R.id.wechat_more);
			holder.locationTextView = (TextView) convertView
					.findViewById(R.id.friend_locationText);
			holder.content = (CollapsibleTextView) convertView
					.findViewById(R.id.frientCircleContent1);
			holder.avactar = (CircleImageView) convertView
					.findViewById(R.id.friendCircleAvavtar);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.friendCircleNickname);
			holder.zan_names = (TextView) convertView
					.findViewById(R.id.tv_zan_names);
			holder.ZanRelayout = (RelativeLayout) convertView
					.findViewById(R.id.friendCircleZanRel);
			holder.comment_linear = (LinearLayout) convertView
					.findViewById(R.id.comment_container);
			holder.comment_listview = (NoScrollListView) convertView
					.findViewById(R.id.comments_listview);
			holder.comment_listview.setDivider(null);
			holder.deleteZT = (TextView) convertView
					.findViewById(R.id.friend_deleteZT);
			holder.jiantou = (ImageView) convertView.findViewById(R.id.j);
			holder.gridView.setVisibility(View.VISIBLE);
			holder.gridView.setNumColumns(3);
			// The grid adapter is built with the photos of the first position that inflates this
			// row; later bindings replace them through setData below.
			holder.adapter = new MyGridAdapter(
					mList.get(position).getPhotos(), mContext);
			holder.gridView.setAdapter(holder.adapter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.gridView.setSelector(R.drawable.gridview_item_selector);
		// The delete link appears only on moments whose owner key equals the current user's key;
		// an empty stored key matches only moments with an empty owner key.
		if (Constant.mFriendMomentBeanList.get(position).getUser_key()
				.equals(mUser_key)) {
			holder.deleteZT.setVisibility(View.VISIBLE);
			holder.deleteZT.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showDialog("提示", "确定删除吗？", position, "确定", "取消");
				}
			});
		} else {
			holder.deleteZT.setVisibility(View.GONE);
		}
		holder.wechat_more.setOnClickListener(new lvItemListener(position));
		// Empty text hides the collapsible view; other text goes through SmileUtils so emoji codes
		// become spans.
		if (mList.get(position).getContent().equals("")) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setVisibility(View.VISIBLE);
			// 为了表情命名准备
			span = SmileUtils.getSmiledText(mContext, mList.get(position)
					.getContent());
			holder.content.setDesc(span, TextView.BufferType.SPANNABLE);
		}
		holder.nickName.setText(mList.get(position).getNickname());// 昵称
		// 处理时间
		String time = mList.get(position).getCreated();
		// With no creation time, the text view is cleared.
		if (time != null && !"".equals(time)) {
			// The raw creation time goes through two Tools conversions and the result fills the
			// location text view.
			String t = Tools.getTime(time);
			time = Tools.getStandardDate(t);
			holder.locationTextView.setText(time);
		} else {
			holder.locationTextView.setText("");
		}
		// 评论
		if ((mList.get(position).getComments() != null)
				&& (mList.get(position).getComments().size() != 0)) {
			holder.jiantou.setVisibility(View.VISIBLE);// 有评论显示箭头
			holder.comment_linear.setVisibility(View.VISIBLE);// 有评论显示评论父窗口
			holder.comment_listview.setAdapter(new CommentAdapter(mContext, 
					mList.get(position).getComments()));
			holder.comment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int pos,
						long arg3) {
					// Own comment: the comment id and both positions are stored on Constant and
					// message 10 is sent; any other comment sends message 0 with isHF true plus
					// the reply id, nickname, user key and moment id, so the host opens a reply.
					if (Constant.mFriendMomentBeanList.get(position)
							.getComments().get(pos).getUser_key()
							.equals(mUser_key)) { // 判断点击的评论是否是自己的，
						Constant.friendCommentListComment_id = Constant.mFriendMomentBeanList
								.get(position).getComments().get(pos).getComment_id();
						Constant.firendCommentPosition = position; // 父控件点击item的位置（pos）；
						Constant.friendCommentListPosition = pos;// 评论是自己的,并是这条朋友圈下的
						Message msg = new Message();
						msg.what = 10;
						mHandler2.sendMessage(msg);
					} else {
						// 点击他人的评论时回复
						Constant.firendCommentPosition = position;
						Message msg = new Message();
						Bundle bb = new Bundle();
						bb.putBoolean("isHF", true);
						bb.putInt("reply_id", Constant.mFriendMomentBeanList
								.get(position).getComments().get(pos)
								.getComment_id());
						bb.putString("nickname", Constant.mFriendMomentBeanList
								.get(position).getComments().get(pos)
								.getNickname());
						bb.putString(
								"user_key",
								Constant.mFriendMomentBeanList.get(position)
										.getComments().get(pos).getUser_key());
						bb.putString("moment_id",
								Constant.mFriendMomentBeanList.get(position)
										.getMoment_id());
						msg.setData(bb);
						msg.what = 0;
						mHandler2.sendMessage(msg);
					}
				}
			});
		} else {// 没有评论
			// Comment and like blocks both set the arrow; the like block runs last, so the arrow
			// ends up visible when either list is non-empty and hidden only when both are null or
			// empty.
			holder.comment_linear.setVisibility(View.GONE);
			if ((mList.get(position).getZans() != null)
					&& (mList.get(position).getZans().size() != 0)) { //没有评论有赞
				holder.jiantou.setVisibility(View.VISIBLE);// 有点赞显示箭头
			} else {
				holder.jiantou.setVisibility(View.GONE);
			}
		}
		// 赞
				if ((mList.get(position).getZans() != null)
						&& (mList.get(position).getZans().size() != 0)) {
					holder.jiantou.setVisibility(View.VISIBLE);// 有点赞显示箭头
					holder.ZanRelayout.setVisibility(View.VISIBLE);
					String names = "";
					// Each nickname gets a trailing comma that the substring then drops; likers
					// "A" and "B" build "A,B," and show "A,B". The list is non-empty here, so the
					// string is never empty when cut.
					for (int j = 0; j < mList.get(position).getZans().size(); j++) {
						names += mList.get(position).getZans().get(j).getNickname() + ",";
					}
					names = names.substring(0, names.length() - 1);
					holder.zan_names.setText(names);
				} else {
					holder.ZanRelayout.setVisibility(View.GONE);
					if ((mList.get(position).getComments() != null)
							&& (mList.get(position).getComments().size() != 0)) { //没有赞有评论
						holder.jiantou.setVisibility(View.VISIBLE);// 有评论显示箭头
					}else {
						holder.jiantou.setVisibility(View.GONE);
					}
				}
		String avatar = mList.get(position).getAvatar();
		if (avatar != null && "".equals(avatar)) {
		}
		if (mContext != null) {
			// Glide loads the avatar at 100x100 with a crossfade only while a context is held.
			Glide.with(mContext).load(avatar).override(100, 100).crossFade()
					.into(holder.avactar);
		}
		if ((mList.get(position).getPhotos() != null)
				&& (mList.get(position).getPhotos().size() > 0)) {// 有图片
			holder.gridView.setVisibility(View.VISIBLE);
			// A recycled row's grid adapter gets this moment's photos and is told to redraw; the
			// listener is replaced so taps open this position's photos.
			holder.adapter.setData(mList.get(position).getPhotos());
			holder.adapter.notifyDataSetChanged();
			holder.gridView.setOnItemClickListener(new gridListener(position));
		} else {// 没图片
			holder.gridView.setVisibility(View.GONE);
		}
		holder.avactar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the avatar opens MyPhotoActivity with the poster's user key.
				IntentTools.getInstance().startAimActivity(
						MyPhotoActivity.class,
						mList.get(position).getUser_key(), mContext);
			}
		});
		return convertView;
	}

	/**
	 * Click listener for the "more" button, holding the row position so the popup acts on that
	 * moment.
	 */
	class lvItemListener implements View.OnClickListener {
		private int position;

		public lvItemListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			showPopWindow(v, position);
		}
	}

	/**
	 * Cached child views of one row; the grid adapter is kept here so recycled rows reuse it.
	 */
	public class ViewHolder {
		CollapsibleTextView content;
		LinearLayout mContentimg;
		FriendNoScrollGridView gridView;
		CircleImageView avactar;
		TextView locationTextView;
		TextView nickName;
		ImageView wechat_more;
		TextView comment_content;
		RelativeLayout commonLayout;// 总布局，包含赞和评论
		RelativeLayout ZanRelayout;// 赞
		LinearLayout comment_linear;
		NoScrollListView comment_listview;// 评论
		TextView deleteZT;
		TextView comment_name;
		MyGridAdapter adapter;
		TextView zan_names;
		ImageView jiantou;
	}

	/**
	 * Sends a like, unlike or delete request only when the network is reachable; otherwise it does
	 * nothing and the flag set by the caller stays as it is. The flag is sent as the "zan" field,
	 * 1 for like and 0 for unlike.
	 */
	private void ZanPost(String url, String user_key, String id,
			int position, int flag) {
		if (OkHttp3Utils.isNetworkReachable(mContext)) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user_key", user_key);
			params.put("moment_id", id);
			// While isDeleteZT is set, the request carries no "zan" field. Any reply or a
			// request error clears the flag.
			if (!Constant.isDeleteZT) {
				params.put("zan", flag + "");
			}
			NetWorks.postData(url, params, new Observer<String>() {

				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
					Constant.isDeleteZT = false;
				}

				@Override
				public void onNext(String s) {
					Constant.isDeleteZT = false;
					// The reply is parsed into ImUserListBean; a null result, such as from an
					// unparsable reply, shows nothing.
					mBean = FastJsonTools.getBean(s, ImUserListBean.class);
					if (mBean != null) {
						// Only 100000, which shows the server message, and 111111 are handled;
						// other statuses are ignored.
						switch (mBean.getStatus()) {
						case 100000:
							try {
								ShowMessage.showToast(mContext,
										mBean.getMessage());
							} catch (NullPointerException e) {
								e.printStackTrace();
							} catch (Exception e) {
							}
							break;
						case 111111:
							Constant.isDeleteZT = false;
							break;
						}
					}
				}
			});
		}
	}

	/**
	 * Appends to the current list, so setmList must have run first; the caller has to notify the
	 * adapter itself.
	 */
	public void setmDataAll(List<FriendMomentsBean> mList) {
		this.mList.addAll(mList);
	}

	/**
	 * Tap handler for a moment's photo grid; pos is the moment row and the clicked cell index goes
	 * to the viewer as the start position.
	 */
	class gridListener implements AdapterView.OnItemClickListener {
		private int pos;
		public gridListener(int pos) {
			this.pos = pos;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			mImageList.clear();
			for (int i = 0; i < mList.get(pos).getPhotos().size(); i++) {
				mImageUrl = mList.get(pos).getPhotos().get(i).getPhoto_url(); // 信息图片
				if (mImageUrl.equals("")) {
					mImageUrl = "drawable://" + R.drawable.ic_launcher;
				}
				TopPictureContentBean bean = new TopPictureContentBean();
				bean.setThumb(mImageUrl);
				mImageList.add(bean);
			}
			intent = new Intent();
			intent.putExtra("position", position);
			intent.putExtra("list", (Serializable) mImageList);
			intent.putExtra("canEdit", 1);
			intent.setClass(mContext, BigPhotoAct.class);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Shows a two-button confirm dialog built from the secondhand_dialog layout; its confirm
	 * button always deletes the moment at position.
	 */
	public void showDialog(String oneMessage, String twoMessage,
			final int position, String buttonSureText, String buttonCancelText) {
		dialog = new AlertDialog.Builder(mContext).create();
		// The custom layout is set on the window after show(), once the dialog window exists,
		// replacing the default dialog content.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.secondhand_dialog);

		Button cancelButton = (Button) window.findViewById(R.id.cancelButton);
		Button sureButton = (Button) window.findViewById(R.id.sureButton);
		cancelButton.setText(buttonCancelText);
		TextView tishi = (TextView) window.findViewById(R.id.tishi);
		TextView tishi1 = (TextView) window.findViewById(R.id.tishiText);
		tishi.setText(oneMessage);
		tishi1.setText(twoMessage);

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		sureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The flag makes ZanPost leave out the "zan" field. The moment id is read before
				// the entry is removed from Constant.mFriendMomentBeanList, then message 9 tells
				// the host to refresh without waiting for the server reply.
				Constant.isDeleteZT = true;
				ZanPost("https://api.agri-portal.example/circle/deletemoment", mUser_key, mList.get(position)
						.getMoment_id(), position, 0);

				Constant.mFriendMomentBeanList.remove(position);
				Message mess = new Message();
				mess.what = 9;
				mHandler2.sendMessage(mess);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Shows a like and comment popup, 150 by 35 dp, next to the tapped "more" button; its like
	 * label reads "取消" when the current user already liked the moment.
	 */
	private void showPopWindow(View v, final int position) {
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View prView = mLayoutInflater.inflate(R.layout.popwindow_more,
				null);
		mPopupWindow = new PopupWindow(prView,
				UnitConverterTools.dip2px(mContext, 150.0F),
				UnitConverterTools.dip2px(mContext, 35.0F));
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		// A background drawable is set so taps outside the popup can close it, as outside touch is
		// enabled above.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// x is the button's left edge on screen minus the popup width, so the popup ends where the
		// button begins, level with its top.
		mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]
				- mPopupWindow.getWidth(), location[1]);
		RelativeLayout good_img = (RelativeLayout) prView
				.findViewById(R.id.good_img);
		RelativeLayout comment_img = (RelativeLayout) prView
				.findViewById(R.id.comment_img);
		final TextView good_text = (TextView) prView
				.findViewById(R.id.good_text);
		if ((Constant.mFriendMomentBeanList.get(position).getZans() != null)
				&& (Constant.mFriendMomentBeanList.get(position).getZans()
						.size() != 0)) {// 有点赞
			// The loop stops at the first like by the current user, so "取消" stays once found;
			// otherwise the last pass leaves "赞".
			for (int i = 0; i < Constant.mFriendMomentBeanList.get(position)
					.getZans().size(); i++) {
				if (mUser_key
						.equals(Constant.mFriendMomentBeanList.get(position)
								.getZans().get(i).getUser_key())) {
					good_text.setText("取消");
					break;
				} else {
					good_text.setText("赞");
				}
			}
		} else {
			good_text.setText("赞");
		}
		good_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// flag becomes 0 only when a like by the current user is found and removed
				// locally; example: likers [other, me] set flag 1 on the first pass, then 0 on the
				// match, so an unlike is sent. With no match, or no likes, flag stays 1, and
				// Constant.position and isZan record the like for the host.
				int flag = 0;
				if ((Constant.mFriendMomentBeanList.get(position).getZans() != null)
						&& (Constant.mFriendMomentBeanList.get(position)
								.getZans().size() != 0)) {// 有点赞
					for (int i = 0; i < Constant.mFriendMomentBeanList
							.get(position).getZans().size(); i++) {
						if (mUser_key
								.equals(Constant.mFriendMomentBeanList
										.get(position).getZans().get(i)
										.getUser_key())) {
							flag = 0;
							Constant.mFriendMomentBeanList.get(position)
									.getZans().remove(i);
							Constant.isZan = false;
							good_text.setText("赞");
							mPopupWindow.dismiss();
							break;
						} else {
							flag = 1;
							Constant.position = position;
							Constant.isZan = true;
							good_text.setText("取消");
							mPopupWindow.dismiss();
						}
					}
				} else {
					flag = 1;
					Constant.position = position;
					Constant.isZan = true;
					good_text.setText("取消");
					mPopupWindow.dismiss();
				}
				// The like request and message 9 go out after the local list changes, so the host
				// refresh does not wait for the server.
				ZanPost("https://api.agri-portal.example/circle/zan", mUser_key, mList.get(position)
						.getMoment_id(), position, flag);
				Message message = new Message();
				message.what = 9;
				mHandler2.sendMessage(message);
			}
		});
		comment_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The comment button stores the row position on Constant and sends message 0 with
				// only the moment id, unlike the reply path, which adds isHF and the reply target.
				Constant.firendCommentPosition = position;
				Message mess = new Message();
				Bundle bb = new Bundle();
				bb.putString("moment_id", mList.get(position).getMoment_id());
				mess.setData(bb);
				mess.what = 0;
				mHandler2.sendMessage(mess);
				mPopupWindow.dismiss();
			}
		});
	}
}
