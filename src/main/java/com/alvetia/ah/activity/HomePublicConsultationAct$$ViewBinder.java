/*
 * Binds the consultation screen's attachment list: bind looks up the required view_attachment view
 * in the source and assigns it to the target's field, and unbind sets that field to null so the
 * target no longer holds the view.
 */
package com.alvetia.ah.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

public class HomePublicConsultationAct$$ViewBinder<T extends com.alvetia.ah.activity.HomePublicConsultationAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_attachment, "field 'view_attachment'");
    target.view_attachment = finder.castView(view, R.id.view_attachment, "field 'view_attachment'");
  }

  @Override
  public void unbind(T target) {
    target.view_attachment = null;
  }
}
