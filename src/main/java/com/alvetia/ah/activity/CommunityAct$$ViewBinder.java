/*
 * Connects a CommunityAct's annotated view fields and its click handler to the views inside a
 * layout, the way ButterKnife's generated binders do. bind looks up each required view by id,
 * assigns five fields and attaches click listeners on six ids that all forward to target.onClick;
 * unbind clears the five fields again.
 */
package com.alvetia.ah.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvetia.app.agricultural.R;

public class CommunityAct$$ViewBinder<T extends CommunityAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout missing any of these ids stops binding here rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'pager'");
    target.pager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tv_bash, "field 'tv_bash'");
    target.tv_bash = finder.castView(view, R.id.tv_bash, "field 'tv_bash'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    // The field rl_ad is filled from the view whose id is fragment, matching the @Bind on that
    // field.
    view = finder.findRequiredView(source, R.id.fragment, "field 'rl_ad'");
    target.rl_ad = finder.castView(view, R.id.fragment, "field 'rl_ad'");
    view = finder.findRequiredView(source, R.id.btn_query, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_my, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notice_my, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sign, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_release, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five fields are cleared; the click listeners attached in bind stay on their views.
    target.indicator = null;
    target.pager = null;
    target.tv_bash = null;
    target.layout = null;
    target.rl_ad = null;
  }
}
