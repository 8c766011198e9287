/*
 * Connects MainIndexFragment's three annotated fields to views found by id in the given source,
 * and sets them back to null in unbind. findRequiredView requires each id to exist, and castView
 * converts the found view to the field's type.
 */
package com.alvetia.ah.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

public class MainIndexFragment$$ViewBinder<T extends com.alvetia.ah.fragment.MainIndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_error, "field 'll_error'");
    target.ll_error = finder.castView(view, R.id.ll_error, "field 'll_error'");
    view = finder.findRequiredView(source, R.id.iv_notice, "field 'iv_notice'");
    target.iv_notice = finder.castView(view, R.id.iv_notice, "field 'iv_notice'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice'");
    target.tv_notice = finder.castView(view, R.id.tv_notice, "field 'tv_notice'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases their references to the views after the views are destroyed.
    target.ll_error = null;
    target.iv_notice = null;
    target.tv_notice = null;
  }
}
