/*
 * Binds each annotated view field of the comment list's ViewHolder to the view with the matching
 * id inside an inflated row, and clears those fields again on unbind. ButterKnife.bind in the
 * adapter's onCreateViewHolder drives bind with the row view as source. Each findRequiredView
 * fails with the quoted field description if its id is absent, and castView converts the view to
 * the field's declared type. The content text view has no entry here, because the holder looks it
 * up itself in its constructor.
 */
package com.alvetia.ah.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.app.agricultural.R;

public class NewsDetailsMoreCommentAdapter$ViewHolder$$ViewBinder<T extends NewsDetailsMoreCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks up one id under source and stores it in the target field, so every id must
   * exist in the inflated comment row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.iv_laud, "field 'iv_laud'");
    target.iv_laud = finder.castView(view, R.id.iv_laud, "field 'iv_laud'");
    view = finder.findRequiredView(source, R.id.rl_laud, "field 'rl_laud'");
    target.rl_laud = finder.castView(view, R.id.rl_laud, "field 'rl_laud'");
    view = finder.findRequiredView(source, R.id.rl_reply, "field 'rl_reply'");
    target.rl_reply = finder.castView(view, R.id.rl_reply, "field 'rl_reply'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more'");
    target.tv_more = finder.castView(view, R.id.tv_more, "field 'tv_more'");
    // The layout id ll_big feeds the field ll_view, and the description string carries the field
    // name, so an error for this id names ll_view.
    view = finder.findRequiredView(source, R.id.ll_big, "field 'll_view'");
    target.ll_view = finder.castView(view, R.id.ll_big, "field 'll_view'");
    view = finder.findRequiredView(source, R.id.rl_del, "field 'rl_del'");
    target.rl_del = finder.castView(view, R.id.rl_del, "field 'rl_del'");
  }

  /**
   * Nulls the same nine fields that bind set, dropping the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.iv_photo = null;
    target.tv_name = null;
    target.tv_time = null;
    target.iv_laud = null;
    target.rl_laud = null;
    target.rl_reply = null;
    target.tv_more = null;
    target.ll_view = null;
    target.rl_del = null;
  }
}
