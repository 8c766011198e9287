/*
 * Copies the required attachment RecyclerView from the source into target.view_attachment on bind
 * and clears that reference on unbind.
 */
package com.alvetia.ah.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

public class MHCommentWriteAct$$ViewBinder<T extends com.alvetia.ah.activity.MHCommentWriteAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the lookup fail, and the quoted field name identifies it in the error.
    view = finder.findRequiredView(source, R.id.view_attachment, "field 'view_attachment'");
    target.view_attachment = finder.castView(view, R.id.view_attachment, "field 'view_attachment'");
  }

  @Override public void unbind(T target) {
    target.view_attachment = null;
  }
}
