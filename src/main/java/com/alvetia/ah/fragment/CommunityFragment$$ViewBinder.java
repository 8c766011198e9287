/*
 * Wires the community list fragment's eight bound fields to the views of its inflated layout, and
 * clears them again. `bind` runs once the layout exists, finding each view by resource id and
 * casting it to the field's declared type. `unbind` nulls the same eight fields so the fragment
 * stops holding them. The two methods must stay in step: a field added to one needs adding to the
 * other.
 */
package com.alvetia.ah.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvetia.ah.custom.powerfulrecyclerview.BGARefreshLayout;
import com.alvetia.ah.custom.powerfulrecyclerview.PowerfulRecyclerView;
import com.alvetia.ah.custom.powerfulrecyclerview.TipView;
import com.alvetia.app.agricultural.R;
import com.weavey.loading.lib.LoadingLayout;

public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through the required-view path, so a missing id stops binding with an error
   * naming the field. The description string is what that error reports. The cast checks the view
   * against the field's type, such as `BGARefreshLayout` for `refresh_layout`.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tip_view, "field 'mTipView'");
    target.mTipView = (TipView) finder.castView(view, R.id.tip_view, "field 'mTipView'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (BGARefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.rv_news, "field 'mRvNews'");
    target.mRvNews = (PowerfulRecyclerView) finder.castView(view, R.id.rv_news, "field 'mRvNews'");
    view = (View) finder.findRequiredView(source, R.id.loading, "field 'loadingLayout'");
    target.loadingLayout = (LoadingLayout) finder.castView(view, R.id.loading, "field 'loadingLayout'");
    view = (View) finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = (View) finder.findRequiredView(source, R.id.rl_more, "field 'rl_more'");
    target.rl_more = (RelativeLayout) finder.castView(view, R.id.rl_more, "field 'rl_more'");
    view = (View) finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'");
    target.tv_all = (TextView) finder.castView(view, R.id.tv_all, "field 'tv_all'");
    view = (View) finder.findRequiredView(source, R.id.tv_introduce, "field 'tv_introduce'");
    target.tv_introduce = (TextView) finder.castView(view, R.id.tv_introduce, "field 'tv_introduce'");
  }

  /**
   * Nulls exactly the fields that `bind` set, so views from a destroyed layout are not reachable
   * through the fragment.
   */
  @Override public void unbind(T target) {
    target.mTipView = null;
    target.mRefreshLayout = null;
    target.mRvNews = null;
    target.loadingLayout = null;
    target.ll_bottom = null;
    target.rl_more = null;
    target.tv_all = null;
    target.tv_introduce = null;
  }
}
