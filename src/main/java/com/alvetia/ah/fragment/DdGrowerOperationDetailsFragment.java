/*
 * Loads the details of one operation and fills a detail screen, with optional voice-note playback
 * and dialing of the contact phone. onActivityCreated creates the MediaPlayer and finds the views,
 * then requests duoperation/detail.do. success parses the reply into mBean, and initData fills the
 * texts, rating, certification badge and avatar, and prepares the voice note when a file is given.
 * The voice button starts playback with a looping animation. After completion or onStop the player
 * is reset and prepared again so it can replay, and onDestroy releases it.
 */
package com.alvetia.ah.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.DdOperationDetailsBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragment;
import com.tt.preferences.PreferenceService;
import com.tt.tools.FastJsonTools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DdGrowerOperationDetailsFragment extends BaseFragment implements
		MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,
		View.OnClickListener,RequestData.MyCallBack {

	// view
	private View mView = null;
	
	private TextView tv_name;
	private ImageView  iv_head = null;
	private TextView tv_comment=null;
	private TextView tv_tel ;
	private ImageView iv_rz;
	private RatingBar mRatingBar = null;
	private ImageButton mVoiceButton = null;
	/**
	 * Set again on every voice click from the button's animated background, and stopped by the
	 * completion listener.
	 */
	private AnimationDrawable amianimation;
	
	private TextView tv_crop,tv_type,tv_area,tv_fb,tv_address,tv_notice,tv_price,tv_time;
	
	// params
	private Map<String, Object> mParams = null;
	// user_key
	private String user_key = "";
	// operation_id
	private int operation_id = 0;
	// preference
	private PreferenceService mPreferenceService = null;
	// bean
	private DdOperationDetailsBean mBean;
	
	// 拨打电话
	private  ImageView iv_call;
	// mediaplayer
	private String voice_file = "";
	/**
	 * Built in initView before any data arrives. setDataSource then prepareAsync works only on a
	 * new or reset player, so each replay path stops, resets and prepares it again.
	 */
	private MediaPlayer mMediaPlayer = null;
	// request data
	private RequestData mRequestData = null;

	public static DdGrowerOperationDetailsFragment getInstance(Bundle bundle) {
		DdGrowerOperationDetailsFragment mFragment = new DdGrowerOperationDetailsFragment();
		mFragment.setArguments(bundle);
		return mFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		operation_id = getArguments().getInt("operation_id", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated with no parent, so the container's layout parameters are not
		// applied to the root view.
		mView = inflater.inflate(R.layout.fragment_dd_grower_details, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		requstData();
	}

	/**
	 * Preparation finishes asynchronously, and onPrepared does nothing with it. Calling
	 * setDataSource on a player that already has a source throws IllegalStateException, which is
	 * only printed here.
	 */
	private void prepareVoice() {
		try {
			mMediaPlayer.setDataSource(voice_file);
			mMediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnErrorListener(this);
		mMediaPlayer.setOnBufferingUpdateListener(this);
		mMediaPlayer.setOnPreparedListener(this);
		mPreferenceService = new PreferenceService(getActivity());
		mPreferenceService.open("isLogin");
		user_key = mPreferenceService.getString(Constant.USERKEY, "");
		tv_name=(TextView) mView.findViewById(R.id.tv_order_name);
		tv_tel=(TextView) mView.findViewById(R.id.tv_order_number);
		tv_comment=(TextView) mView.findViewById(R.id.tv_order_comment);
		iv_head=(CircleImageView) mView.findViewById(R.id.iv_order_civ);
		iv_rz=(ImageView) mView.findViewById(R.id.iv_cotact);
		mRatingBar=(RatingBar) mView.findViewById(R.id.rb_order_rationgBar);
		iv_call= (ImageView) mView.findViewById(R.id.callImage);
		tv_price = (TextView) mView.findViewById(R.id.priceText);
		
		tv_crop=(TextView) mView.findViewById(R.id.pzText);
		tv_type=(TextView) mView.findViewById(R.id.typeText);
		tv_area=(TextView) mView.findViewById(R.id.mjText);
		tv_fb=(TextView) mView.findViewById(R.id.fbText);
		tv_time=(TextView) mView.findViewById(R.id.timeText);
		tv_address=(TextView) mView.findViewById(R.id.addressText);
		
		mVoiceButton = (ImageButton) mView.findViewById(R.id.voiceButton);
		mVoiceButton.setOnClickListener(this);
		
		tv_notice=(TextView) mView.findViewById(R.id.bzText);
		iv_call.setOnClickListener(this);
	}

	private void requstData() {
		
		// The RequestData is created once and reused on later calls.
		if(mRequestData == null)
		{
			mRequestData = new RequestData(getActivity(), this);
		}
		
		mParams = new HashMap<String, Object>();
		mParams.put("user_key", user_key);
		mParams.put("operation_id", operation_id);
		
		mRequestData.getData("duoperation/detail.do", mParams);
	}
	
	private void initData() {
		
	// getOperation() is used without a null check; a NullPointerException anywhere here is caught
	// in success, leaving the screen partly filled. Status 0 hides the badge, 1 shows it, and any
	// other value leaves it as in the layout.
	int certified_grower_status = mBean.getOperation().getGrower_certified_status();

		//判断种植户是否认证
		if(certified_grower_status==0){
			iv_rz.setVisibility(View.GONE);
			}else if(certified_grower_status==1){
			iv_rz.setVisibility(View.VISIBLE);
		}

		//评价数量
		int comment_number = mBean.getOperation().getComment_number();
		tv_comment.setText(comment_number+"条评价");

		//联系人
		String name=mBean.getOperation().getContact();
			float  ratings=mBean.getOperation().getRating();
			// The server rating is halved for the bar: a rating of 7 shows as 3.5.
			mRatingBar.setRating(ratings /2 );
			tv_name.setText(name);
			

			//电话
			String tel=mBean.getOperation().getPhone();
			tv_tel.setText(tel);


		//作物品种，农事类型，面积，地块分布，地点，备注
			String pz=mBean.getOperation().getCrop_name();
			tv_crop.setText(pz);
			
			String crop_type = mBean.getOperation().getType_name();
			tv_type.setText(crop_type);
			
			String mj = mBean.getOperation().getArea()+"";
			tv_area.setText(mj);
			
			String  fb_type = mBean.getOperation().getPlots_type();
			int plots_number=mBean.getOperation().getPlots_number();
			// The one plots_type value compared here is shown alone. Any other type has the plot
			// count added, so type T with 3 plots shows as T(3块). A null type throws and is caught
			// in success.
			if(fb_type.equals("集中连片")){
				tv_fb.setText(fb_type);
			}else{
			tv_fb.setText(fb_type+"("+plots_number+"块)");
			}
			String address=mBean.getOperation().getAddress();
			tv_address.setText(address);
			
			String notice=mBean.getOperation().getNotes();
			tv_notice.setText(notice);
			
			//预期价格
			String  price = mBean.getOperation().getExpected_price()+"";
			tv_price.setText(price);
			
			// 作业时间
			String  date_range = mBean.getOperation().getDate_range();
			tv_time.setText(date_range);
			//音频
			voice_file = mBean.getOperation().getVoice_file();
			// Without a voice file the button is hidden and the player is never prepared.
			if (voice_file == null || "".equals(voice_file)) {
				mVoiceButton.setVisibility(View.GONE);
			} else {
				mVoiceButton.setVisibility(View.VISIBLE);
				// 初始化和设置异步准备的语音播放
				prepareVoice();
			}
		//头像
			String face = mBean.getOperation().getAvatar();
			// A missing or empty avatar URL falls back to the bundled default image.
			if (face != null && !face.equals("")) {
				Glide.with(getActivity()).load(face).dontAnimate().into(iv_head);
			} else {
				Glide.with(getActivity()).load(Integer.valueOf(R.drawable.pc_grzy_tx))
						.into(iv_head);
			}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.voiceButton:
			// Playback starts right away. The background is swapped to an animation resource and
			// cast to AnimationDrawable; with one-shot off it loops until playback completes.
			mMediaPlayer.start();
			mVoiceButton.setBackgroundResource(R.anim.dd_voice_action);
			amianimation = (AnimationDrawable) mVoiceButton.getBackground();
			amianimation.setOneShot(false);
			amianimation.start();
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// On completion the animation stops, the static icon comes back, and the
					// player is stopped, reset and prepared again so the next click can play.
					amianimation.stop();
					mVoiceButton.setBackgroundResource(R.drawable.dd_tyy);
					mMediaPlayer.stop();
					mMediaPlayer.reset();
					prepareVoice();
				}
			});
			break;

		case R.id.callImage:
			// The bean is checked because a click can come before any successful response.
			String tel = (mBean == null || mBean.getOperation() == null) ? null : mBean.getOperation().getPhone();
			// A missing or empty phone number shows a notice. Otherwise ACTION_DIAL opens the dialer with
			// the number filled in, without placing the call.
			if(tel == null || tel.equals("")){
				CustomDialogs.failDialog(getActivity(), "提示","暂未提供联系方式");
			}else{
				Intent intent = new Intent();
				intent.setAction("android.intent.action.DIAL");
				intent.setData(Uri.parse("tel:" + tel));
				startActivity(intent);
			}
			break;

		}
	}

	

	@Override
	public void onPrepared(MediaPlayer arg0) {

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		// Returning false makes MediaPlayer call the OnCompletionListener after an error, if one
		// has been set.
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			// After release the player cannot be used again.
			mMediaPlayer.release();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			// Return the player to a prepared state so the voice button works after returning.
			mMediaPlayer.reset();
			// Without a voice file, the reset player stays idle.
			if (voice_file != null && !"".equals(voice_file)) {
				prepareVoice();
			}
		}
	}

	@Override
	public void success(String result) {
		// A reply that does not parse leaves the screen as it is.
		mBean = FastJsonTools.getBean(result, DdOperationDetailsBean.class);
		if (mBean != null) {
			try
			{
				initData();
			}catch(NullPointerException e)
			{
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * Failures are ignored, so the views keep their layout defaults.
	 */
	@Override
	public void failure(String result) {
		
	}

}
