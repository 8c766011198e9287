/*
 * Connects the article-publish screen's layout to its fields and click handling. bind looks up
 * each required view by resource id in the source, casts it into the matching field on the target,
 * and gives the six clickable rows a debouncing listener that forwards the view to target.onClick.
 * unbind sets the seven view fields back to null. bind must run after the layout is inflated,
 * before the activity reads any bound field.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvetia.ah.custom.RichTextEditor;
import com.alvetia.app.agricultural.R;

public class CommunityArticlePublishActivity$$ViewBinder<T extends CommunityArticlePublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument is the description ButterKnife reports if the id cannot be found in the
    // source, so a layout lacking any of these ids fails here during binding.
    view = finder.findRequiredView(source, R.id.edit_title, "field 'edit_title'");
    target.edit_title = finder.castView(view, R.id.edit_title, "field 'edit_title'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editor'");
    target.editor = finder.castView(view, R.id.edit_content, "field 'editor'");
    view = finder.findRequiredView(source, R.id.ll_circle, "field 'll_circle' and method 'onClick'");
    target.ll_circle = finder.castView(view, R.id.ll_circle, "field 'll_circle'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on a row opens its screen or popup once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_label, "field 'll_label' and method 'onClick'");
    target.ll_label = finder.castView(view, R.id.ll_label, "field 'll_label'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_photo, "field 'tv_photo'");
    target.tv_photo = finder.castView(view, R.id.tv_photo, "field 'tv_photo'");
    view = finder.findRequiredView(source, R.id.tv_audio, "field 'tv_audio'");
    target.tv_audio = finder.castView(view, R.id.tv_audio, "field 'tv_audio'");
    view = finder.findRequiredView(source, R.id.tv_video, "field 'tv_vieo'");
    target.tv_vieo = finder.castView(view, R.id.tv_video, "field 'tv_vieo'");
    // These four rows are bound only for clicks and have no field on the target; onClick tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_photo, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_video, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_conversion, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_audio, "method 'onClick'");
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
   * Only the fields assigned in bind are cleared, which lets the views be released.
   */
  @Override public void unbind(T target) {
    target.edit_title = null;
    target.editor = null;
    target.ll_circle = null;
    target.ll_label = null;
    target.tv_photo = null;
    target.tv_audio = null;
    target.tv_vieo = null;
  }
}
