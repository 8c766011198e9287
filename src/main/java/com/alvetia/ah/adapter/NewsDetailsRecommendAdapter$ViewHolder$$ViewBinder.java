/*
 * Binds the recommend list holder's three view fields (picture, title and author) to their ids in
 * an inflated row, and unbind nulls the same three fields. findRequiredView throws with the quoted
 * field name if any id is absent, and the adapter's onCreateViewHolder triggers bind through
 * ButterKnife.bind.
 */
package com.alvetia.ah.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

public class NewsDetailsRecommendAdapter$ViewHolder$$ViewBinder<T extends NewsDetailsRecommendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tv_author'");
    target.tv_author = finder.castView(view, R.id.tv_author, "field 'tv_author'");
  }

  @Override public void unbind(T target) {
    target.iv_pic = null;
    target.tv_title = null;
    target.tv_author = null;
  }
}
