/*
 * Looks up the five views a CommunityPublishFragment needs inside the given source by resource id,
 * casts each to its field type and stores it in the fragment's package-visible fields; unbind
 * clears the same fields. Each lookup goes through findRequiredView, so a layout lacking any of
 * these ids fails at bind time with the quoted field name in the error text.
 */
package com.alvetia.ah.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.app.agricultural.R;

public class CommunityPublishFragment$$ViewBinder<T extends com.alvetia.ah.fragment.CommunityPublishFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The recycler field is bound to the sticky-nav inner scroll view id, not to an id named after
    // the field.
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'view_recycler'");
    target.view_recycler = finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'view_recycler'");
    view = finder.findRequiredView(source, R.id.ll_error, "field 'll_error'");
    target.ll_error = finder.castView(view, R.id.ll_error, "field 'll_error'");
    view = finder.findRequiredView(source, R.id.iv_notice, "field 'iv_notice'");
    target.iv_notice = finder.castView(view, R.id.iv_notice, "field 'iv_notice'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice'");
    target.tv_notice = finder.castView(view, R.id.tv_notice, "field 'tv_notice'");
    view = finder.findRequiredView(source, R.id.btn_notice, "field 'btn_notice'");
    target.btn_notice = finder.castView(view, R.id.btn_notice, "field 'btn_notice'");
  }

  /**
   * Drops every view reference set by bind, so the fragment stops holding views of a torn-down
   * layout.
   */
  @Override public void unbind(T target) {
    target.view_recycler = null;
    target.ll_error = null;
    target.iv_notice = null;
    target.tv_notice = null;
    target.btn_notice = null;
  }
}
