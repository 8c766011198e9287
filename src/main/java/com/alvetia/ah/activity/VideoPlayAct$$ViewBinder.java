/*
 * Binds the player view for VideoPlayAct: bind finds the required view_play view in the source and
 * casts it into the target's field, and unbind sets that field back to null.
 */
package com.alvetia.ah.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayAct$$ViewBinder<T extends VideoPlayAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_play, "field 'view_play'");
    target.view_play = finder.<JCVideoPlayerStandard>castView(view, R.id.view_play, "field 'view_play'");
  }

  @Override public void unbind(T target) {
    target.view_play = null;
  }
}
