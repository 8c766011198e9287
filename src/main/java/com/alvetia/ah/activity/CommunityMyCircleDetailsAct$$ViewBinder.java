/*
 * Connects the views of the circle details layout to fields of CommunityMyCircleDetailsAct, and
 * clears them again. bind looks up each view by id, casts it to the field's type and assigns it.
 * The back view also gets a click listener that forwards to the activity's onClick. unbind sets
 * the same fields back to null.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvetia.ah.custom.HeaderViewLinear;
import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.app.agricultural.R;

public class CommunityMyCircleDetailsAct$$ViewBinder<T extends CommunityMyCircleDetailsAct> implements ButterKnife.ViewBinder<T> {
	/**
	 * Every view here is looked up as required. The strings passed name the field being filled, so
	 * a failed lookup or cast points to that field.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.view_recycler, "field 'view_recycler'");
		target.view_recycler = (PullLoadMoreRecyclerView) finder.castView(view, R.id.view_recycler, "field 'view_recycler'");
		view = (View) finder.findRequiredView(source, R.id.scrollableLayout, "field 'scrollableLayout'");
		target.scrollableLayout = (HeaderViewLinear) finder.castView(view, R.id.scrollableLayout, "field 'scrollableLayout'");
		view = (View) finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
		target.titleBar = view;
		// The view with id bg fills titleBar_Bg. The field and id names differ, so the layout must
		// keep the id bg.
		view = (View) finder.findRequiredView(source, R.id.bg, "field 'titleBar_Bg'");
		target.titleBar_Bg = view;
		view = (View) finder.findRequiredView(source, R.id.title, "field 'titleBar_title'");
		target.titleBar_title = (TextView) finder.castView(view, R.id.title, "field 'titleBar_title'");
		view = (View) finder.findRequiredView(source, R.id.back, "field 'iv_back' and method 'onClick'");
		target.iv_back = (ImageView) finder.castView(view, R.id.back, "field 'iv_back'");
		// DebouncingOnClickListener passes a tap on to doClick, then ignores more taps until its
		// pending reset has run. Fast repeated taps on back therefore reach onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.ll_error, "field 'll_error'");
		target.ll_error = (LinearLayout) finder.castView(view, R.id.ll_error, "field 'll_error'");
	}

	/**
	 * Nulls every field that bind assigned. The click listener set on the back view stays
	 * attached.
	 */
	@Override
	public void unbind(T target) {
		target.view_recycler = null;
		target.scrollableLayout = null;
		target.titleBar = null;
		target.titleBar_Bg = null;
		target.titleBar_title = null;
		target.iv_back = null;
		target.ll_error = null;
	}
}
