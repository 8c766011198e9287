/*
 * Copies the two views from the inflated layout into the activity's fields on bind and sets them
 * back to null on unbind. Bind must run after the layout is set, because each lookup is required
 * and fails when its id is absent. Each found view is then cast to the field's declared type.
 */
package com.alvetia.ah.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

public class NewsListFragmentAct$$ViewBinder<T extends NewsListFragmentAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_channel, "field 'mTabChannel'");
    target.mTabChannel = finder.castView(view, R.id.tab_channel, "field 'mTabChannel'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_content, "field 'mVpContent'");
  }

  @Override
  public void unbind(T target) {
    target.mTabChannel = null;
    target.mVpContent = null;
  }
}
