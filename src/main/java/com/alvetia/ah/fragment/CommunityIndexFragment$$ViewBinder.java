/*
 * Connects the seven annotated view fields of CommunityIndexFragment to views in its inflated
 * layout; ButterKnife.bind in onCreateView runs it. bind looks each id up and casts the view to
 * the field's type, and unbind clears every field again.
 */
package com.alvetia.ah.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvetia.ah.custom.powerfulrecyclerview.BGARefreshLayout;
import com.alvetia.ah.custom.powerfulrecyclerview.PowerfulRecyclerView;
import com.alvetia.ah.custom.powerfulrecyclerview.TipView;
import com.alvetia.app.agricultural.R;
import com.weavey.loading.lib.LoadingLayout;

public class CommunityIndexFragment$$ViewBinder<T extends CommunityIndexFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is absent, and the description
   * string names the field in that error, so a layout missing any of these ids cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tip_view, "field 'mTipView'");
    target.mTipView = finder.<TipView>castView(view, R.id.tip_view, "field 'mTipView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.<BGARefreshLayout>castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_news, "field 'mRvNews'");
    target.mRvNews = finder.<PowerfulRecyclerView>castView(view, R.id.rv_news, "field 'mRvNews'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loadingLayout'");
    target.loadingLayout = finder.<LoadingLayout>castView(view, R.id.loading, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.rl_more, "field 'rl_more'");
    target.rl_more = finder.<RelativeLayout>castView(view, R.id.rl_more, "field 'rl_more'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'");
    target.tv_all = finder.<TextView>castView(view, R.id.tv_all, "field 'tv_all'");
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'tv_introduce'");
    target.tv_introduce = finder.<TextView>castView(view, R.id.tv_introduce, "field 'tv_introduce'");
  }

  /**
   * Nulling the fields drops the fragment's references to the old view hierarchy; they stay null
   * until the next bind.
   */
  @Override public void unbind(T target) {
    target.mTipView = null;
    target.mRefreshLayout = null;
    target.mRvNews = null;
    target.loadingLayout = null;
    target.rl_more = null;
    target.tv_all = null;
    target.tv_introduce = null;
  }
}
