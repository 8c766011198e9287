/*
 * Binds the expert picker's list, error view, clear label and confirm button into
 * CommunityChoiceExpertAct, and routes clicks on the last two to its onClick.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.app.agricultural.R;

public class CommunityChoiceExpertAct$$ViewBinder<T extends com.alvetia.ah.activity.CommunityChoiceExpertAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_recycler, "field 'view_recycler'");
    target.view_recycler = finder.castView(view, R.id.view_recycler, "field 'view_recycler'");
    view = finder.findRequiredView(source, R.id.ll_error, "field 'll_error'");
    target.ll_error = finder.castView(view, R.id.ll_error, "field 'll_error'");
    // Both clickable views use DebouncingOnClickListener, which drops a click that follows another
    // too closely, so a double tap does not run onClick twice.
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onClick'");
    target.tv_clear = finder.castView(view, R.id.tv_clear, "field 'tv_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View view) {
        target.onClick(view);
      }
    });
    // The layout id is bt_sure while the field is btn_sure; the message string names the field for
    // the missing-view error.
    view = finder.findRequiredView(source, R.id.bt_sure, "field 'btn_sure' and method 'onClick'");
    target.btn_sure = finder.castView(view, R.id.bt_sure, "field 'btn_sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears the same four fields set in bind; the click listeners stay attached to the views.
    target.view_recycler = null;
    target.ll_error = null;
    target.tv_clear = null;
    target.btn_sure = null;
  }
}
