/*
 * Lists the comments on one object, sorted by id from highest to lowest, and lets a logged-in user
 * post a new comment or reply to one. Both the list fetch and the post go through the same
 * RequestData and report to the same success callback, and isPostData tells the two apart. After a
 * post succeeds, the list is fetched again from since_id 0 with flag set, so a new adapter
 * replaces the old one. Reply taps reach the activity through handler as message 16, carrying the
 * row position.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.CommentListViewAdapter;
import com.alvetia.ah.bean.CommentBean;
import com.alvetia.ah.bean.CommentContentBean;
import com.alvetia.ah.custom.XListView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有评论类
 */
public class AllCommentActivity extends BaseActivity implements View.OnClickListener,RequestData.MyCallBack {

	private XListView mListView = null;
	private List<CommentContentBean> mList = null;
	private CommentListViewAdapter mAdapter = null;
	/**
	 * Set to the highest comment id after each load and sent with the next list request. It is
	 * reset to 0 to request the whole list again.
	 */
	private int since_id = 0;
	private int object_id;
	private CommentBean mBean = null;
	private PreferenceService mPreferenceService = null;
	
	private View mHeaderView = null;
	private boolean mIsLogin = false;
	private ImageView mErrorImageView = null;
	private RelativeLayout mPinglunButton = null;
	private Button mYuanWenButton = null;
	
	private String user_key = "";
	/**
	 * -1 means a new comment. Any other value is the id of the comment being replied to.
	 */
	private int replayId = -1;
	/**
	 * Set to true after a post so that initListData builds a new adapter instead of reusing the
	 * old one.
	 */
	private boolean flag = false;
	
