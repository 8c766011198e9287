/*
 * Copies four views from the inflated layout into the activity's fields by resource id, and throws
 * if any required view is absent. It clears those fields again on unbind. bind must run before the
 * activity uses mTipView, mRefreshLayout, mRvNews or loadingLayout.
 */
package com.alvetia.ah.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

public class CommunityPickWeekAct$$ViewBinder<T extends CommunityPickWeekAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tip_view, "field 'mTipView'");
    target.mTipView = finder.castView(view, R.id.tip_view, "field 'mTipView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_news, "field 'mRvNews'");
    target.mRvNews = finder.castView(view, R.id.rv_news, "field 'mRvNews'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading, "field 'loadingLayout'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.mTipView = null;
    target.mRefreshLayout = null;
    target.mRvNews = null;
    target.loadingLayout = null;
  }
}
