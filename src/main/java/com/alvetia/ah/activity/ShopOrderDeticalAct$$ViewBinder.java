/*
 * Binds ShopOrderDeticalAct's single list field to the view with id rv_news as a plain
 * RecyclerView; binding fails if the view is missing, and unbind clears the field.
 */
package com.alvetia.ah.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

public class ShopOrderDeticalAct$$ViewBinder<T extends ShopOrderDeticalAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_news, "field 'mRvNews'");
    target.mRvNews = (RecyclerView) finder.castView(view, R.id.rv_news, "field 'mRvNews'");
  }

  @Override public void unbind(T target) {
    target.mRvNews = null;
  }
}
