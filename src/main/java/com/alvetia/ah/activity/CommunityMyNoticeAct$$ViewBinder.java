/*
 * Copies the follow list's recycler and its shared error/empty layout out of the inflated view
 * tree into the activity's fields, and unbind sets both back to null. ButterKnife's
 * findRequiredView fails with the quoted field description when an id is absent.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.app.agricultural.R;

public class CommunityMyNoticeAct$$ViewBinder<T extends CommunityMyNoticeAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_recycler, "field 'view_recycler'");
    target.view_recycler = finder.castView(view, R.id.view_recycler, "field 'view_recycler'");
    // The ll_error view fills the field named ll_no_data.
    view = finder.findRequiredView(source, R.id.ll_error, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_error, "field 'll_no_data'");
  }

  @Override public void unbind(T target) {
    target.view_recycler = null;
    target.ll_no_data = null;
  }
}
