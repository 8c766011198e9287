/*
 * Displays the user's avatar, nickname and a QR code built from profile values passed in the
 * launching Intent. initControl reads the extras and binds the views, then initData loads the
 * avatar with Glide and fills in the nickname. It also serializes the profile map to JSON and
 * encodes that JSON as a 700-pixel QR bitmap. The back button finishes the screen.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.tools.EncodingHandler;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码界面
 */
public class ErWeiMaActivity extends BaseActivity {
	/** 用户名,昵称,环信账户 **/
	private String im_username = "", nickname = "", mAvatar = "",
			bangid = "";
	private int gender = 0;

	private TextView tv_nickname = null;
	private ImageView image_erweima = null;
	private CircleImageView image_avatar = null;

	private TextView tv_title = null;
	private Button backBtn = null;

	private Bitmap mBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_erweima);
		initStatistics("ErWeiMaActivity");
		initControl();

	}

	protected void initControl() {
		Intent intent = getIntent();
		im_username = intent.getStringExtra("im_username");
		mAvatar = intent.getStringExtra("avatar");
		bangid = intent.getStringExtra("bangid");
		nickname = intent.getStringExtra("nickname");
		// A missing gender extra defaults to 0. The string extras are used as read, so the caller
		// supplies them.
		gender = intent.getIntExtra("gender", 0);
		
		tv_nickname = (TextView) findViewById(R.id.tv_username);
		image_erweima = (ImageView) findViewById(R.id.image_erweima);
		image_avatar = (CircleImageView) findViewById(R.id.userPhotoImage);
		tv_title = (TextView) findViewById(R.id.main_center_logo);
		backBtn = (Button) findViewById(R.id.backButton);
		backBtn.setOnClickListener(this);

		tv_title.setText("我的二维码");
		Utils.initTopTitle(this, tv_title);

		initData();
	}

	private void initData() {
		// An empty avatar URL falls back to the bundled placeholder. Glide is skipped while the
		// activity is finishing, so no load starts for a closing screen.
		if (mAvatar.equals("")) {
			if (!isFinishing()) {
				Glide.with(this).load(R.drawable.pc_bjzl_tx)
				.into(image_avatar);
			}
		} else {
			if (!isFinishing()) {
				Glide.with(this).load(mAvatar).override(100, 100)
				.crossFade().into(image_avatar);
			}
		}
		
		
		
		// An empty nickname shows a fixed placeholder label instead.
		if (!nickname.equals("")) {
			tv_nickname.setText(nickname);
		} else {
			tv_nickname.setText("昵称");
		}

		try {
			// Five keys are serialized, with gender converted to its decimal string, so the code
			// carries the same profile fields the Intent carried.
			Map<String, String> parms = new HashMap<>();
			parms.put("im_username", im_username);
			parms.put("avatar", mAvatar);
			parms.put("bangid", bangid);
			parms.put("gender", gender + "");
			parms.put("nickname", nickname);
			String contentString = FastJsonTools.toJson(parms);
			// An empty JSON result shows a toast and no code is generated.
			if (!contentString.equals("")) {
				mBitmap = EncodingHandler
						.createQRCode(contentString, 700);
				image_erweima.setImageBitmap(mBitmap);
			} else {
				Toast.makeText(this, "Text can not be empty", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (WriterException e) {
			// If encoding fails, the stack trace is printed and the QR image stays empty.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isPic = false;
	}
}
