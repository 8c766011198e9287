/*
 * Copies the tab indicator and the view pager out of the inflated view tree into the publish
 * screen's fields, and unbind sets both to null. findRequiredView fails with the quoted
 * description when an id is missing.
 */
package com.alvetia.ah.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;
import com.viewpagerindicator.TabPageIndicator;

public class CommunityMyPublishAct$$ViewBinder<T extends CommunityMyPublishAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The indicator is later tied to the pager.
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.indicator = null;
    target.pager = null;
  }
}
