/*
 * Fills the activity's view fields from the inflated layout, after letting the base submit-screen
 * binder bind its own views first. unbind clears the same four fields back to null, again after
 * the base class. bind must run before the activity reads these fields.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseSubmitAct$$ViewBinder;

public class Community_MoreCommentAct$$ViewBinder<T extends Community_MoreCommentAct> extends BaseSubmitAct$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.view_recycler, "field 'view_recycler'");
    target.view_recycler = finder.castView(view, R.id.view_recycler, "field 'view_recycler'");
    // The ll_no_data field is filled from the view with id ll_error; the quoted text only names
    // the field in the message raised if that view is missing.
    view = finder.findRequiredView(source, R.id.ll_error, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_error, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.edit_comment, "field 'edit_comment'");
    target.edit_comment = finder.castView(view, R.id.edit_comment, "field 'edit_comment'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'll_comment'");
    target.ll_comment = finder.castView(view, R.id.ll_comment, "field 'll_comment'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.view_recycler = null;
    target.ll_no_data = null;
    target.edit_comment = null;
    target.ll_comment = null;
  }
}