	private Map<String,Object> mParams = null;
	private RequestData mRequestData = null;
	/**
	 * Tells success whether the response belongs to a post (true) or a list fetch (false).
	 */
	private boolean isPostData = false;
	private int allPage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allcomment);
		flag = false;
        initStatistics("AllCommentActivity");
		initView();
		// initControl must come before getNetData, because it sets object_id and user_key, and
		// both are sent in the request.
		initControl();
		setTitle("评论列表");
		getNetData();
	}
	private void getNetData(){
		// Clearing the flag first makes success parse the response as a comment list.
		isPostData = false;
		if(mRequestData == null){
			mRequestData = new RequestData(this);
		}
		mRequestData.setBasicUrl("http://api.farmportal.example/");
		mRequestData.setHasSuccessState(false);
		mParams = new HashMap<String, Object>();
		mParams.put("object_id",object_id);
		mParams.put("type",10);
		mParams.put("since_id", since_id);
		mParams.put("user_key", user_key);
		mRequestData.getData("comments/list", mParams);
	}
	/**
	 * init listview data
	 */
	private void initListData(){
		int allCount = mBean.getTotal_number();
		// Page count is the total rounded up to whole pages of ten: 25 comments give 25/10+1 = 3
		// pages, 30 comments give exactly 3.
		if(allCount % 10 == 0){
			allPage = allCount/10;
		}else {
			allPage = allCount/10+1;
		}
		mPreferenceService.open("pinglunAllPage");
		// The page count is saved in the "pinglunAllPage" preferences, under the object id as a
		// string key.
		mPreferenceService.putInt(""+object_id, allPage);
		mPreferenceService.commit();
		/**
		 * 根据评论的id进行排序
		 */ 
		Comparator co = new Comparator(){
			@Override
			public int compare(Object lhs, Object rhs) {
				CommentContentBean body1 = (CommentContentBean)lhs;
				CommentContentBean body2 = (CommentContentBean)rhs;
				int id1 = body1.getId();
				int id2 = body2.getId();
				// Returning id2 - id1 sorts the ids from high to low, so 12, 40 and 7 become 40,
				// 12 and 7.
				return id2-id1;
			}};
		Collections.sort(mBean.getComments(),co);
		try {
			// After the sort, the first element holds the largest id. An empty list falls back to
			// 0.
			since_id = mBean.getComments().get(0).getId();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			since_id = 0;
		}
		// Before any post, the first load builds the adapter and later loads replace its data.
		// After a post, a new adapter is always built.
		if(flag==false){
			if(mAdapter == null){
				mList = mBean.getComments();
				if(mList != null && mList.size()!=0){
					mAdapter = new CommentListViewAdapter(mList,AllCommentActivity.this, handler);
					mListView.setAdapter(mAdapter);
				}
			}else{
				mAdapter.setModeData(mBean.getComments());;
				mAdapter.notifyDataSetChanged();
			}
		}else{
			mList = mBean.getComments();
			mAdapter = new CommentListViewAdapter(mList,AllCommentActivity.this, handler);
			mListView.setAdapter(mAdapter);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.pinglunRelative:
			// Resetting replayId makes the send button post a new comment instead of a reply.
			replayId = -1;
			mPreferenceService.open("isLogin");
			mIsLogin = mPreferenceService.getBoolean("isLogin", false);
			if(mIsLogin == false){
				CustomDialogs.noLogion(AllCommentActivity.this, "提示", "您还未登录无法进行评论");
			}else {
				showSmilePopWindow();
			}
			break;
		case R.id.yuanwenButton:
			finish();
			break;
		case R.id.btn_send:// 点击发送按钮
			String s = getSmileText();
			// Empty text is rejected with a toast before any request is made.
			if (s.equals("")) {
				ShowMessage.showToast(AllCommentActivity.this, "请输入你要发布的内容");
				return;
			}
			submitEvent(s, object_id);
			break;
		case R.id.backButton:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * findViewById
	 */
	protected void initControl() {
		try{
			// object_id stays 0 if the "newsId" extra is missing.
			object_id = getIntent().getIntExtra("newsId", 0);
		}catch(Exception e){
			
		}
		
		initSmileView();
		mListView = (XListView) findViewById(R.id.allcommentListView);
		// Pull-to-load and pull-to-refresh are both turned off, so the list changes only through
		// getNetData.
		mListView.setPullLoadEnable(false);// 关闭上拉加载
		mListView.setPullRefreshEnable(false);// 关闭下拉刷新
		changeListViewScrollbar(mListView);
		mHeaderView = this.getLayoutInflater().inflate(R.layout.allcommentheader, null);
		mListView.addHeaderView(mHeaderView);
		mPreferenceService = new PreferenceService(AllCommentActivity.this);
		mErrorImageView = (ImageView) findViewById(R.id.errorImage);
		mPinglunButton = (RelativeLayout) findViewById(R.id.pinglunRelative);
		mPinglunButton.setOnClickListener(this);
		mYuanWenButton = (Button) findViewById(R.id.yuanwenButton);
		mYuanWenButton.setOnClickListener(this);
		mPreferenceService.open("isLogin");
		// user_key is read from the "isLogin" preferences under Constant.USERKEY, with "" if it is
		// absent.
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
	}
	@Override
	public void onResume() {
		super.onResume();
		mPreferenceService.open("isLogin");
		// Reading user_key again here picks up a login that happened in another screen.
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
	}
	private void submitEvent(String text, int object_id) {
		// Setting this flag makes success treat the response as the result of this post.
		isPostData = true;
		// The token and timestamp from Tools.getToken are sent together with the post.
		Map<String, Object> map = Tools.getToken("YOUR_LOGIN_AUTH_KEY");
		String timestamp = map.get("timestamp").toString();
		String sha1 = map.get("token").toString();
		if(mRequestData == null){
			mRequestData = new RequestData(this);
		}
		mRequestData.setBasicUrl("http://api.farmportal.example/");
		mRequestData.setHasSuccessState(false);
		mParams = new HashMap<String, Object>();
		mParams.put("object_id",String.valueOf(object_id));
		mParams.put("type",String.valueOf(10));
		mParams.put("text", text);
		mParams.put("user_key",user_key);
		mParams.put("source",String.valueOf(21));
		mParams.put("token",sha1);
		mParams.put("timestamp",timestamp);
		mParams.put("bn","140617.2");
		String url;
		// Without a target comment, the post goes to comments/create. Otherwise it goes to
		// comments/reply, with reply_id added.
		if(replayId== -1){
			url = "comments/create";
		}else {
			mParams.put("reply_id",String.valueOf(replayId));
			url = "comments/reply";
		}
		mRequestData.postData(url,mParams);
	}

	/**
	 * 处理列表中的回复点击
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 16:
				// arg1 is the row position sent by the adapter. It indexes mList to find the
				// comment being replied to.
				int position = msg.arg1;
				mPreferenceService.open("isLogin");
				mIsLogin = mPreferenceService.getBoolean("isLogin", false);
				if(mIsLogin == false){
					CustomDialogs.noLogion(AllCommentActivity.this, "提示", "您还未登录无法进行评论");
				}else{
					replayId = mList.get(position).getId();
					showSmilePopWindow();
				}
				break;
			
			}
		}

	};
	@Override
	public void success(String json) {
		if(isPostData){
			// Any non-empty response counts as a successful post.
			if(json != null && !"".equals(json)){
				ShowMessage.showToast(AllCommentActivity.this, "发布成功");
				clearComment();
				hideCommentPopWindow();
				// RESULT_OK lets the caller see that a comment was added.
				setResult(RESULT_OK);
				flag = true;
				// since_id is reset and flag set, so the reload fetches the full list and builds a
				// new adapter.
				since_id = 0;
				getNetData();
			}else{
				ShowMessage.showToast(AllCommentActivity.this, "发布失败");
				hideCommentPopWindow();
			}
		}else{
			try {
				mBean = FastJsonTools.getBean(json, CommentBean.class);
				if (mBean != null) {
					// An empty comment list shows the no-data image, and initListData is skipped.
					if(mBean.getComments().size() == 0){
						mErrorImageView.setVisibility(View.VISIBLE);
						mErrorImageView.setImageDrawable(getResources().getDrawable(R.drawable.nodata));
					}else{
						initListData();
					}
				} else {
					CustomDialogs.failDialog(AllCommentActivity.this, "提示", "数据请求失败");
				}
			} catch (NullPointerException e) {
				CustomDialogs.failDialog(AllCommentActivity.this, "提示", "数据请求失败");
			} catch (Exception e) {
				CustomDialogs.failDialog(AllCommentActivity.this, "提示", "数据请求失败");

			}
		}
	}
	@Override
	public void failure(String json) {
		
	}
}
