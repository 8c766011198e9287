/*
 * Shows one comment thread: a top comment and a paged list of replies, loaded for the reply_id,
 * origin and origin_id passed in the intent, with posting, replying, liking, reporting and
 * deleting. All requests go through one shared RequestData that calls back into this activity, and
 * flag records which kind was sent last (0 list, 1 post, 2 like, 3 delete) so success and failure
 * can tell the responses apart. List rows act through mHandler messages, which set position and
 * comment_id before a like or delete request reads them. On leaving, finishActivity hands the
 * reply count change and the top comment's like state back to the caller.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.CommunityCommentListAdapter;
import com.alvetia.ah.bean.CommentListResult;
import com.alvetia.ah.bean.CommentResult;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.powerfulrecyclerview.BGANormalRefreshViewHolder;
import com.alvetia.ah.custom.powerfulrecyclerview.BGARefreshLayout;
import com.alvetia.ah.custom.powerfulrecyclerview.PowerfulRecyclerView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.utils.CustomDialogUtils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseSubmitAct;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.KeyBoardTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论详情
 */
public class MoreCommentAct extends BaseSubmitAct implements BGARefreshLayout.BGARefreshLayoutDelegate,RequestData.MyCallBack,CustomDialogUtils.MyDialog{
	@Bind(R.id.refresh_layout)
	BGARefreshLayout mRefreshLayout;
	@Bind(R.id.rv_news)
	PowerfulRecyclerView mRvNews;
	@Bind(R.id.edit_comment)
	EditText edit_comment;

	private CommunityCommentListAdapter mAdapter = null;
	private String reply_id = "";
	private String origin = "";
	private String origin_id = "";
	private boolean isLoadMore = false;
	private RequestData mRequest = null;
	private int page = 1;
	private CommunityContentBean mtopList = null;
	private String user_key = "";
	private BGANormalRefreshViewHolder refreshViewHolder = null;
	private String content = "";
	private int flag = 0;
	private boolean isReply = false;
	private PreferenceService mService = null;
	private String  avatar = "";//头像地址
	private String  nickname = "";//昵称
	private String created  = "";//时间
	private int position = 0;
	private String reply_name = "";
	private String comment_id = "";
	private boolean isTopLaud = true;
	private boolean isTopDel = true;
	private int reply_number = 0;
	private String num = "";
	private String user_id = "";

	private List<CommunityContentBean>mList;
	private String video = "";
	private String images = "";
	private String audio = "";
	private String thumb = "";
	private int duration = 0;
	private Bundle mBundle = null;
	
