/*
 * Finds the required tv_number view and assigns it to the target's field on bind, then clears the
 * field on unbind.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

public class BigPhotoAct$$ViewBinder<T extends BigPhotoAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
  }

  @Override public void unbind(T target) {
    target.tv_number = null;
  }
}
