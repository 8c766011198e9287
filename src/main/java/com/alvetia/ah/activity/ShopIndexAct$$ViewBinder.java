/*
 * Binds ShopIndexAct's six view fields on bind and clears them on unbind. Five ids come from the
 * app's R class. The scroll view's id comes from the R class of the me.weyye.library package, so
 * the layout must carry that library id for the lookup to succeed. Every lookup is required, so a
 * missing view or a type mismatch stops binding, and the quoted field name identifies which one
 * failed.
 */
package com.alvetia.ah.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.alvetia.ah.custom.recyclerview.NoScrollRecyclerView;
import com.alvetia.app.agricultural.R;
import com.weavey.loading.lib.LoadingLayout;

public class ShopIndexAct$$ViewBinder<T extends ShopIndexAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
    target.refresh_layout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
    view = finder.findRequiredView(source, R.id.view_recycler, "field 'view_recycler'");
    target.view_recycler = (NoScrollRecyclerView) finder.castView(view, R.id.view_recycler, "field 'view_recycler'");
    view = finder.findRequiredView(source, me.weyye.library.R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, me.weyye.library.R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.linear, "field 'mLinearLayout'");
    target.mLinearLayout = (LinearLayout) finder.castView(view, R.id.linear, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loadingLayout'");
    target.loadingLayout = (LoadingLayout) finder.castView(view, R.id.loading, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
  }

  /**
   * Nulls exactly the six fields bind assigns, so no view references remain on the activity after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.refresh_layout = null;
    target.view_recycler = null;
    target.scrollView = null;
    target.mLinearLayout = null;
    target.loadingLayout = null;
    target.ll_bottom = null;
  }
}