	/**
	 * Handles row actions sent through this handler, which is passed to
	 * CommunityCommentListAdapter; the bundle's "index" is read as a position in the adapter's
	 * list. Cases 0, 1, 3 and 4 stop at a login prompt when the user is not logged in.
	 */
	private Handler mHandler = new Handler(){
		public void  handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
		case 0:
			if(!isLogin()){
				CustomDialogs.noLogion(MoreCommentAct.this, "提示", "您还未登录，无法使用该功能");
				return;
			}
			mBundle = msg.getData();
			// Only switches to reply mode and remembers the target nickname; the request is sent
			// later from submitData, which picks postReplyData because isReply is now true.
			position = mBundle.getInt("index");
			reply_name = mAdapter.getmList().get(position).getNickname();//获取回复人的昵称
			isReply = true;
			KeyBoardTools.showKeyboard(MoreCommentAct.this,edit_comment);
			break;
		case 1:
			//评论点赞
			if(!isLogin()){
				CustomDialogs.noLogion(MoreCommentAct.this, "提示", "您还未登录，无法使用该功能");
				return;
			}
			// position and comment_id are kept in fields because success applies the server's like
			// state to the row at position once the response arrives.
			isTopLaud = false;
			mBundle = msg.getData();
			position = mBundle.getInt("index");
			comment_id = mAdapter.getmList().get(position).getId();
			postLaudData();
			break;
		case 2:
			mBundle = msg.getData();
			// Report copies the row id into origin_id and adds fixed type and flag values, then
			// opens CommunityReportAct with that same bundle; this case makes no login check.
			String name = mBundle.getString("nickname");
			String id = mBundle.getString("id");
			mBundle.putString("origin_id",id);
			mBundle.putString("nickname",name);
			mBundle.putString("type", "15");
			mBundle.putString("flag", "true");
			IntentTools.getInstance().openActivity(CommunityReportAct.class, mBundle, MoreCommentAct.this);
			break;
		case 3:
			if(!isLogin()){
				CustomDialogs.noLogion(MoreCommentAct.this, "提示", "您还未登录，无法使用该功能");
				return;
			}
			// Deleting the top comment: isTopDel makes success close the screen with isDel true
			// instead of removing a row, and the request waits for the dialog's sure().
			isTopDel = true;
			position  = 0;
			comment_id = mtopList.getId();
			CustomDialogUtils.showNoticeDialog("确定要删除该条评论吗？", "删除", "取消", MoreCommentAct.this);
			break;
		case 4:
			if(!isLogin()){
				CustomDialogs.noLogion(MoreCommentAct.this, "提示", "您还未登录，无法使用该功能");
				return;
			}
			// Deleting a reply row: comment_id and position name the row that success removes
			// after the dialog is confirmed.
			isTopDel = false;
			mBundle = msg.getData();
			position = mBundle.getInt("index");
			comment_id = mAdapter.getmList().get(position).getId();
			CustomDialogUtils.showNoticeDialog("确定要删除该条评论吗？", "删除", "取消", MoreCommentAct.this);
			break;
		case 10:
			playAudio(msg);
			break;
		
			}
		}
	};
			
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_dynamic_details);
		ButterKnife.bind(this);
		initWidget();
		initView();
		initListener();
		requestData();
	}
	
	@Override
	public void initWidget() {
		// Any exception while reading extras is swallowed, so the setup below still runs; extras
		// that are absent stay null.
		try{
			Intent intent = getIntent();
			num = intent.getStringExtra("int_num");
			reply_id = intent.getStringExtra("reply_id");
			origin_id = intent.getStringExtra("origin_id");
			origin = intent.getStringExtra("origin");
			user_id = intent.getStringExtra("user_id");
			initHeaderView(num + "条回复");
		}catch(Exception  e){
			
		}
		mService = new PreferenceService(this);
		user_key = getUserKey();
		// Pull-down refresh is turned off and only load-more is used, so paging goes through
		// onBGARefreshLayoutBeginLoadingMore.
		mRefreshLayout.setDelegate(this);
		refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
		mRefreshLayout.setIsShowLoadingMoreView(true);
		mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
		mRefreshLayout.setPullDownRefreshEnable(false);	
		
		setOnSubmitClickListener(new SubmitClickListener() {
			
			@Override
			public void submitData(String contentStr, String videoStr,String audioStr, String imagesStr, String thumbStr,int durationStr) {
				content = contentStr;
				video = videoStr;
				audio = audioStr;
				images = imagesStr;
				thumb = thumbStr;
				duration = durationStr;
				// isReply, set by handler case 0, decides whether the text goes out as a plain
				// comment or as a reply; both post to the same path.
				if(!isReply){
					postCommentData();
				}else{
					postReplyData();
				}
			}
		});
		
		mRvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state pauses voice playback when mVoice is set.
                if(mVoice != null){
					mVoice.pauseVoice();
				}
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
	}
	
	
	private void requestData(){
		// Loads page number page of replies; flag 0 routes the response to the list branch of
		// success, and the full-screen loading view appears only for the first load, not for later
		// pages.
		flag = 0;
		if(!isLoadMore){
			showLoading();
		}
		if (mRequest  == null){
			mRequest = new RequestData(this);
		}
		Map<String, Object> map = new HashMap<String, Object>();
		mRequest.setBasicUrl("http://api.agri.example/");
		mRequest.setOrigin(80);
		mRequest.setCode(false);
		mRequest.setParameter(true);
		mRequest.setFlag(false, true);
		map.put("reply_id", reply_id);
		map.put("origin", origin);
		map.put("origin_id", origin_id);
		map.put("p", page);
		mRequest.postData("zhiliao/view/paginator", map);
	}
	
	//post评论的数据
	private void postCommentData(){
		flag = 1;
		if (mRequest  == null){
			mRequest = new RequestData(this);
		}
		mRequest.setBasicUrl("http://api.agri.example/");
		mRequest.setOrigin(80);
		mRequest.setCode(false);
		mRequest.setParameter(true);
		mRequest.setFlag(false, true);
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("origin", origin);
		map.put("origin_id", origin_id);
		map.put("content", content);
		map.put("reply_id", reply_id);
		// Media fields are sent only when non-empty, while duration is always sent, 0 when no
		// audio was given.
		if(!"".equals(images)){
			map.put("images", images);
		}
		if(!"".equals(video)){
			map.put("video", video);
		}
		if(!"".equals(thumb)){
			map.put("thumb", thumb);
		}
		if(!"".equals(audio)){
			map.put("audio", audio);
		}
		map.put("duration", duration);
		mRequest.postData("zhiliao/comment/create", map);
	}
	
	
	//post回复的数据
	private void postReplyData(){
		flag = 1;
		if (mRequest  == null){
			mRequest = new RequestData(this);
		}
		mRequest.setBasicUrl("http://api.agri.example/");
		mRequest.setOrigin(80);
		mRequest.setCode(false);
		mRequest.setParameter(true);
		mRequest.setFlag(false, true);
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("origin", origin);
		map.put("origin_id", origin_id);
		// Prefixes the target's nickname, e.g. reply_name "abc" and content "ok" give "回复abc:ok";
		// the prefixed text stays in content, so it is also what success shows in the new row.
		if(!"".equals(reply_name)){
			content = "回复"+reply_name+":"+content;
		}
		map.put("content", content);
		map.put("reply_id", reply_id);
		if(!"".equals(images)){
			map.put("images", images);
		}
		if(!"".equals(video)){
			map.put("video", video);
		}
		if(!"".equals(thumb)){
			map.put("thumb", thumb);
		}
		if(!"".equals(audio)){
			map.put("audio", audio);
		}
		map.put("duration", duration);
		mRequest.postData("zhiliao/comment/create", map);
	}
	
	
	//点赞
	private void postLaudData(){
		// flag 2 makes success parse the "switch" field and update the row at the current
		// position.
		showPostLoading(this);
		flag = 2;
		if (mRequest  == null){
			mRequest = new RequestData(this);
		}
		mRequest.setBasicUrl("http://api.agri.example/");
		mRequest.setOrigin(80);
		mRequest.setCode(false);
		mRequest.setParameter(true);
		mRequest.setFlag(false, true);
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("comment_id", comment_id);
		mRequest.postData("zhiliao/comment/laud", map);
	}
	
	
	//删除
	private void postDelData(){
		showPostLoading(this);
		// comment_id is the top comment's id (case 3) or a row id (case 4); isTopDel tells success
		// which of the two was removed.
		flag = 3;
		if (mRequest  == null){
			mRequest = new RequestData(this);
		}
		mRequest.setBasicUrl("http://api.agri.example/");
		mRequest.setOrigin(80);
		mRequest.setCode(false);
		mRequest.setParameter(true);
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("id", comment_id);
		mRequest.postData("zhiliao/comment/delete",map);
	}
	
	@Override
	protected void onLeftClick() {
		finishActivity();
	}
	
	private Intent mIntent = null;
	/**
	 * Returns isDel false, the net change in replies and, when the top comment has loaded, its
	 * laud value; mIntent is reused, so it is the same object the delete branch of success fills.
	 */
	private void finishActivity(){
		if(mIntent == null){
			mIntent = new Intent();
		}
		mIntent.putExtra("isDel", false);
		mIntent.putExtra("reply_number", reply_number);
		if(mtopList != null){
			mIntent.putExtra("laud", mtopList.getLaud());
		}
		setResult(RESULT_OK, mIntent);
		finish();
	}
	
	 @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Pull-down is turned off in initWidget, so any refresh that starts is ended at once
		// without a request.
		if (mRefreshLayout.getCurrentRefreshStatus() ==BGARefreshLayout.RefreshStatus.REFRESHING){
			mRefreshLayout.endRefreshing();
		}
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Only pages further once a page with items has loaded; page is raised before the request,
		// e.g. from 1 to 2. Returning true leaves the load-more view up until initData or failure
		// calls endLoadingMore.
		if (mList != null && mList.size() != 0){
			isLoadMore = true;
			page = page + 1;
			requestData();
			return true;
		}
		return false;
	}

	@Override
	public void success(String json) {
		if(flag == 0){
			// The list response carries both the page of replies and the top comment; a null parse
			// result shows the error view.
			CommentListResult result = FastJsonTools.getBean(json, CommentListResult.class);
			if(result != null){
				mList = result.getComments();
				mtopList = result.getComment();
				
				initData();
			}else{
				errorLoading();
			}
		}else if(flag == 1){
			if(loadingLayout.getStatus() != 0){
				loadingLayout.setStatus(0);
			}
			dismissPostLoading();
			isReply = false;
			// reply_number counts replies added here minus those deleted, e.g. two posts and one
			// delete give 1; num, the shown total, moves with it when known, so "12" becomes "13".
			reply_number = reply_number + 1;
			if(!"".equals(num)){
				num = ""+(Integer.valueOf(num)+1);
			}
			initHeaderView(num + "条回复");
			
			// The header count is already updated at this point, so a response that fails to parse
			// leaves the count raised but the list unchanged.
			CommentResult result = FastJsonTools.getBean(json, CommentResult.class);
			if(result == null){
				return;
			}
			List<TopPictureContentBean>picList = result.getImages();
			String id = result.getComment().getId();
			nickname = result.getComment().getNickname();
			String video = result.getComment().getVideo();
			String thumb = result.getComment().getThumb();
			String ext = result.getComment().getExt();
			String level = getLevel();
			// The new row is built locally: id, media and ext come from the response, nickname
			// falls back to the stored user name, avatar is read from preferences and created is
			// the current time in Unix seconds, so the post shows without reloading the list.
			CommunityContentBean bean = new CommunityContentBean();
			mService.open("isLogin");
			if("".equals(nickname)){
				nickname = mService.getString(Constant.USERNAME,"");
			}
			avatar = mService.getString(Constant.PHOTPURL, "");
			created = (System.currentTimeMillis()/1000) + "";
			bean.setNickname(nickname);
			bean.setUser_id(getUser_Id() + "");
			bean.setReply_number(0 + "");//回复条数
			bean.setAvatar(avatar);//头像
			bean.setLaud("N");//未点赞
			
			bean.setContent(content);
			bean.setCreated(created);
			bean.setId(id);
			bean.setExt(ext);
			bean.setVideo(video);
			bean.setThumb(thumb);
			bean.setLevel(level);
			if(picList != null && picList.size() != 0){
				bean.setImages(picList);
			}
			List<CommunityContentBean>list = null;
			// With no adapter yet, getmList throws NullPointerException, which is caught so a new
			// list is started instead.
			try{
				list = mAdapter.getmList();
			}catch(NullPointerException e){
				
			}
			if(list == null){
				list = new ArrayList<CommunityContentBean>();
			}
			//新回复插在第一条之后，列表为空时放在开头
			list.add(Math.min(1, list.size()), bean);
			if(mAdapter == null){
				mAdapter = new CommunityCommentListAdapter(this,list,mHandler);
				mRvNews.setAdapter(mAdapter);
			}else{
				mAdapter.setNotifyData(list);
				mAdapter.notifyDataSetChanged();
			}
			ShowMessage.showToast(this, "提交成功");
			// The input box and content are cleared only after a successful post; a failed post
			// keeps them.
			edit_comment.setText("");
			content = "";
			clearState();
		}else if(flag == 2){
			//点赞
			dismissPostLoading();
			String flag = "";
			try {
				// The local flag shadows the field, which stays 2; a missing "switch" field or an
				// unparsable body leaves the value empty, which is treated as not liked.
				flag = new JSONObject(json).getString("switch");
			} catch (JSONException e) {
			}
			if(flag.equals("Y")){
				mAdapter.getmList().get(position).setLaud("Y");
			}else{
				mAdapter.getmList().get(position).setLaud("N");
			}
			mAdapter.setNotifyData(mAdapter.getmList());
			mAdapter.notifyDataSetChanged();
		}else if(flag == 3){
			//删除
			dismissPostLoading();
			// isTopDel was set by handler case 3 or 4 when the delete dialog was opened.
			if(isTopDel){
				//是否删除顶端数据
				if(mIntent == null){
					mIntent = new Intent();
				}
				mIntent.putExtra("isDel", true);
				setResult(RESULT_OK, mIntent);
				finish();
			}else{
				// Mirrors the post branch: reply_number and num drop by one, e.g. "13" to "12",
				// before the row at position is removed; an emptied list resets the header to
				// plain "回复".
				reply_number = reply_number - 1;
				if(!"".equals(num)){
					num = ""+(Integer.valueOf(num)-1);
				}
				initHeaderView(num + "条回复");
				mAdapter.getmList().remove(position);
				mAdapter.setNotifyData(mAdapter.getmList());
				mAdapter.notifyDataSetChanged();
				if(mAdapter.getmList() == null || mAdapter.getmList().size() == 0){
					initHeaderView("回复");
				}
				ShowMessage.showToast(this, "删除成功");
			}

		}

	}
	
	private void initData(){
		// On the first page the adapter is created with the list; on later pages setModeData hands
		// it the new page. A page with no items ends paging with a toast during load-more, or
		// shows the empty view on the first load.
		if(mList != null && mList.size() != 0){
			successLoading();
			if(mAdapter == null){
				mAdapter = new CommunityCommentListAdapter(this, mList,mHandler);
				mRvNews.setAdapter(mAdapter);
			}else{
				if(isLoadMore){
					mRefreshLayout.endLoadingMore();
					mAdapter.setModeData(mList);
				}
				mAdapter.notifyDataSetChanged();
			}
			// The top comment is passed to the adapter after every non-empty page.
			mAdapter.setTopview(mtopList);
		}else{
			if(isLoadMore){
				mRefreshLayout.endLoadingMore();
				mRefreshLayout.setIsShowLoadingMoreView(false);
				ShowMessage.showToast(this, "数据已全部加载");
			}else{
				emptyLoading();
			}
		}
	}
	

	@Override
	public void failure(String json) {
		// A failed list load shows the error view only on the first load; during load-more it just
		// ends the loading indicator.
		if(flag == 0){
			if(!isLoadMore){
				errorLoading();
			}else{
				mRefreshLayout.endLoadingMore();
			}
		}else{
			// Other requests only close the progress dialog; isReply and the typed text are kept,
			// so the user can submit again.
			dismissPostLoading();
		}
	}

	@Override
	public void sure() {
		postDelData();
	}

	@Override
	public void cancel() {
		
	}
	
	
}
