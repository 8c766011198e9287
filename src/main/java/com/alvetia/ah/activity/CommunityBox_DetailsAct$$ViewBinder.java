/*
 * Binds the views of the community post details screen into CommunityBox_DetailsAct after the base
 * binder has run. Seven required views are found by id, cast and stored in the activity's fields.
 * Five clickable views each get a debouncing listener that forwards to the activity's single
 * onClick. bind has to run after the layout is set, because findRequiredView throws for a missing
 * id. unbind clears the same seven fields so the activity no longer holds its views.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvetia.ah.custom.powerfulrecyclerview.BGARefreshLayout;
import com.alvetia.ah.custom.powerfulrecyclerview.PowerfulRecyclerView;
import com.alvetia.ah.custom.powerfulrecyclerview.TipView;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseSubmitAct$$ViewBinder;

public class CommunityBox_DetailsAct$$ViewBinder<T extends CommunityBox_DetailsAct> extends BaseSubmitAct$$ViewBinder<T> {
  /**
   * The parent binder runs first, so fields declared in the base screen are bound before this
   * class's own. The quoted strings only name the field or method in error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tip_view, "field 'mTipView'");
    target.mTipView = (TipView) finder.castView(view, R.id.tip_view, "field 'mTipView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (BGARefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_news, "field 'mRvNews'");
    target.mRvNews = (PowerfulRecyclerView) finder.castView(view, R.id.rv_news, "field 'mRvNews'");
    view = finder.findRequiredView(source, R.id.edit_comment, "field 'edit_comment'");
    target.edit_comment = (EditText) finder.castView(view, R.id.edit_comment, "field 'edit_comment'");
    view = finder.findRequiredView(source, R.id.il_pinglun, "field 'il_pinglun'");
    target.il_pinglun = (LinearLayout) finder.castView(view, R.id.il_pinglun, "field 'il_pinglun'");
    // The view with id iv_pinglun is stored in the field iv_save, so the id and the field name
    // differ here, and the message names the field.
    view = finder.findRequiredView(source, R.id.iv_pinglun, "field 'iv_save'");
    target.iv_save = (ImageView) finder.castView(view, R.id.iv_pinglun, "field 'iv_save'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save'");
    target.tv_save = (TextView) finder.castView(view, R.id.tv_save, "field 'tv_save'");
    // All five click targets share one onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_fenxiang, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double tap
    // does not reach onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_pinglun, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_left_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the seven bound fields are cleared; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTipView = null;
    target.mRefreshLayout = null;
    target.mRvNews = null;
    target.edit_comment = null;
    target.il_pinglun = null;
    target.iv_save = null;
    target.tv_save = null;
  }
}
