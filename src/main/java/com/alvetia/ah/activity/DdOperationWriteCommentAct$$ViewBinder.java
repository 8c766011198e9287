/*
 * Wires the activity's view_attachment field for ButterKnife: bind finds the required view in the
 * source and casts it to RecyclerView, and unbind sets the field back to null.
 */
package com.alvetia.ah.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

public class DdOperationWriteCommentAct$$ViewBinder<T extends DdOperationWriteCommentAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no view with this id, findRequiredView fails and reports the quoted field
    // name.
    view = (View) finder.findRequiredView(source, R.id.view_attachment, "field 'view_attachment'");
    target.view_attachment = (RecyclerView) finder.castView(view, R.id.view_attachment, "field 'view_attachment'");
  }

  @Override public void unbind(T target) {
    target.view_attachment = null;
  }
}
