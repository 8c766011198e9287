/*
 * Binds the detail screen's views to fields of the activity after the parent binder has done its
 * own binding. It also routes taps on four views to the activity's onClick through debouncing
 * click listeners. unbind clears the same seven fields after the parent unbinds.
 */
package com.alvetia.ah.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseSubmitAct$$ViewBinder;

public class CommunityDetailsAct$$ViewBinder<T extends CommunityDetailsAct> extends BaseSubmitAct$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding runs first, so the base screen's own views are bound before this
    // screen's.
    super.bind(finder, target, source);

    View view;
    // Each lookup uses findRequiredView, so a layout without one of these ids fails here instead
    // of leaving the field null.
    view = finder.findRequiredView(source, R.id.view_recycler, "field 'view_recycler'");
    target.view_recycler = finder.castView(view, R.id.view_recycler, "field 'view_recycler'");
    // iv_top is both stored in a field and wired to onClick, so a single lookup serves both uses.
    view = finder.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'onClick'");
    target.iv_top = finder.castView(view, R.id.iv_top, "field 'iv_top'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This id is read from another library's R class instead of the app's own; the lookup still
    // works as long as the inflated layout carries that id.
    view = finder.findRequiredView(source, com.taobao.taorecorder.R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_bottom = finder.castView(view, com.taobao.taorecorder.R.id.rl_bottom, "field 'rl_bottom'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'll_comment'");
    target.ll_comment = finder.castView(view, R.id.ll_comment, "field 'll_comment'");
    view = finder.findRequiredView(source, R.id.edit_comment, "field 'edit_comment'");
    target.edit_comment = finder.castView(view, R.id.edit_comment, "field 'edit_comment'");
    view = finder.findRequiredView(source, R.id.iv_save, "field 'iv_save'");
    target.iv_save = finder.castView(view, R.id.iv_save, "field 'iv_save'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
    // ll_share, ll_save and btn_edit only get click listeners; no field keeps a reference to them.
    view = finder.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_save, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_edit, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the seven fields set in bind are nulled here; the click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.view_recycler = null;
    target.iv_top = null;
    target.rl_bottom = null;
    target.ll_comment = null;
    target.edit_comment = null;
    target.iv_save = null;
    target.tv_save = null;
  }
}
