/*
 * Shows a map-picking screen during route guidance: a tap on the map is converted to a geographic
 * point, shown in a popup labelled by RGCacheStatus.sPickPointType, and on confirm is passed on as
 * a via point (type 1) or an end point (type 2). The constructor inflates the layout into the
 * container, adds the popup's view and wires the back and confirm buttons. The map observer is
 * registered in d() and removed in e() and release(), so taps reach handleSingleClick only between
 * d() and e(). Confirm does nothing until mPointPicked has been set by a handled tap.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * 拾取点SubView
 * 
 * */
public class PickPointView extends h implements View.OnClickListener{

	/**
	 * Created in the constructor and bound to the map controller; its b() result decides whether
	 * confirm and back close it with c(), and a() yields the point it shows.
	 */
	private com.baidu.navisdk.ui.routeguide.subview.widget.b mMapPopup;
	// 选取点按钮布局
	private RelativeLayout mTitleLayout;
	private ImageButton mBackButton;
	private ImageButton mConfirmButton;
	private TextView mTitleText;
	// 单击是否已经选过点
	private boolean mPointPicked = false;
	
	/* UI相关 */
	private Activity mActivity;
	private ViewGroup mContainer;
	private View mRootView;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            Activity
	 * @param container
	 *            父View
	 * @param listener
	 *            监听器
	 * */
	public PickPointView(Activity activity, ViewGroup container, b listener) {
		// The inherited field a receives the listener before any view work, so it is set even if a
		// later step throws.
		mActivity = activity;
		a = listener;
		mContainer = container;
		
		// 添加根View
		mRootView = JarUtils.inflate(
				mActivity,
				R.layout.nsdk_layout_rg_selectpt_view, null);
		// The root view must be in the container before the findViewById calls below, because they
		// search mContainer rather than mRootView; without it the lookups return null and
		// setOnClickListener fails.
		mContainer.addView(mRootView);
		mMapPopup = new com.baidu.navisdk.ui.routeguide.subview.widget.b(mActivity);
		mMapPopup.a(false);
		mMapPopup.a(BNMapController.getInstance().getMapController());
		// The popup's view is added after the root view, so it is the later child of the
		// container.
		mContainer.addView(mMapPopup.d());
		// 获得组件
		mTitleLayout = (RelativeLayout) mContainer.findViewById(R.id.pickpoint_title_layout);
		mTitleText = (TextView) mContainer.findViewById(R.id.pickpoint_title_tv);
		mBackButton = (ImageButton) mContainer.findViewById(R.id.btn_pickpoint_back);
		mBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogUtil.e("RouteGuide", "bt_pickpoint_back");
				// The back button goes through onBackPress, so tapping it and any other caller of
				// onBackPress behave the same.
				onBackPress();
			}
		});
		mConfirmButton = (ImageButton) mContainer.findViewById(R.id.btn_confirm_pickpoint);
		mConfirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogUtil.e("RouteGuide", "bt_pickpoint_confirm");
				// Until a map tap has been handled this press does nothing.
				confirmIfPicked();
			}
		});
	}

	@Override
	protected void d() {
		super.d();
		// e() removes this observer, so map taps are only handled while the view is visible.
		BNMapController.getInstance().addObserver(mMapObserver);
		// release() nulls mRootView, so a d() after release still registers the observer but skips
		// the visibility change.
		if (mRootView != null) {
			mRootView.setVisibility(View.VISIBLE);
		}
		// the inherited field "a" hides the class name, so it is written out in full
		com.baidu.navisdk.ui.routeguide.a.a.b().b(4);
	}

	@Override
	protected void e() {
		super.e();
		BNMapController.getInstance().deleteObserver(mMapObserver);
		// The observer is removed before hiding, so a tap arriving while hidden is ignored.
		if (mRootView != null) {
			mRootView.setVisibility(View.INVISIBLE);
		}
		com.baidu.navisdk.ui.routeguide.a.a.b().b(3);
	}

	/**
	 * 释放资源
	 * */
	public void release() {
		// A second release() skips the view removal because mRootView is already null, but the
		// observer is still deleted.
		if (mContainer != null && mRootView != null) {
			mContainer.removeView(mRootView);
			if (mMapPopup != null) {
				mContainer.removeView(mMapPopup.d());
			}
			mRootView = null;
		}
		BNMapController.getInstance().deleteObserver(mMapObserver);
	}

	/**
	 * Empty; both buttons use their own anonymous listeners instead.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * 根据模式切换 UI
	 * */
	public void applyDayNightStyle(boolean isDayStyle) {
		// Restyles only when all four views were found; the text colour is an opaque ARGB value
		// chosen per mode, and the confirm button gets only a background, not a new icon as the
		// back button does.
		if (mBackButton != null && mConfirmButton != null
				&& mTitleLayout != null && mTitleText != null) {
			mTitleText.setTextColor(isDayStyle?0xFF333333:0xFFB2BDC1);
			mBackButton.setBackgroundDrawable(JarUtils.getResources()
					.getDrawable(isDayStyle?R.drawable.nsdk_drawable_common_bg_prj_card_selector:R.drawable.nsdk_drawable_common_bg_prj_card_night));
			mBackButton.setImageDrawable(JarUtils.getResources()
					.getDrawable(isDayStyle?R.drawable.nsdk_drawable_common_ic_map_back:R.drawable.nsdk_drawable_common_ic_map_back_night));
			mConfirmButton.setBackgroundDrawable(JarUtils.getResources()
					.getDrawable(isDayStyle?R.drawable.nsdk_drawable_common_bg_prj_card_selector:R.drawable.nsdk_drawable_common_bg_prj_card_night));
			mTitleLayout.setBackgroundDrawable(JarUtils
					.getResources()
					.getDrawable(isDayStyle ? R.drawable.nsdk_drawable_common_bg_prj_card_selector : R.drawable.nsdk_drawable_common_bg_prj_card_night));
	
		}
		
	}

	
	/**
	 * 地图手势观察者
	 * */
	private BNMapObserver mMapObserver = new BNMapObserver() {

		// Only single taps are acted on; the other callbacks return false or do nothing.
		public void onMapSingleTapUp(MotionEvent event) {
			handleSingleClick(event);
		}

		public boolean onMapDoubleTap(MotionEvent event) {

			return false;
		}

		public boolean onMapLongPress(MotionEvent event) {

			return false;
		}

		public void onMapScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

		}

		public boolean onMapFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {

			return false;
		}

		public void onMapGeoCoord(GeoPoint point) {

		}

		public void onMapLevel(int level) {

		}

		public void onMapScreenShot(Bitmap bitmap) {

		}

		public void onMapAnimationFinish() {


		}

		public void onMapLoadData() {

		}
	};


	
	/**
	 * 处理地图单击手势
	 * @param e
	 * */
	private void handleSingleClick(MotionEvent e) {
		LogUtil.e("RouteGuide", "handleSingleClick START");

		// The event's float pixel coordinates are truncated to int before being mapped to a
		// geographic point.
		GeoPoint GeoP = BNMapController.getInstance().getGeoPosByScreenPos(
				(int) e.getX(), (int) e.getY());
		// The model is looked up by its name string and cast; the select node is marked with
		// source 4 on every tap.
		RoutePlanModel mRoutePlanModel = (RoutePlanModel) NaviDataEngine
				.getInstance().getModel("RoutePlanModel");
		String text = "";
		mRoutePlanModel.getPointSelectNode().setFrom(4);
		// The generic label is the default; type 1 swaps in the via-point text, type 2 the
		// end-point text, and any other value keeps the generic one.
		text = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_point);
		if (RGCacheStatus.sPickPointType == 1) {
			text = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_via_point);
		} else if (RGCacheStatus.sPickPointType == 2) {
			text = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_end_point);
		}
		if (mMapPopup != null) {
			mMapPopup.a(GeoP, text, null, 0, true, null);
		}

		// Set even when the popup is null, in which case confirmPickPoint later finds nothing to
		// confirm.
		mPointPicked = true;
	}

	/**
	 * 确定选取点
	 * */
	final void confirmPickPoint() {
		LogUtil.e("RouteGuide", "BNPoiSearcherObserver");
		// Runs only while the popup reports b() true; it is closed with c() and the point is then
		// read from it with a().
		if (mMapPopup != null && mMapPopup.b()) {
			mMapPopup.c();
			GeoPoint point = mMapPopup.a();
			// Type 1 sends the point on through a(point), type 2 through b(point); any other type
			// only closes the popup.
			switch (RGCacheStatus.sPickPointType) {
			case 1:
				com.baidu.navisdk.ui.routeguide.a.b.a().a(point);
				LogUtil.e("RouteGuide", "PICK_VIA_POINT");
				break;
			case 2:
				com.baidu.navisdk.ui.routeguide.a.b.a().b(point);
				LogUtil.e("RouteGuide", "PICK_END_POINT ");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 确认选点
	 * */
	final void confirmIfPicked() {
		if (mPointPicked) {
			confirmPickPoint();
		}
	}


	public void onBackPress() {
		// The state machine receives the back-button event first, then l() and m() run, and an
		// open popup is closed last.
		RouteGuideFSM.getInstance().run("[返回]按钮点击");
		com.baidu.navisdk.ui.routeguide.a.c.a().l();
		com.baidu.navisdk.ui.routeguide.a.c.a().m();
		if (mMapPopup != null && mMapPopup.b()) {
			mMapPopup.c();
		}
	}
}
