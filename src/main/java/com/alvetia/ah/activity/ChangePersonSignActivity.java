/*
 * Lets the user edit one profile field, chosen by the "flag" intent extra: "sign" for a signature
 * of up to 30 characters, "job" for an occupation, or "gender". The signature is typed and sent
 * with the save button, while occupation and gender are picked from a list and sent as soon as a
 * row is tapped. Occupation choices are fetched from the server first, then turned into the list.
 * One RequestData callback handles both the options fetch and the profile update, and isPostData
 * tells success() which reply it is handling. After a successful update, the new value is saved
 * under the "isLogin" preferences and returned as the "result" extra with RESULT_OK.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.ChangeIdsAdapter;
import com.alvetia.ah.bean.PersonJobBean;
import com.alvetia.ah.bean.WeiXiuBangRegisterContentBean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangePersonSignActivity extends BaseActivity implements RequestData.MyCallBack {
	private TextView tv_title=null;
	private Button backBtn=null;
	private EditText et_text=null;
	private TextView tv_counts=null;
	private Button btn_sub=null;
	private String flag="";
	private ListView mListView=null;
	private String[]  genders={"男","女"};
	private ChangeIdsAdapter mAdapter=null;
	private LinearLayout linear_job=null;
	private RelativeLayout relative_sign=null;
	private Map<String, Object> mParams=null;
	private String mUser_key="";
	private PreferenceService mPreferenceService=null;
	private String timestamp="";
	private String token="";
	private String bn="";
	private List<PersonJobBean> mBean=null;
	private String[]  jobs;
	private int[] values;
	private String job="";
	private String gender="";
	private int value=0;
	/**
	 * Gender code sent to the server: 10 for the first option, 20 for the second, and 30 if
	 * nothing has been picked.
	 */
	private int gender_id=30;
	private Intent mIntent=null;
	private WeiXiuBangRegisterContentBean mRegisterContentBean=null;
	private String text="";
	/**
	 * Gender code passed in by the caller: 10 highlights row 0, 20 highlights row 1, and any other
	 * value, including the default 30, highlights no row.
	 */
	private  int gendered=30;
	private String jobed="";
	private RequestData mRequestData=null;
	/**
	 * Set to false by requestData() and to true by submitData(), so success() parses the reply as
	 * occupation options or as an update result.
	 */
	private boolean isPostData=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_sign);
		initStatistics("ChangePersonSignActivity");
		initControl();
	}
	protected void initControl() {
		mIntent=getIntent();
		flag=mIntent.getStringExtra("flag");
		tv_title=(TextView) findViewById(R.id.main_center_logo);
		mListView=(ListView) findViewById(R.id.listView_job);
		backBtn=(Button) findViewById(R.id.backButton);
		et_text=(EditText) findViewById(R.id.et_text);
		tv_counts=(TextView)findViewById(R.id.tv_counts);
		btn_sub=(Button) findViewById(R.id.allBang);
		linear_job=(LinearLayout) findViewById(R.id.linear_job);
		relative_sign=(RelativeLayout) findViewById(R.id.relative_sign);
		mPreferenceService=new PreferenceService(this);
		mPreferenceService.open("isLogin");
		mUser_key=mPreferenceService.getString(Constant.USERKEY, "");
		if(flag.equals("sign"))
		{
			text=mIntent.getStringExtra("text");
			if("".equals(text) || text==null)
			{
			 et_text.setHint(Tools.setHintSize("设置您的个性签名",13));
			}else
			{
				et_text.setText(text);
				// The counter shows how many characters are left, so a 12-character signature
				// shows 18.
				tv_counts.setText((30-text.length())+"");
			}
			tv_title.setText("设置个性签名");
			linear_job.setVisibility(View.GONE);
			et_text.addTextChangedListener(mTextWatcher);
			btn_sub.setVisibility(View.VISIBLE);
		}else if(flag.equals("job"))
		{
			jobed=mIntent.getStringExtra("job");
			relative_sign.setVisibility(View.GONE);
			tv_title.setText("职业");
			// The occupation list is only built once the options reply reaches success(), which
			// calls initData().
			requestData();
			
		}else if(flag.equals("gender"))
		{
			gendered=mIntent.getIntExtra("gender",30);
			relative_sign.setVisibility(View.GONE);
			tv_title.setText("性别");
			mAdapter=new ChangeIdsAdapter(this);
			mAdapter.setStr(genders);
			mListView.setAdapter(mAdapter);
			if(gendered==10)
			{
				mAdapter.setSeclection(0);
			}else if(gendered==20)
			{
				mAdapter.setSeclection(1);
			}
			mAdapter.notifyDataSetChanged();
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					mAdapter.setSeclection(arg2);
				    mAdapter.notifyDataSetChanged();
				    gender=genders[arg2];
				    if(gender.equals("男"))
				    {
				    	gender_id=10;
				    }else if(gender.equals("女"))
				    {
				    	gender_id=20;
				    }else
				    {
				    	gender_id=30;
				    }
					// Tapping a row sends the change right away, without waiting for the save
					// button.
					submitData();
				}
			});
		}
		
		Utils.initTopTitle(ChangePersonSignActivity.this, tv_title);
		backBtn.setOnClickListener(this);
		btn_sub.setText("保存");
		btn_sub.setOnClickListener(this);
	}
	/**
	 * Fills timestamp, token and bn from Tools.getToken; submitData() passes "submit", so the
	 * second key is used.
	 */
	private void getParamters(String flag)
	{
		Map<String, Object> map;
		if(flag.equals("posturl"))
		{
			map=Tools.getToken("YOUR_POST_TOKEN_SECRET");
		}else
		{
			map=Tools.getToken("YOUR_LOGIN_TOKEN_SECRET");
		}
		timestamp=map.get("timestamp").toString();
		token=map.get("token").toString();
		bn=map.get("bn").toString();
	}
	private void requestData()
	{
		isPostData=false;
		if(mRequestData==null)
		{
			mRequestData=new RequestData(this);
		}
		mRequestData.setHasSuccessState(false);
		mRequestData.setBasicUrl("https://api.agriportal.example/");
		mParams=new HashMap<String, Object>();
		mParams.put("user_key", mUser_key);
		mRequestData.getData("user/occupationoptions", mParams);
	}
	/**
	 * Builds the parallel arrays jobs and values from mBean and highlights the row whose name
	 * equals jobed; if no name matches, p stays 0 and the first row is highlighted, and if several
	 * match, the last one wins.
	 */
	private void initData()
	{
		jobs=new String[mBean.size()];;
		values=new int[mBean.size()];
		int p=0;
		for(int i=0;i<mBean.size();i++)
		{
			jobs[i]=mBean.get(i).getName();
			values[i]=mBean.get(i).getValue();
			if(jobs[i].equals(jobed))
			{
				p=i;
			}
		}
		mAdapter=new ChangeIdsAdapter(this);
		mAdapter.setStr(jobs);
		mListView.setAdapter(mAdapter);
		mAdapter.setSeclection(p);
		mAdapter.notifyDataSetChanged();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				mAdapter.setSeclection(arg2);
				mAdapter.notifyDataSetChanged();
				// The name is kept for local storage and the result extra, while the numeric value
				// is what gets sent as "occupation".
				job=jobs[arg2];
				value=values[arg2];
				submitData();
			}
		});
	}
	
	/**
	 * Keeps the signature to 30 characters and keeps the remaining-count label in step with the
	 * text.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		
		private CharSequence temp;
		private int editStart ;
		private int editEnd ;
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Keeps the latest text so afterTextChanged can measure its length.
			temp = s;

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = et_text.getSelectionStart();
			editEnd = et_text.getSelectionEnd();
			// The count is set before any trimming, so typing a 31st character briefly shows -1;
			// the setText below runs the watcher again and brings it back to 0.
			tv_counts.setText((30 - temp.length())+""); 
			if (temp.length() > 30) {
				ShowMessage.showToast(ChangePersonSignActivity.this, "超过字数限制");
				// Removes the character just before the cursor, which is the one just typed, along
				// with any selected text.
				s.delete(editStart-1, editEnd);
				int tempSelection = editStart;
				et_text.setText(s);
				et_text.setSelection(tempSelection);
			}
		}

	};
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.allBang:
			// Checks the field for the current mode; each break skips submitData() so nothing is
			// sent.
			if(flag.equals("sign"))
			{
				if(et_text.getText().toString().equals(""))
				{
					ShowMessage.showToast(ChangePersonSignActivity.this, "内容不能为空");
					break;
				}
			}else if(flag.equals("job"))
			{
				if(job.equals(""))
				{
					ShowMessage.showToast(ChangePersonSignActivity.this, "请选择职业");
					break;
				}
			}else if(flag.equals("gender"))
			{
				if(gender.equals(""))
				{
					ShowMessage.showToast(ChangePersonSignActivity.this, "请选择性别");
					break;
				}
			}
			// After submitting, control falls into default, which only breaks.
			submitData();
		default:
			break;
		}
	}
	
	/**
	 * Posts the update with exactly one mode-specific field ("mood", "occupation" or "gender")
	 * plus bn, timestamp, token and user_key.
	 */
	private void submitData()
	{
		// Must be set before posting so the reply goes to the save branch of success().
		isPostData=true;
		if(mRequestData==null)
		{
			mRequestData=new RequestData(this);
		}
		mRequestData.setBasicUrl("https://my.agriportal.example/");
		mRequestData.setCode(false);
		// Token values are fetched fresh for each submit, so every post carries a new timestamp.
		getParamters("submit");
		mParams=new HashMap<String, Object>();
		if(flag.equals("sign"))
		{
			mParams.put("mood",et_text.getText().toString());
		}else if(flag.equals("job"))
		{
			mParams.put("occupation", value);
		}else if(flag.equals("gender"))
		{
			mParams.put("gender", gender_id);
		}
		mParams.put("bn", bn);
		mParams.put("timestamp", timestamp);
		mParams.put("token", token);
		mParams.put("user_key", mUser_key);
		
		mRequestData.postData("member/api/detail?terminal=21", mParams);
	}
	
	@Override
	public void success(String json) {
		if(!isPostData)
		{
			// A null parse result leaves the list empty and shows no message.
			mBean=FastJsonTools.getBeans(json,PersonJobBean.class);
			if(mBean!=null)
			{
				initData();
			}
		}else
		{
			// Any reply that parses into a non-null bean counts as a successful update.
			mRegisterContentBean=FastJsonTools.getBean(json, WeiXiuBangRegisterContentBean.class);
			if(mRegisterContentBean!=null)
			{
				mIntent=new Intent();
				ShowMessage.showToast(ChangePersonSignActivity.this, "修改成功");
				mPreferenceService.open("isLogin");
				if(flag.equals("sign"))
				{
					mPreferenceService.putString(Constant.MOOD, et_text.getText().toString());
					mIntent.putExtra("result", et_text.getText().toString());
				}else if(flag.equals("gender"))
				{
					mPreferenceService.putInt(Constant.GENDER,gender_id);
					// The result extra is an int for gender but a String for the signature and
					// occupation, so the caller has to read it with the matching type.
					mIntent.putExtra("result", gender_id);
				}else if(flag.equals("job"))
				{
					mPreferenceService.putString(Constant.JOB, job);
					mIntent.putExtra("result", job);
				}
				// The puts above are only stored once commit runs, and this must happen before
				// finish() ends the screen.
				mPreferenceService.commit();
				setResult(RESULT_OK,mIntent);
				finish();
			}
		}
		
	}

	/**
	 * Failures are ignored: no message is shown and the screen stays open, so the user can try
	 * again.
	 */
	@Override
	public void failure(String json) {
		
	}
}
