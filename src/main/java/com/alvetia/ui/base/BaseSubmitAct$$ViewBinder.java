/*
 * Wires seven views of the submit screen to the target's onClick, so they all share one handler
 * that tells them apart by view id. DebouncingOnClickListener ignores quick repeat taps.
 */
package com.alvetia.ui.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvetia.app.agricultural.R;

public class BaseSubmitAct$$ViewBinder<T extends com.alvetia.ui.base.BaseSubmitAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    int[] ids = {R.id.fl_video, R.id.iv_del_video, R.id.ll_photo, R.id.ll_conversion, R.id.ll_audio, R.id.ll_video, R.id.rl_del};
    for (int id : ids) {
      // findRequiredView fails with this description if the layout lacks the id.
      view = finder.findRequiredView(source, id, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  /**
   * Nothing to release, because bind keeps no view on the target.
   */
  @Override public void unbind(T target) {
  }
}
