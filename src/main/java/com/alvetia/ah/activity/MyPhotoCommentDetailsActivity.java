/*
 * Shows one moment (post) held in the shared static Constant.mDetailsList, with its text, photos,
 * likes and comments, and lets the viewer like or unlike it, comment, reply to a comment, delete
 * their own comment or delete the whole moment. Each action sets state flags, then posts through
 * one reused RequestData whose callback is this activity. success() reads the same flags to pick
 * the handler, which edits Constant.mDetailsList in place and rebuilds the affected views. The
 * flags must be set before each request and stay unchanged until its reply arrives, because they
 * are shared by every request.
 */
package com.alvetia.ah.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.alvetia.ah.adapter.CommentAdapter;
import com.alvetia.ah.adapter.MyGridAdapter;
import com.alvetia.ah.bean.FriendCommentBean;
import com.alvetia.ah.bean.FriendPhotosBean;
import com.alvetia.ah.bean.FriendZanBean;
import com.alvetia.ah.bean.ImUserListContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.NoScrollListView;
import com.alvetia.ah.custom.WeiXiuBangNoScrollViewGridView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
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

/**
 * Acts as the confirm dialog's listener (sure/cancel) and as the network callback
 * (success/failure) for every request this page sends.
 */
public class MyPhotoCommentDetailsActivity extends BaseActivity implements CustomDialogs.MyDialog, RequestData.MyCallBack
{
	private CircleImageView				mPhotoImageView			= null;
	private TextView					mNickNameTextView;
	private TextView					mTitleTextView			= null;
	private ImageView					mImageView				= null;
	private WeiXiuBangNoScrollViewGridView				mGridView				= null;
	private TextView					mZanTextView			= null;
	private CommentAdapter				mAdapter;
	private TextView					mCreateTextView			= null;
	private ImageView					jiantou					= null;
	private Button						mDeleButton				= null;
	private String						avatar					= "";
	private String						nickName				= "";												//用户名
	private String						user_key				= "";												//用户user_key
	private String						content					= "";												//内容
	private String						created					= "";												//时间
	/**
	 * Taken from Constant.mDetailsList. It is sent with likes, comments and moment deletion.
	 */
	private String						moment_id				= "";												// 好友动态ID
	/**
	 * Set when Send is pressed and read again in initComment to build the local comment entry, so
	 * it must hold the sent text until the reply arrives.
	 */
	private String						commentText				= "";												//评论内容
	/**
	 * Raw body of the last like or comment response. An empty value makes success() show the
	 * network toast instead of updating the page.
	 */
	private String						mResult					= "";												//json字符串
	/**
	 * Set when one's own comment is tapped. deleteComment sends it to both endpoints, so a moment
	 * deletion carries whatever value it last had, 0 at first.
	 */
	private int							comment_id				= 0;												// 评论ID
	/**
	 * Index into Constant.mDetailsList.getComments() that deleteComent removes after the server
	 * confirms.
	 */
	private int							comment_position		= 0;												//评论位置
	private ImageView					mFeedMore				= null;
	private LinearLayout				mCommentListLinear		= null;
	private TextView					mTextView				= null;
	private Button						mBackButton				= null;
	/**
	 * Rebuilt on each photo tap as a list of maps keyed "url", which is passed to the photo
	 * viewer.
	 */
	private List<Map<String, Object>>	mList					= null;
	private Map<String, Object>			mMap					= null;
	private PreferenceService			mPreferenceService		= null;
	private NoScrollListView					mListView				= null;
	private ImUserListContentBean			mBean					= null;
	/**
	 * Read from the "isFriend" extra. When false, the moment's delete button is shown.
	 */
	private boolean						isFirend				= false;
	private RelativeLayout				mZanRellayout			= null;
	/**
	 * True for a like request and false for a comment request. sumbit chooses its parameters from
	 * it and success() chooses initZan or initComment.
	 */
	private boolean						isZan					= false;
	/**
	 * True when the tap removed one's own like, so initZan only redraws the list instead of adding
	 * an entry.
	 */
	private boolean						isQXZan					= false;
	private boolean						isDeleteComment			= false;
	private PopupWindow					mPopupWindow			= null;
	private LayoutInflater				mLayoutInflater			= null;
	/**
	 * Passed in by the caller and handed back in the result when the moment is deleted.
	 */
	private int							position				= 0;
	private boolean						isHF					= false;// 是否是回复
	/**
	 * Nickname and key of the reply target. initComment adds reply fields to the local entry only
	 * when both are non-empty.
	 */
	private String						HFName					= "";
	private String						HFUser_key				= "";
	/**
	 * Comment id of the reply target, sent as reply_id while isHF is true.
	 */
	private int							reply_id				= 0;
	private Map<String, Object>			mParams					= null;
	/**
	 * Created on the first request and reused for later ones. Each call resets its base URL and
	 * code setting.
	 */
	private RequestData					mRequestData			= null;
	/**
	 * True for delete requests and false for like or comment requests. It sends success() into one
	 * of its two branches.
	 */
	private boolean						isPostDel				= false;
	/**
	 * This is the logged-in key from preferences. It is sent when posting likes and comments, and
	 * it marks the local comment and like entries and one's own like. user_key comes from the
	 * intent and is used for comment ownership checks and deletion.
	 */
	private String						mUser_key				= "";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myphoto_commentdetails);
		initStatistics("MyPhotoCommentDetailsActivity");
		// Runs after setContentView because it looks up views in that layout.
		initControl();
	}	
	
	/**
	 * Fills the page from intent extras and from Constant.mDetailsList, which must already be
	 * non-null because it is read without a check. It also wires the photo, comment and menu
	 * listeners.
	 */
	protected void initControl ()
	{
		try
		{
			Intent intent = getIntent();
			nickName = intent.getStringExtra("nickName");
			avatar = intent.getStringExtra("avatar");
			isFirend = intent.getBooleanExtra("isFriend", false);
			user_key = intent.getStringExtra("user_key");
			position = intent.getIntExtra("position", 0);
		}
		catch (NullPointerException e)
		{
			
		}
		initSmileView();
		mList = new ArrayList<Map<String, Object>>();
		mTextView = (TextView) findViewById(R.id.main_center_logo);
		mBackButton = (Button) findViewById(R.id.backButton);
		mCreateTextView = (TextView) findViewById(R.id.createText);
		mDeleButton = (Button) findViewById(R.id.deleButton);
		mTextView.setText("详情");
		Utils.initTopTitle(this, mTextView);
		mBackButton.setOnClickListener(this);
		mPhotoImageView = (CircleImageView) findViewById(R.id.photoImage);
		mListView = (NoScrollListView) findViewById(R.id.commentListView);
		mListView.setDivider(null);
		mNickNameTextView = (TextView) findViewById(R.id.nickName);
		mTitleTextView = (TextView) findViewById(R.id.titleText);
		mImageView = (ImageView) findViewById(R.id.oneImage);
		mGridView = (WeiXiuBangNoScrollViewGridView) findViewById(R.id.gridView);
		mGridView.setSelector(R.drawable.gridview_item_selector);
		mZanTextView = (TextView) findViewById(R.id.zanText);
		mFeedMore = (ImageView) findViewById(R.id.MyPhoto_feedMore);
		mCommentListLinear = (LinearLayout) findViewById(R.id.myPhotoListLinear);
		mZanRellayout = (RelativeLayout) findViewById(R.id.zanRellaout);
		jiantou = (ImageView) findViewById(R.id.j);
		mFeedMore.setOnClickListener(this);
		// Opens the "isLogin" preferences to read the logged-in user's key. That key also
		// identifies one's own like in the menu.
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		mUser_key=mPreferenceService.getString(Constant.USERKEY, "");
		// The delete button appears only for a moment that is not a friend's.
		if (!isFirend)
		{
			mDeleButton.setVisibility(View.VISIBLE);
			mDeleButton.setOnClickListener(this);
		}
		else
		{
			mDeleButton.setVisibility(View.GONE);
		}
		moment_id = Constant.mDetailsList.getMoment_id();
		content = Constant.mDetailsList.getContent();
		created = Constant.mDetailsList.getCreated();
		// The date is formatted only when present. An empty value leaves the text view as the
		// layout set it.
		if (created != null && !"".equals(created))
		{
			created = Tools.getStandardDate(created);
			mCreateTextView.setText(created);
		}
		mNickNameTextView.setText(nickName);
		if (content != null && !"".equals(content))
		{
			// SmileUtils turns emoji codes in the text into image spans.
			Spannable span = SmileUtils.getSmiledText(this, content);
			mTitleTextView.setText(span, TextView.BufferType.SPANNABLE);
		}
		else
		{
			mTitleTextView.setVisibility(View.VISIBLE);
		}
		// 头像
		if (avatar.equals(""))
		{
			// The load is skipped once the activity is finishing.
			if (!isFinishing())
				Glide.with(this).load(R.drawable.pc_grzy_tx).into(mPhotoImageView);
		}
		else
		{
			if (!isFinishing())
				Glide.with(this).load(avatar).override(100, 100).crossFade().into(mPhotoImageView);
		}
		// One photo goes in the single 500x300 image, two or more go in the grid, and none hides
		// the grid.
		if (Constant.mDetailsList.getPhotos() != null && Constant.mDetailsList.getPhotos().size() != 0)
		{
			if (Constant.mDetailsList.getPhotos().size() == 1)
			{
				mImageView.setVisibility(View.VISIBLE);
				mGridView.setVisibility(View.GONE);
				
				String url = Constant.mDetailsList.getPhotos().get(0).getPhoto_url();
				if (url != null && !"".equals(url))
				{
					Glide.with(this).load(url).override(500, 300).crossFade().into(mImageView);
				}
				else
				{
					Glide.with(this).load(R.drawable.news_img_defoult).into(mImageView);
				}
				mImageView.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick (View v)
					{
						// The viewer gets a one-item list at position 0.
						mList = new ArrayList<Map<String, Object>>();
						mMap = new HashMap<String, Object>();
						mMap.put("url", Constant.mDetailsList.getPhotos().get(0).getPhoto_url());
						mList.add(mMap);
						Intent intent = new Intent();
						intent.putExtra("position", 0);
						intent.putExtra("list", (Serializable) mList);
						intent.putExtra("flag", "");
						intent.setClass(MyPhotoCommentDetailsActivity.this, MyViewPagerDetailsActivity.class);
						startActivity(intent);
					}
				});
			}
			else
			{
				mImageView.setVisibility(View.GONE);
				mGridView.setVisibility(View.VISIBLE);
				mGridView.setAdapter(new MyGridAdapter(Constant.mDetailsList.getPhotos(), this));
				mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick (AdapterView<?> parent, View view, int position, long id)
					{
						// The viewer gets every photo URL, opened at the tapped index; for
						// example, tapping the third cell opens at position 2. This position
						// parameter hides the field of the same name.
						mList = new ArrayList<Map<String, Object>>();
						for (int i = 0; i < Constant.mDetailsList.getPhotos().size(); i++)
						{
							mMap = new HashMap<String, Object>();
							mMap.put("url", Constant.mDetailsList.getPhotos().get(i).getPhoto_url());
							mList.add(mMap);
						}
						Intent intent = new Intent();
						intent.putExtra("position", position);
						intent.putExtra("list", (Serializable) mList);
						intent.putExtra("flag", "");
						intent.setClass(MyPhotoCommentDetailsActivity.this, MyViewPagerDetailsActivity.class);
						startActivity(intent);
					}
				});
			}
		}
		else
		{
			mGridView.setVisibility(View.GONE);
		}
		
		// 赞
		if (Constant.mDetailsList.getZans() != null && Constant.mDetailsList.getZans().size() != 0)
		{
			// After both blocks run, the arrow is visible when there are likes or comments and
			// hidden when there are neither.
			jiantou.setVisibility(View.VISIBLE);
			mZanRellayout.setVisibility(View.VISIBLE);
			String zans = "";
			for (int i = 0; i < Constant.mDetailsList.getZans().size(); i++)
			{
				zans = zans + Constant.mDetailsList.getZans().get(i).getNickname() + ",";
			}
			zans = zans.substring(0, zans.length() - 1);
			mZanTextView.setText(zans);
		}
		else
		{
			mZanRellayout.setVisibility(View.GONE);
			if (Constant.mDetailsList.getComments() != null && Constant.mDetailsList.getComments().size() != 0)
			{
				jiantou.setVisibility(View.VISIBLE);
			}
			else
			{
				jiantou.setVisibility(View.GONE);
			}
		}
		if (Constant.mDetailsList.getComments() != null && Constant.mDetailsList.getComments().size() != 0)
		{
			jiantou.setVisibility(View.VISIBLE);
			mCommentListLinear.setVisibility(View.VISIBLE);
			// The adapter wraps the shared comment list itself, so pos in the item listener
			// indexes that same list.
			mListView.setAdapter(new CommentAdapter(this, Constant.mDetailsList.getComments()));
		}
		else
		{
			mCommentListLinear.setVisibility(View.GONE);
			if (Constant.mDetailsList.getZans() != null && Constant.mDetailsList.getZans().size() != 0)
			{
				jiantou.setVisibility(View.VISIBLE);
			}
			else
			{
				jiantou.setVisibility(View.GONE);
			}
		}
		// Tapping a comment whose key matches the intent's user_key asks to delete it. Tapping any
		// other comment opens the input as a reply to its author.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick (AdapterView<?> arg0, View arg1, int pos, long arg3)
			{
				if (Constant.mDetailsList.getComments().get(pos).getUser_key().equals(user_key))
				{
					isDeleteComment = true;
					comment_id = Constant.mDetailsList.getComments().get(pos).getComment_id();
					comment_position = pos;
					// Leaves reply mode, so this tap is treated as a delete and not a reply.
					isHF = false;
					// 删除
					CustomDialogs.showNoticeDialog("确定删除吗",
							"删除",
							"取消",
							MyPhotoCommentDetailsActivity.this);
				}
				else
				{
					// Saves the reply target for sumbit and initComment, then shows the input with
					// a hint naming the target.
					reply_id = Constant.mDetailsList.getComments().get(pos).getComment_id();
					HFName = Constant.mDetailsList.getComments().get(pos).getNickname();
					HFUser_key = Constant.mDetailsList.getComments().get(pos).getUser_key();
					isHF = true;
					setHintText("回复" + " " + HFName);
					showSmilePopWindow();
				}
				
			}
		});
	}
	
	/**
	 * 删除评论
	 */
	private void deleteComment ()
	{
		// Marks the request as a deletion so success() takes the delete branch.
		isPostDel = true;
		if (mRequestData == null)
			mRequestData = new RequestData(this);
		mRequestData.setBasicUrl("http://api.example/");
		mRequestData.setCode(false);
		String url;
		// isDeleteComment selects the endpoint. The delete button clears it, so it posts to
		// deletemoment with the moment's id. Tapping one's own comment sets it to true.
		if (isDeleteComment)
		{
			url = "circle/deletecomment";
		}
		else
		{
			url = "circle/deletemoment";
		}
		mParams = new HashMap<String, Object>();
		// Sends the intent's user_key, not the logged-in key.
		mParams.put("user_key", user_key);
		mParams.put("comment_id", comment_id + "");
		if (!isDeleteComment)
		{
			// Only moment deletion sends moment_id. comment_id is sent in both cases.
			mParams.put("moment_id", moment_id + "");
		}
		mRequestData.postData(url, mParams);
	}
	
	/**
	 * Runs after the server confirms a comment deletion: it shows the server message, removes the
	 * entry at comment_position and rebuilds the adapter.
	 */
	private void deleteComent ()
	{
		ShowMessage.showToast(this, mBean.getMessage());
		Constant.mDetailsList.getComments().remove(comment_position);
		if (Constant.mDetailsList.getComments() != null && Constant.mDetailsList.getComments().size() != 0)
		{
			jiantou.setVisibility(View.VISIBLE);
			mAdapter = new CommentAdapter(this, Constant.mDetailsList.getComments());
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
		else
		{
			// With no comments left the list view is hidden, and initComment shows it again. The
			// arrow then depends only on whether likes remain.
			mListView.setVisibility(View.GONE);
			if (Constant.mDetailsList.getZans() != null && Constant.mDetailsList.getZans().size() != 0)
			{
				jiantou.setVisibility(View.VISIBLE);
			}
			else
			{
				jiantou.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick (View v)
	{
		// The base class handles clicks first. Only these three ids are handled here.
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.btn_send:// 发送评论
			// An empty input only shows a toast. Otherwise the keyboard is hidden and a comment,
			// or a reply if isHF is set, is posted.
			commentText = getSmileText();
			if (commentText.equals(""))
			{
				ShowMessage.showToast(this, "请输入你要发布的内容");
			}
			else
			{
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (im != null)
				{
					im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
				// Cleared so that sumbit sends content and success() routes the reply to
				// initComment.
				isZan = false;
				sumbit("circle/comment", commentText, 0);
			}
			break;
		case R.id.deleButton:
			// 删除动态
			isDeleteComment = false;
			CustomDialogs.showNoticeDialog("确定删除吗", "删除",
					"取消", this);
			break;
		case R.id.MyPhoto_feedMore:
			showPopWindow(v, 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 提交发表内容
	 * 
	 * @param url
	 *        提交的URl地址
	 * @param commentText
	 *        动态的内容
	 */
	private void sumbit (String url, String commentText, int flag)
	{
		isPostDel = false;
		if (mRequestData == null)
			mRequestData = new RequestData(this);
		mRequestData.setBasicUrl("http://api.example/");
		mRequestData.setCode(false);
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", mUser_key);
		mParams.put("moment_id", moment_id + "");
		if (isZan)
		{
			mParams.put("zan", flag + "");
		}
		else if (!isZan)
		{
			if (isHF)
			{
				mParams.put("reply_id", reply_id + "");
			}
			mParams.put("content", commentText);
		}
		mRequestData.postData(url, mParams);
	}
	
	/**
	 * 初始化评论
	 */
	private void initComment ()
	{
		// 给好友动态的评论列表添加数据
		mBean = FastJsonTools.getBean(mResult, ImUserListContentBean.class);
		if (mBean != null)
		{
			if (mCommentListLinear.getVisibility() == View.GONE)
			{
				mCommentListLinear.setVisibility(View.VISIBLE);
			}
			FriendCommentBean commentBean = new FriendCommentBean();
			commentBean.setNickname(mPreferenceService.getString(Constant.USERNAME, ""));
			commentBean.setUser_key(mUser_key);
			commentBean.setComment(commentText);
			commentBean.setComment_id(mBean.getComment_id());
			if (!"".equals(HFName) && !"".equals(HFUser_key))
			{
				commentBean.setReply_nickname(HFName);
				commentBean.setReply_user_key(HFUser_key);
			}
			// A null list is replaced with a new one and stored back, so the first comment on a
			// moment still shows.
			List<FriendCommentBean> comments = Constant.mDetailsList.getComments();
			if (comments == null)
			{
				comments = new ArrayList<FriendCommentBean>();
			}
			comments.add(commentBean);
			Constant.mDetailsList.setComments(comments);
			if (mListView.getVisibility() == View.GONE)
				mListView.setVisibility(View.VISIBLE);
			jiantou.setVisibility(View.VISIBLE);
			mAdapter = new CommentAdapter(this, Constant.mDetailsList.getComments());
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
		
		// The input is cleared and closed even when the reply did not parse.
		clearComment();
		hideCommentPopWindow();
	}
	
	/**
	 * 取消赞时候的点赞列表操作
	 */
	private void initCancelZan ()
	{
		if (Constant.mDetailsList.getZans() != null && Constant.mDetailsList.getZans().size() != 0)
		{
			jiantou.setVisibility(View.VISIBLE);
			String names = "";
			mZanRellayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < Constant.mDetailsList.getZans().size(); i++)
			{
				// Each name is followed by " ,", and two characters are then cut from the end. For
				// A and B, "A ,B ," becomes "A ,B " and then "A ,B".
				names = names + Constant.mDetailsList.getZans().get(i).getNickname() + " ,";
			}
			names = names.substring(0, names.length() - 1);
			mZanTextView.setText(names.substring(0, names.length() - 1));
		}
		else
		{
			mZanRellayout.setVisibility(View.GONE);
			if (Constant.mDetailsList.getComments() != null && Constant.mDetailsList.getComments().size() != 0)
			{
				jiantou.setVisibility(View.VISIBLE);
			}
			else
			{
				jiantou.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 初始化赞列表
	 */
	private void initZan ()
	{
		// 给好友动态添加赞
		mBean = FastJsonTools.getBean(mResult, ImUserListContentBean.class);
		if (mBean != null)
		{
			
			if (isQXZan)
			{
				initCancelZan();
			}
			else
			{
				String zansText = "";
				FriendZanBean zanBean = new FriendZanBean();
				zanBean.setNickname(mPreferenceService.getString(Constant.USERNAME, ""));
				zanBean.setUser_key(mUser_key);
				List<FriendZanBean> zans = Constant.mDetailsList.getZans();
				if (zans == null)
				{
					zans = new ArrayList<FriendZanBean>();
				}
				zans.add(zanBean);
				Constant.mDetailsList.setZans(zans);
				for (int i = 0; i < Constant.mDetailsList.getZans().size(); i++)
				{
					zansText = zansText + Constant.mDetailsList.getZans().get(i).getNickname() + " ,";
				}
				// Only one character is cut here, so A and B give "A ,B " with the trailing space.
				zansText = zansText.substring(0, zansText.length() - 1);
				jiantou.setVisibility(View.VISIBLE);
				mZanRellayout.setVisibility(View.VISIBLE);
				mZanTextView.setText(zansText);
			}
		}
	}
	
	/**
	 * 显示发表，和赞，取消赞的界面
	 * 
	 * @param v
	 * @param position
	 */
	private void showPopWindow (View v, final int position)
	{
		mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View prView = mLayoutInflater.inflate(R.layout.popwindow_more, null);
		mPopupWindow = new PopupWindow(prView, UnitConverterTools.dip2px(this, 150),
				UnitConverterTools.dip2px(this, 35));
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		// The background drawable, together with the focus and outside-touch settings, lets a tap
		// outside the menu close it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - mPopupWindow.getWidth(), location[1]);
		RelativeLayout good_img = (RelativeLayout) prView.findViewById(R.id.good_img);
		RelativeLayout comment_img = (RelativeLayout) prView.findViewById(R.id.comment_img);
		final TextView good_text = (TextView) prView.findViewById(R.id.good_text);
		// The label reads 取消 when mUser_key is already among the likes, and 赞 otherwise.
		if (Constant.mDetailsList.getZans() != null && Constant.mDetailsList.getZans().size() != 0)
		{
			for (int i = 0; i < Constant.mDetailsList.getZans().size(); i++)
			{
				if (Constant.mDetailsList.getZans().get(i).getUser_key().equals(mUser_key))
				{
					good_text.setText("取消");
					break;
				}
				else
				{
					good_text.setText("赞");
				}
			}
		}
		else
		{
			good_text.setText("赞");
		}
		
		// The tap searches the likes for mUser_key. A match is removed at once and zanFlag becomes
		// 0; otherwise it stays 1. For likes [B, me], B sets isQXZan false, then "me" sets it
		// true, is removed and ends the loop.
		good_img.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View arg0)
			{
				int zanFlag = 1;
				if (Constant.mDetailsList.getZans() != null && Constant.mDetailsList.getZans().size() != 0)
				{
					for (int i = 0; i < Constant.mDetailsList.getZans().size(); i++)
					{
						if (mUser_key.equals(Constant.mDetailsList.getZans().get(i).getUser_key()))
						{
							mPopupWindow.dismiss();
							zanFlag = 0;
							Constant.mDetailsList.getZans().remove(i);
							isQXZan = true;
							good_text.setText("赞");
							break;
						}
						else
						{
							mPopupWindow.dismiss();
							isQXZan = false;
							zanFlag = 1;
							good_text.setText("取消");
						}
					}
				}
				else
				{
					mPopupWindow.dismiss();
					isQXZan = false;
					zanFlag = 1;
					good_text.setText("取消");
				}
				// Set before sumbit so the zan parameter is sent and the reply goes to initZan.
				isZan = true;
				sumbit("circle/zan", "", zanFlag);
			}
		});
		comment_img.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View arg0)
			{
				mPopupWindow.dismiss();
				// An empty hint marks a plain comment rather than a reply, and the reply target
				// of an earlier reply is cleared.
				setHintText("");
				isHF = false;
				HFName = "";
				HFUser_key = "";
				showSmilePopWindow();
			}
		});
	}
	
	@Override
	protected void onDestroy ()
	{
		super.onDestroy();
	}
	
	@Override
	public void onPause ()
	{
		super.onPause();
	}
	
	/**
	 * 确定删除
	 */
	@Override
	public void sure ()
	{
		deleteComment();
	}
	
	/**
	 * 取消删除
	 */
	@Override
	public void cancel ()
	{
		
	}
	
	/**
	 * 用户评论 ，动态回调
	 * json json数据
	 */
	@Override
	public void success (String json)
	{
		if(isPostDel){
			mBean = FastJsonTools.getBean(json, ImUserListContentBean.class);
			if (mBean != null && isDeleteComment)
			{
				deleteComent();
			}
			else if (mBean != null)
			{
				// The moment is gone: the album drops the entry at position and this page closes.
				ShowMessage.showToast(this, mBean.getMessage());
				setResult(RESULT_OK, new Intent().putExtra("position", position));
				finish();
			}
			
		}else{
			try
			{
				mResult = json;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// An empty body is treated as a network failure and leaves the page unchanged.
			if (!"".equals(mResult))
			{
				if (isZan)
				{
					initZan();
				}
				else
				{
					initComment();
				}
			}
			else
			{
				ShowMessage.showToast(MyPhotoCommentDetailsActivity.this, "网络不给力");
			}
		}
		
	}
	
	@Override
	public void failure (String json)
	{
		
	}

}
