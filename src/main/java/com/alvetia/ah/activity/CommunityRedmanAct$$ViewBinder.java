/*
 * Binds the four views that CommunityRedmanAct uses to its fields, and clears them again. bind
 * looks up each view by resource id through the Finder and casts it to the field's type. unbind
 * sets the same four fields to null, so the activity stops holding the views.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvetia.ah.custom.powerfulrecyclerview.BGARefreshLayout;
import com.alvetia.ah.custom.powerfulrecyclerview.PowerfulRecyclerView;
import com.alvetia.ah.custom.powerfulrecyclerview.TipView;
import com.alvetia.app.agricultural.R;

public class CommunityRedmanAct$$ViewBinder<T extends CommunityRedmanAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not in the inflated
    // layout. A renamed layout id therefore breaks at bind time, not at first use.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_news, "field 'mRvNews'");
    target.mRvNews = finder.castView(view, R.id.rv_news, "field 'mRvNews'");
    view = finder.findRequiredView(source, R.id.tip_view, "field 'mTipView'");
    target.mTipView = finder.castView(view, R.id.tip_view, "field 'mTipView'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
  }

  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mRvNews = null;
    target.mTipView = null;
    target.ll_bottom = null;
  }
}
