/*
 * Connects the views of the CommunityQueryAct layout to that activity's fields and sends taps on
 * four views to its single onClick(View) method. bind looks up each id with the Finder, casts the
 * view to the field's type and stores it on the target, so it can only run once the layout has
 * been set. unbind later drops the stored field references.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvetia.ah.custom.ClearEditText;
import com.alvetia.ah.custom.recyclerview.NoScrollRecyclerView;
import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;

import me.weyye.library.R;

public class CommunityQueryAct$$ViewBinder<T extends CommunityQueryAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The variable view is reused for every lookup. findRequiredView throws when an id is not
    // present in source, and the quoted description names the field or method, so a layout missing
    // any of these ids fails here rather than later through a null field.
    View view;
    // The ids for edit_query and scrollView come from the library's R class, while all other ids
    // come from the app's R class.
    view = finder.findRequiredView(source, R.id.edit_query, "field 'edit_query'");
    target.edit_query = (ClearEditText) finder.castView(view, R.id.edit_query, "field 'edit_query'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.rl_history, "field 'rl_history' and method 'onClick'");
    target.rl_history = (RelativeLayout) finder.castView(view, com.alvetia.app.agricultural.R.id.rl_history, "field 'rl_history'");
    // DebouncingOnClickListener ignores clicks fired in quick succession, so a fast double tap
    // reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.view_history, "field 'view_history'");
    target.view_history = (NoScrollRecyclerView) finder.castView(view, com.alvetia.app.agricultural.R.id.view_history, "field 'view_history'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.layout, "field 'layout'");
    target.layout = (RelativeLayout) finder.castView(view, com.alvetia.app.agricultural.R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.view_hot, "field 'view_hot'");
    target.view_hot = (NoScrollRecyclerView) finder.castView(view, com.alvetia.app.agricultural.R.id.view_hot, "field 'view_hot'");
    // The field ll_voice holds the view whose id is ll_bottom, which is the same id used by the
    // field's @Bind annotation and by the ll_bottom case in onClick.
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.ll_bottom, "field 'll_voice' and method 'onClick'");
    target.ll_voice = (LinearLayout) finder.castView(view, com.alvetia.app.agricultural.R.id.ll_bottom, "field 'll_voice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.view_recycler, "field 'view_recycler'");
    target.view_recycler = (PullLoadMoreRecyclerView) finder.castView(view, com.alvetia.app.agricultural.R.id.view_recycler, "field 'view_recycler'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.ll_error, "field 'll_error'");
    target.ll_error = (LinearLayout) finder.castView(view, com.alvetia.app.agricultural.R.id.ll_error, "field 'll_error'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.iv_notice, "field 'iv_notice'");
    target.iv_notice = (ImageView) finder.castView(view, com.alvetia.app.agricultural.R.id.iv_notice, "field 'iv_notice'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.tv_notice, "field 'tv_notice'");
    target.tv_notice = (TextView) finder.castView(view, com.alvetia.app.agricultural.R.id.tv_notice, "field 'tv_notice'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.btn_notice, "field 'btn_notice'");
    target.btn_notice = (Button) finder.castView(view, com.alvetia.app.agricultural.R.id.btn_notice, "field 'btn_notice'");
    // The views ll_left_layout and tv_right are only wired to onClick and are not kept in any
    // field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.ll_left_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.tv_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls the same twelve fields that bind filled in. The click listeners set in bind stay
    // attached to their views.
    target.edit_query = null;
    target.rl_history = null;
    target.view_history = null;
    target.layout = null;
    target.view_hot = null;
    target.ll_voice = null;
    target.view_recycler = null;
    target.scrollView = null;
    target.ll_error = null;
    target.iv_notice = null;
    target.tv_notice = null;
    target.btn_notice = null;
  }
}
