/*
 * Builds an auto-scrolling ad banner in code. Callers set the list with setUrl, optionally
 * register a click receiver with initCallBack, then call initViews. initViews replaces the
 * container's content with a ViewPager and a row of dots, one per ad. The pager and dots use the
 * list captured at initViews, so a later setUrl takes effect only on the next initViews.
 * Auto-scroll runs on a main-thread Handler every 4 seconds, only when there is more than one ad
 * and only while the banner is attached to a window.
 */
package com.alvetia.ah.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvetia.ah.activity.WebViewAct;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.app.agricultural.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告：在 id 为 fragment 的容器里放一个自动翻页的 ViewPager 和圆点；
 * 点击交给实现 AdCallBack 的页面，没有时打开广告的链接
 */
public class CustomAdPagerUtil {
	private static final long INTERVAL = 4000;
	private static final String DRAWABLE_SCHEME = "drawable://";

	public interface AdCallBack {
		void adClickEvent(int position, List<TopPictureContentBean> mList);
	}

	/**
	 * Never null, because setUrl turns null into an empty list.
	 */
	private List<TopPictureContentBean> mList = new ArrayList<TopPictureContentBean>();
	private AdCallBack mCallBack = null;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mAutoScroll = null;

	public void setUrl(List<TopPictureContentBean> list) {
		mList = list == null ? new ArrayList<TopPictureContentBean>() : list;
	}

	public void initCallBack(Context context) {
		// Set only when the Context implements AdCallBack; otherwise clicks fall back to opening
		// the ad's link.
		mCallBack = context instanceof AdCallBack ? (AdCallBack) context : null;
	}

	/**
	 * parent 本身或其中 id 为 fragment 的 ViewGroup 作为容器，原有内容被替换
	 */
	public void initViews(final Context context, View parent) {
		// If neither parent nor any child has the fragment id, or the match is not a ViewGroup,
		// nothing is built.
		View found = parent.getId() == R.id.fragment ? parent : parent.findViewById(R.id.fragment);
		if (!(found instanceof ViewGroup)) {
			return;
		}
		ViewGroup container = (ViewGroup) found;
		container.removeAllViews();
		// Cancels any pending scroll from an earlier initViews before its pager is dropped.
		stopAutoScroll();

		FrameLayout frame = new FrameLayout(context);
		final ViewPager pager = new ViewPager(context);
		frame.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		final LinearLayout dots = new LinearLayout(context);
		dots.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams dotsParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		dotsParams.bottomMargin = dp(context, 6);
		frame.addView(dots, dotsParams);
		container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// Captured once so that the adapter, the dots and the scroller all work on the same list.
		final List<TopPictureContentBean> list = mList;
		for (int i = 0; i < list.size(); i++) {
			View dot = new View(context);
			int size = dp(context, 6);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.leftMargin = size / 2;
			params.rightMargin = size / 2;
			dots.addView(dot, params);
		}
		// With an empty list there are no dots, so this does nothing.
		selectDot(dots, 0);

		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup group, final int position) {
				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				String thumb = list.get(position).getThumb();
				if (thumb != null && thumb.startsWith(DRAWABLE_SCHEME)) {
					image.setImageResource(Integer.parseInt(thumb.substring(DRAWABLE_SCHEME.length())));
				} else {
					Glide.with(context).load(thumb).into(image);
				}
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onAdClick(context, position, list);
					}
				});
				// The adapter adds the view itself and returns it, because isViewFromObject
				// compares the two directly.
				group.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup group, int position, Object object) {
				group.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(dots, position);
			}
		});

		if (list.size() > 1) {
			mAutoScroll = new Runnable() {
				@Override
				public void run() {
					// Wraps to the first page after the last; for example, with 3 ads, page 2
					// moves to page 0. The runnable then reposts itself and keeps going until it
					// is removed from the handler.
					pager.setCurrentItem((pager.getCurrentItem() + 1) % list.size(), true);
					mHandler.postDelayed(this, INTERVAL);
				}
			};
			// Starts scrolling when the banner attaches and stops when it detaches, so a banner
			// that is off screen stops posting.
			frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
					startAutoScroll();
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					stopAutoScroll();
				}
			});
			// Covers a container already on screen, where no attach event would follow.
			if (frame.isAttachedToWindow()) {
				startAutoScroll();
			}
		}
	}

	/**
	 * A set callback receives every click; the built-in link handling runs only when there is no
	 * callback.
	 */
	private void onAdClick(Context context, int position, List<TopPictureContentBean> list) {
		if (mCallBack != null) {
			mCallBack.adClickEvent(position, list);
			return;
		}
		String url = list.get(position).getUrl();
		// An ad with no url does nothing when clicked.
		if (url != null && !"".equals(url)) {
			Intent intent = new Intent(context, WebViewAct.class);
			intent.putExtra("url", url);
			intent.putExtra("flag", "");
			intent.putExtra("id", "");
			context.startActivity(intent);
		}
	}

	private void startAutoScroll() {
		if (mAutoScroll != null) {
			// Removing first leaves at most one pending post, so repeated attach events do not
			// speed up the scrolling.
			mHandler.removeCallbacks(mAutoScroll);
			mHandler.postDelayed(mAutoScroll, INTERVAL);
		}
	}

	private void stopAutoScroll() {
		if (mAutoScroll != null) {
			mHandler.removeCallbacks(mAutoScroll);
		}
	}

	private static void selectDot(LinearLayout dots, int selected) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			// The selected dot is white and the others are half-transparent white.
			circle.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
			dots.getChildAt(i).setBackground(circle);
		}
	}

	private static int dp(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}
