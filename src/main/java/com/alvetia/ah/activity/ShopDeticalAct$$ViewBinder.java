/*
 * Assigns ShopDeticalAct's banner container and page counter from the layout on bind, and nulls
 * both on unbind. The banner field is looked up by the id fragment, so a layout without that id
 * fails binding.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

public class ShopDeticalAct$$ViewBinder<T extends ShopDeticalAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment, "field 'rl_ad'");
    target.rl_ad = (RelativeLayout) finder.castView(view, R.id.fragment, "field 'rl_ad'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = (TextView) finder.castView(view, R.id.tv_count, "field 'tv_count'");
  }

  @Override public void unbind(T target) {
    target.rl_ad = null;
    target.tv_count = null;
  }
}
