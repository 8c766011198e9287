/*
 * Binds the comment screen's views to fields of a NewsDetailsMoreCommentAct. Each id is looked up
 * with findRequiredView, cast to the field's declared type with castView, and stored on the
 * target. The tv_publish and tv_comment views also get a DebouncingOnClickListener that forwards
 * the click to target.onClick, which tells the two apart by view id. unbind clears the same eight
 * fields, so the activity stops holding the views.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvetia.ah.custom.powerfulrecyclerview.BGARefreshLayout;
import com.alvetia.ah.custom.powerfulrecyclerview.PowerfulRecyclerView;
import com.alvetia.app.agricultural.R;

public class NewsDetailsMoreCommentAct$$ViewBinder<T extends NewsDetailsMoreCommentAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every one of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_news, "field 'mRvNews'");
    target.mRvNews = finder.castView(view, R.id.rv_news, "field 'mRvNews'");
    view = finder.findRequiredView(source, R.id.edit_comment, "field 'edit_comment'");
    target.edit_comment = finder.castView(view, R.id.edit_comment, "field 'edit_comment'");
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'tv_publish' and method 'onClick'");
    target.tv_publish = finder.castView(view, R.id.tv_publish, "field 'tv_publish'");
    // The listener goes on the same view just stored in tv_publish. The debouncing wrapper drops
    // rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'll_comment'");
    target.ll_comment = finder.castView(view, R.id.ll_comment, "field 'll_comment'");
    view = finder.findRequiredView(source, R.id.rl_fenxiang, "field 'rl_share'");
    target.rl_share = finder.castView(view, R.id.rl_fenxiang, "field 'rl_share'");
    view = finder.findRequiredView(source, R.id.rl_shoucang, "field 'rl_save'");
    target.rl_save = finder.castView(view, R.id.rl_shoucang, "field 'rl_save'");
    view = finder.findRequiredView(source, R.id.rl_pinglun, "field 'rl_comment'");
    target.rl_comment = finder.castView(view, R.id.rl_pinglun, "field 'rl_comment'");
    // tv_comment is bound only for its click, so no field is stored for it and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mRvNews = null;
    target.edit_comment = null;
    target.tv_publish = null;
    target.ll_comment = null;
    target.rl_share = null;
    target.rl_save = null;
    target.rl_comment = null;
  }
}
