/*
 * Binds the news-list fragment's four views. bind looks up each required view by its layout id in
 * the given source and casts it into the matching field of the target. unbind clears those same
 * fields, so the fragment keeps no view references afterwards.
 */
package com.alvetia.ah.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

// Generated code from Butter Knife. Do not modify!
public class NewListsFragment$$ViewBinder<T extends NewListsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, reporting the quoted field description, when the id is missing from
    // the inflated layout. Each id here must therefore exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.tip_view, "field 'mTipView'");
    target.mTipView = finder.castView(view, R.id.tip_view, "field 'mTipView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_news, "field 'mRvNews'");
    target.mRvNews = finder.castView(view, R.id.rv_news, "field 'mRvNews'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading, "field 'loadingLayout'");
  }

  @Override public void unbind(T target) {
    target.mTipView = null;
    target.mRefreshLayout = null;
    target.mRvNews = null;
    target.loadingLayout = null;
  }
}
