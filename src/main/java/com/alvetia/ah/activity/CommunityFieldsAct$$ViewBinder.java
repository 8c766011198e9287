/*
 * Wires the field-choice screen's views into CommunityFieldsAct. bind looks up each required view
 * by id, casts it into the matching field, and hooks the clear and confirm views to the activity's
 * onClick; unbind clears those fields again.
 */
package com.alvetia.ah.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvetia.app.agricultural.R;

public class CommunityFieldsAct$$ViewBinder<T extends CommunityFieldsAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so a renamed layout id shows up here at bind time.
    view = finder.findRequiredView(source, R.id.view_recycler, "field 'view_recycler'");
    target.view_recycler = (RecyclerView) finder.castView(view, R.id.view_recycler, "field 'view_recycler'");
    view = finder.findRequiredView(source, R.id.ll_error, "field 'll_error'");
    target.ll_error = (LinearLayout) finder.castView(view, R.id.ll_error, "field 'll_error'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onClick'");
    target.tv_clear = (TextView) finder.castView(view, R.id.tv_clear, "field 'tv_clear'");
    // The debouncing listener suppresses a tap that follows another too quickly, so a quick double
    // tap on clear or confirm reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_sure, "field 'btn_sure' and method 'onClick'");
    target.btn_sure = (Button) finder.castView(view, R.id.bt_sure, "field 'btn_sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling every bound field stops the activity from referencing its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.view_recycler = null;
    target.ll_error = null;
    target.tv_clear = null;
    target.btn_sure = null;
  }
}
