/*
 * Lets a grower confirm the agreed price for a driver's job and send it to the server. initWidget
 * reads the driver's name, avatar, quoted price, expense, operation id and advantage tags from the
 * intent. It fills the header, builds one button per tag and shows the expense in the editable
 * price field. The offline-pay button first runs gettext, which copies the edited field back into
 * expense, and then postdata, which sends user_key, operation_id and expense. A reply that parses
 * reports RESULT_OK to the caller and closes the screen. containsString keeps its result in a
 * static flag that every instance shares.
 */
package com.alvetia.ah.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.DdPersonContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.LineBreakLayout;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//确认付款
public class DdOperationConfirmReceiptAct extends BaseActivity implements RequestData.MyCallBack {
	private EditText et_price;
	private Button bt_xianxiapay;
	private Map<String, Object> mParams = null;
	private String user_key = "";
	private Button bt_phonepay;
	private PreferenceService mPreferenceService = null;
	private int operation_id = 0;
	private String expense = "";
	private TextView tv_baojiaprice;
	private TextView tv_name;
	/**
	 * Static, so every instance shares it; containsString resets it on each call before it reports
	 * the result.
	 */
	private static boolean flag = false;
	private String price = "";
	private TextView rzText;
	private CircleImageView image_head = null;
	
	private LineBreakLayout mAdvantageLayout = null;
	private List<String> advantage = null;
	
	private String driver_name = "";
	private String avatar = "";
	
	private ImageView mCallImage = null;
	
	private RequestData mRequestData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_confirm_receipt);
		initView();
		setTitle("确认付款");
		initWidget();
	}

	@SuppressLint("NewApi")
	private void initWidget() {
		try {
			Intent intent = getIntent();
			// Falls back to 1 when the intent carries no operation_id extra.
			operation_id = intent.getIntExtra("operation_id", 1);
			price = intent.getStringExtra("price");
			expense = intent.getStringExtra("expense");
			driver_name = intent.getStringExtra("driver_name");
			avatar = intent.getStringExtra("avatar");
			// The tag list arrives as a Serializable extra and is cast without a check to a list
			// of strings.
			advantage = (List<String>) intent.getSerializableExtra("list");
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		mCallImage = (ImageView) findViewById(R.id.iv_ddcall);
		mCallImage.setVisibility(View.GONE);
		
		mAdvantageLayout = (LineBreakLayout) findViewById(R.id.lblayout);
		
		mPreferenceService = new PreferenceService(this);
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		image_head = (CircleImageView) findViewById(R.id.image_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		rzText = (TextView) findViewById(R.id.rzText);
		tv_baojiaprice = (TextView) findViewById(R.id.tv_baojiaprice);
		et_price = (EditText) findViewById(R.id.et_price);
		Tools.setPricePoint(et_price);
		bt_xianxiapay = (Button) findViewById(R.id.bt_xianxiapay);
		bt_phonepay = (Button) findViewById(R.id.bt_phonepay);
		tv_name.setText(driver_name);
		if (avatar != null && !avatar.equals("")) {
			Glide.with(this).load(avatar).dontAnimate().into(image_head);
		} else {
			Glide.with(this).load(R.drawable.pc_grzy_tx).into(image_head);
		}
		tv_baojiaprice.setText(price);
		
		// Existing children are cleared first, then each tag becomes a non-focusable, padded
		// button in the line-wrapping layout.
		if (advantage.size() != 0) {
			mAdvantageLayout.removeAllViews();
			for (int i = 0; i < advantage.size(); i++) {
				Button mButton = new Button(this);
				mButton.setText(advantage.get(i));
				mButton.setPadding(5, 5, 5, 5);
				mButton.setTextColor(getResources().getColor(R.color.news_content));
				mButton.setFocusable(false);
				mButton.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_speed_3);
				mAdvantageLayout.addView(mButton);
			}
		}
		
		if (expense != null && !expense.equals("")) {
			// setTop and setBottom set the label's pixel position directly; they are the newer-API
			// calls that the NewApi suppression covers.
			rzText.setTop(8);
			// Whole amounts are shown as plain text; an amount with a decimal point gets its last
			// two characters drawn at 83% size.
			boolean isKong = containsString(expense, ".");
			if (isKong == false) {
				et_price.setText(expense);
			} else {
				String subtext = expense.substring(expense.length() - 2,
						expense.length());
				String subtext1 = expense.substring(expense.length() - 1,
						expense.length());
				SpannableString ss = new SpannableString(expense);
				// Example: "120.50" shows "50" smaller, and "120.5" shows ".5" smaller, because
				// subtext always holds the final two characters.
				if (subtext.length() == 2) {
					ss.setSpan(new RelativeSizeSpan(0.83f), ss.length() - 2,
							ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					et_price.setText(ss);
				} else if (subtext1.length() == 1) {
					ss.setSpan(new RelativeSizeSpan(0.83f), ss.length() - 1,
							ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					et_price.setText(ss);
				}
			}
		} else {
			// With no expense the field starts empty and the label is moved instead.
			et_price.setText("");
			rzText.setBottom(30);
		}

		bt_xianxiapay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// gettext has to run before postdata, because postdata reads expense and gettext
				// is what fills it from the edited field.
				gettext();
				postdata();
			}
		});
	}

	private void postdata() {
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mParams = new HashMap<String, Object>();
		// Each check below shows a toast and stops the post when its value is missing.
		if (user_key != null && !user_key.equals("")) {
			mParams.put("user_key", user_key);
		} else {
			ShowMessage.showToast(this, "请您先核对订单信息");
			return;
		}

		if (expense != null && !expense.equals("")) {
			mParams.put("operation_id", operation_id);
		} else {
			ShowMessage.showToast(this, "请您先核对订单信息");
			return;
		}

		if (expense != null && !expense.equals("")) {
			mParams.put("expense", expense);
		} else {
			ShowMessage.showToast(this, "请您先核对订单信息");
			return;
		}

		// Runs only after every check above has passed, so all three parameters are present.
		mRequestData.postData("dugrower/confirm_paying.do", mParams);
	}

	/**
	 * Returns whether src contains dest; the answer goes through the shared static flag before it
	 * is returned.
	 */
	public static boolean containsString(String src, String dest) {
		flag = false;
		if (src.contains(dest)) {
			flag = true;
		}
		return flag;
	}

	public void gettext() {
		// Trimmed, so a field holding only spaces leaves expense empty, and postdata then stops at
		// its expense check.
		expense = et_price.getText().toString().trim();

		boolean isKong = containsString(expense, ".");
		if (isKong == false) {
			// The text is written back to the field so the same two-character shrinking is applied
			// to what the user typed.
			et_price.setText(expense);
		} else {
			String subtext = expense.substring(expense.length() - 2,
					expense.length());
			String subtext1 = expense.substring(expense.length() - 1,
					expense.length());
			SpannableString ss = new SpannableString(expense);
			if (subtext.length() == 2) {
				ss.setSpan(new RelativeSizeSpan(0.83f), ss.length() - 2,
						ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				et_price.setText(ss);
			} else if (subtext1.length() == 1) {
				ss.setSpan(new RelativeSizeSpan(0.83f), ss.length() - 1,
						ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				et_price.setText(ss);
			}
		}
	}

	@Override
	public void success(String json) {
		// Any reply that parses into the bean counts as success; RESULT_OK lets the calling screen
		// react before this one closes.
		DdPersonContentBean mBean = FastJsonTools.getBean(json, DdPersonContentBean.class);
		if (mBean != null) {
			ShowMessage.showToast(this, "选择成功");
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void failure(String json) {
		
		
	}
}
