/*
 * Binds the layout's view with id view_recycler into the target's view_recycler field through
 * ButterKnife's Finder. findRequiredView fails if no view has that id. unbind nulls the field so
 * the target stops holding the view.
 */
package com.alvetia.ah.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

public class MHRepairZhuCe$$ViewBinder<T extends MHRepairZhuCe> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_recycler, "field 'view_recycler'");
    target.view_recycler = finder.castView(view, R.id.view_recycler, "field 'view_recycler'");
  }

  @Override
  public void unbind(T target) {
    target.view_recycler = null;
  }
}
