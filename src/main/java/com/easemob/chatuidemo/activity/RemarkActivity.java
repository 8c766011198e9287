/*
 * Lets the user set a remark name for one contact. The name, nickname and current remark come from
 * the intent extras, and the remark is placed in the edit field with the cursor at the end. The
 * finish button posts the entered text to the server with the stored user key. When success can
 * parse the reply, the remark is saved to UserDao and the screen closes; failure does nothing.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;

import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.db.UserDao;
import com.alvetia.ah.bean.UserContentBean;
import com.alvetia.ah.custom.ClearEditText;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 设置备注名
 */
public class RemarkActivity extends BaseActivity implements RequestData.MyCallBack{

	private Button mFinishButton=null;
	
	private Bundle mBundle=null;
	
	private String im_username="";
	
	private String user_key="";
	
	private PreferenceService mPreferenceService=null;
	
	private ExecutorService mExecutorService=null;
	
	private UserContentBean mBean=null;
	
	private ClearEditText mRemarkEdit=null;
	
	/**
	 * Starts as the remark passed in; onClick replaces it with the entered text, which initData
	 * later saves.
	 */
	private String mRemark="";
	
	private String mNickName="";
	
	private RequestData mRequestData=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_activity_remark);
		initStatistics("RemarkActivity");
		initControl();
	}

	@Override
	public void back(View v) {
		finish();
	}
	
	protected void initControl(){
		// Without extras, mBundle is null and the NullPointerException is swallowed, so the fields
		// keep their empty defaults.
		try {
			mBundle=this.getIntent().getExtras();
			im_username=mBundle.getString("im_username");
			mNickName=mBundle.getString("nickname");
			mRemark=mBundle.getString("remark");
		} catch (NullPointerException e) {
			   
		}
		
	    mExecutorService=Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
	    mPreferenceService=new PreferenceService(this);
	    mPreferenceService.open("isLogin");
	    // Key read from the "isLogin" preferences, with an empty string when absent.
	    user_key=mPreferenceService.getString(Constant.USERKEY, "");
		mFinishButton=(Button) this.findViewById(R.id.finishButton);
		mRemarkEdit=(ClearEditText) this.findViewById(R.id.remarkEdit);
		
		mFinishButton.setOnClickListener(this);
		mRemarkEdit.setText(mRemark);
		CharSequence text = mRemarkEdit.getText();
		// Moves the cursor to the end of the pre-filled text. Example: remark "abc" leaves the
		// cursor at position 3.
		if (text instanceof Spannable) {
		Spannable spanText = (Spannable)text;
		Selection.setSelection(spanText, text.length());
	    }//改变光标的位置

	}
	
	private void initData(){
		ShowMessage.showToast(this, "设置成功");
		UserDao dao=new UserDao(this);
		// Saves the value that was sent, since mRemark was set in onClick before the request went
		// out.
		dao.updateRemark(im_username, mRemark);
		finish();
		

	}
	
	private void setRemark(String remark){
	   if(mRequestData == null){
		   mRequestData=new RequestData(this);
	   }
	   mRequestData.setBasicUrl("https://api.farmapp.example/");
	   mRequestData.setCode(false);
	   Map<String, Object> objectMap=new HashMap<String, Object>();
	   objectMap.put("user_key", user_key);
	   objectMap.put("im_username", im_username);
	   objectMap.put("remark_name", remark);
	   // The reply arrives in success or failure through RequestData.MyCallBack.
	   mRequestData.postData("friendships/setremarkinfo", objectMap);
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.finishButton:
			     //点击完成
			     mRemark=mRemarkEdit.getText().toString();
			     if(mRemark==null){
			    	 mRemark="";
			     }
			     setRemark(mRemark);
			     break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void success(String json) {
		mBean=FastJsonTools.getBean(json, UserContentBean.class);
		// Only a reply that parses into UserContentBean saves the remark and closes the screen.
		if(mBean != null){
			initData();
		}
	}

	@Override
	public void failure(String json) {
		
	}
}
