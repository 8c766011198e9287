/*
 * Binds MoreCommentAct's refresh layout, reply list and comment box from the view tree once the
 * parent binder has bound the fields it handles, and nulls the same three fields after the parent
 * unbinds.
 */
package com.alvetia.ah.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseSubmitAct$$ViewBinder;

public class MoreCommentAct$$ViewBinder<T extends com.alvetia.ah.activity.MoreCommentAct> extends BaseSubmitAct$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is not in the view tree, and the given text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_news, "field 'mRvNews'");
    target.mRvNews = finder.castView(view, R.id.rv_news, "field 'mRvNews'");
    view = finder.findRequiredView(source, R.id.edit_comment, "field 'edit_comment'");
    target.edit_comment = finder.castView(view, R.id.edit_comment, "field 'edit_comment'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRefreshLayout = null;
    target.mRvNews = null;
    target.edit_comment = null;
  }
}
