/*
 * Binds the views of a NewsDetailsActivity layout to that activity's fields and wires its click
 * handling. bind looks up each required view by resource id and casts it into the matching field
 * of the target. For five ids it also installs a DebouncingOnClickListener that passes the tapped
 * view to the target's onClick. unbind nulls the eleven bound fields. bind must run after the
 * layout is set on the source, because every lookup is required.
 */
package com.alvetia.ah.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvetia.app.agricultural.R;

public class NewsDetailsActivity$$ViewBinder<T extends com.alvetia.ah.activity.NewsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is not in the source; the description string names the
   * field or method in that failure message, so it has to match the member it fills.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tip_view, "field 'tipView'");
    target.tipView = finder.castView(view, R.id.tip_view, "field 'tipView'");
    view = finder.findRequiredView(source, R.id.rv_news, "field 'view_recycler'");
    target.view_recycler = finder.castView(view, R.id.rv_news, "field 'view_recycler'");
    view = finder.findRequiredView(source, R.id.rl_center, "field 'rl_center'");
    target.rl_center = finder.castView(view, R.id.rl_center, "field 'rl_center'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    view = finder.findRequiredView(source, R.id.tv_main_title_textview, "field 'tv_top'");
    target.tv_top = finder.castView(view, R.id.tv_main_title_textview, "field 'tv_top'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'll_comment'");
    target.ll_comment = finder.castView(view, R.id.ll_comment, "field 'll_comment'");
    view = finder.findRequiredView(source, R.id.edit_comment, "field 'edit_comment'");
    target.edit_comment = finder.castView(view, R.id.edit_comment, "field 'edit_comment'");
    // tv_publish is both a field and a click target, so the one looked-up view is cast into the
    // field and then given a listener.
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'tv_publish' and method 'onClick'");
    target.tv_publish = finder.castView(view, R.id.tv_publish, "field 'tv_publish'");
    // The listener passes the view to target.onClick, where a switch on the view's id picks the
    // action; the debouncing base class drops rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_laud, "field 'iv_dz'");
    target.iv_dz = finder.castView(view, R.id.iv_laud, "field 'iv_dz'");
    view = finder.findRequiredView(source, R.id.tv_laud, "field 'tv_dz'");
    target.tv_dz = finder.castView(view, R.id.tv_laud, "field 'tv_dz'");
    // These four ids are bound only for clicks and no field keeps them, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_left_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_laud, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.tipView = null;
    target.view_recycler = null;
    target.rl_center = null;
    target.iv_photo = null;
    target.tv_top = null;
    target.ll_comment = null;
    target.edit_comment = null;
    target.tv_publish = null;
    target.iv_dz = null;
    target.tv_dz = null;
  }
}
