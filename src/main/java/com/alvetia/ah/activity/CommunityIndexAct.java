/*
 * Shows another user's community profile: a header with avatar, name, level, mood and follow
 * counts, above three tabs of that user's content. initWidget reads the user key and registers for
 * header scroll events, and initTypeData then builds the tabs with that key. The tab fragment
 * calls setTopData, which fills the header and installs the friend and follow handlers. A follow
 * tap posts through RequestData, and success restyles the follow label. isShowTop, set by the
 * sticky layout, is passed on to the fragments.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.alvetia.ah.adapter.CummunityPersonalIndexPagerAdapter;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.StickyNavLayout;
import com.alvetia.ah.fragment.CommunityIndexFragment;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityIndexAct extends BaseAct implements StickyNavLayout.OnLayoutScrollListener,
		CommunityIndexFragment.SetTopDataListener, RequestData.MyCallBack {

	@Bind(R.id.id_stickynavlayout_indicator)
	TabPageIndicator indicator;
	@Bind(R.id.id_stickynavlayout_viewpager)
	ViewPager pager;
	@Bind(R.id.layout)
	StickyNavLayout layout;
	@Bind(R.id.iv_photo)
	CircleImageView iv_photo;
	@Bind(R.id.tv_name)
	TextView tv_name;
	@Bind(R.id.tv_number)
	TextView tv_number;
	@Bind(R.id.tv_level)
	TextView tv_level;
	@Bind(R.id.tv_add_friends)
	TextView tv_add_friend;
	@Bind(R.id.add_friends)
	TextView tv_add_fri;
	@Bind(R.id.rl_add_friend)
	RelativeLayout rl_add_friend;
	@Bind(R.id.rl_add)
	RelativeLayout rl_add;
	@Bind(R.id.tv_add_notice)
	TextView tv_notice;
	@Bind(R.id.add_notice)
	TextView tv_add;
	@Bind(R.id.tv_mood)
	TextView tv_mood;

	private List<CommunityContentBean> types = null;
	private CummunityPersonalIndexPagerAdapter pagerAdapter = null;

	/**
	 * Whether the sticky header is shown, as last reported by isTopShow; pages selected later are
	 * scrolled and refreshed with it.
	 */
	private boolean isShowTop = true;
	/**
	 * Key of the profile being shown, read from the "uk" extra and passed to the pager adapter; it
	 * stays empty if the intent has no extras.
	 */
	private String uk = "";
	private RequestData mRequestData = null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_index);
		ButterKnife.bind(this);

		initWidget();
		initTypeData();

	}

	/**
	 * Posts a follow request for post_id with the current user's key. RequestData is created once
	 * and reused, and the reply comes back through success or failure.
	 */
	private void postFollowData(String post_id) {
		String user_key = getUserKey();
		if (mRequestData == null) {
			mRequestData = new RequestData(this);
		}
		mRequestData.setBasicUrl("http://api.agri-portal.example/");
		mRequestData.setFlag(true, false);
		mRequestData.setCode(false);
		mRequestData.setParameter(true);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user_key", user_key);
		map.put("user_id", post_id);
		mRequestData.postData("shequ/u/follow", map);
	}

	private void initTypeData() {
		types = new ArrayList<CommunityContentBean>();

		CommunityContentBean dynamicBean = new CommunityContentBean();
		dynamicBean.setType("2");
		dynamicBean.setName("动态");
		types.add(dynamicBean);

		CommunityContentBean articleBean = new CommunityContentBean();
		articleBean.setType("3");
		articleBean.setName("文章");
		types.add(articleBean);

		CommunityContentBean questionBean = new CommunityContentBean();
		questionBean.setType("4");
		questionBean.setName("问答");
		types.add(questionBean);

		// uk must already be set here, which is why onCreate runs initWidget before initTypeData.
		pagerAdapter = new CummunityPersonalIndexPagerAdapter(
				getSupportFragmentManager(), types, uk);
		pager.setAdapter(pagerAdapter);
		// A limit of 5 exceeds the two neighbours any of the three pages can have, so all three
		// fragments stay alive while switching tabs.
		pager.setOffscreenPageLimit(5);
		indicator.setViewPager(pager);
		indicator.setCurrentItem(0);
		indicator.setVisibility(View.VISIBLE);

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// instantiateItem returns the fragment already held for that position, so the
				// selected page is scrolled and refreshed to the current header state rather than
				// recreated.
				FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager
						.getAdapter();
				CommunityIndexFragment myPersonalContentFragment = (CommunityIndexFragment) adapter
						.instantiateItem(pager, arg0);
				myPersonalContentFragment.scrollTo(isShowTop);
				myPersonalContentFragment.refresh(isShowTop);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void initWidget() {
		layout.setOnListener(this);
		try {
			Bundle extras = getIntent().getExtras();
			// If the intent carries no extras, the NullPointerException is swallowed and uk stays
			// empty.
			uk = extras.getString("uk");
		} catch (NullPointerException e) {

		}
	}

	@Override
	public void isTopShow(boolean isTopShow) {
		// Stored for later page switches, and pushed at once to the fragment now on screen.
		isShowTop = isTopShow;
		pagerAdapter.getCurrentFragment().refresh(isTopShow);
	}

	@Override
	public void setTopData(final CommunityContentBean sheUser) {
		String nickName = sheUser.getNickname();
		final String avatar = sheUser.getAvatar();
		String follow = sheUser.getFollow();
		String fan_number = sheUser.getFan_number();
		String follow_number = sheUser.getFollow_number();
		final String friend = sheUser.getFriend();
		String level = sheUser.getLevel();
		String mood = sheUser.getMood();

		// An empty mood or nickname gets placeholder text. A non-empty level such as "3" is shown
		// as LV3, while an empty one leaves the previous text.
		if ("".equals(mood)) {
			tv_mood.setText("他很懒，什么都没留下...");
		} else {
			tv_mood.setText(mood);
		}

		if ("".equals(nickName)) {
			nickName = "暂无昵称";
		}
		tv_name.setText(nickName);

		if (!"".equals(level)) {
			tv_level.setText("LV" + level);
		}

		if (!"".equals(avatar)) {
			Glide.with(this).load(avatar).into(iv_photo);
		} else {
			Glide.with(this).load(R.drawable.pc_bjzl_tx).into(iv_photo);
		}

		// A follow value of "Y" hides tv_add and shows the grey followed label, and any other
		// value shows the coloured follow label; success applies the same two states after a
		// follow tap.
		if (follow.equals("Y")) {
			tv_add.setVisibility(View.GONE);
			tv_notice.setText("已关注");
			tv_notice.setTextColor(getResources().getColor(R.color.gray));
		} else {
			tv_add.setVisibility(View.VISIBLE);
			tv_notice.setText("关注");
			tv_notice.setTextColor(getResources().getColor(R.color.cf08300));
		}

		// For example, follow_number "12" and fan_number "30" give the follow count, a dot
		// separator, then the fan count on one line.
		tv_number.setText(follow_number + "关注" + "  ·   " + fan_number
				+ "粉丝");

		if (friend.equals("Y")) {
			tv_add_friend.setText("聊天");
			tv_add_fri.setVisibility(View.GONE);
		} else {
			tv_add_fri.setVisibility(View.VISIBLE);
			tv_add_friend.setText("好友");
			tv_add_fri.setBackgroundResource(com.example.library_tt.R.color.transparent);
			tv_add_fri.setText("+");
		}
		// Each setTopData call replaces this listener, so clicks use the sheUser and friend values
		// from the latest call.
		rl_add_friend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!isLogin()) {
					CustomDialogs.noLogion(CommunityIndexAct.this, "提示", "您还未登录，无法使用该功能");
				} else {
					final String im_username = sheUser.getIm_username();
					// Blacklist names are compared in lower case, so a mixed-case username still
					// matches its blacklist entry.
					if (friend.equals("Y")) {
						// 聊天
						if (EMContactManager.getInstance().getBlackListUsernames()
								.contains(im_username.toLowerCase())) {
							CustomDialogs.failDialog(CommunityIndexAct.this,
									"提示", "该好友位于您的黑名单中,移出黑名单后才可通话");
						} else {
							if (ExitApplication.getInstance().getUserName()
									.equals(im_username)) {
								CustomDialogs.failDialog(CommunityIndexAct.this, "提示", "不能跟自己聊天");
							} else {
								Constant.isImPush = false;
								startActivity(new Intent(CommunityIndexAct.this,
										ChatActivity.class).putExtra(
												"userId", im_username));
							}
						}
					} else {
						if (ExitApplication.getInstance().getUserName()
								.equals(im_username)) {
							CustomDialogs.failDialog(CommunityIndexAct.this, "提示", "不能加自己为好友");
						} else {
							// A non-friend opens the verification screen, which receives the
							// target username.
							IntentTools.getInstance().startAimActivity(
									ImVerificationActivity.class, im_username,
									CommunityIndexAct.this);
						}
					}
				}
			}
		});

		// A follow tap requires login, then posts the profile's user_id; the label changes only
		// when success handles the reply.
		rl_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isLogin()) {
					CustomDialogs.noLogion(CommunityIndexAct.this, "提示", "您还未登录，无法使用该功能");
				} else {
					String user_id = sheUser.getUser_id();
					postFollowData(user_id);
				}
			}
		});

	}

	@Override
	public void success(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			String isSubscribe = obj.getString("switch");

			if (isSubscribe.equals("Y")) {
				tv_add.setVisibility(View.GONE);
				tv_notice.setText("已关注");
				tv_notice.setTextColor(getResources().getColor(R.color.gray));
			} else {
				tv_add.setVisibility(View.VISIBLE);
				tv_notice.setText("关注");
				tv_notice.setTextColor(getResources().getColor(R.color.cf08300));
			}
		} catch (JSONException e) {

		}
	}

	@Override
	public void failure(String json) {

	}

}
