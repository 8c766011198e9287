/*
 * Binds the views of CommunityPublishDynamicAct to its fields and sends clicks on seven views to
 * the activity's one onClick method. bind looks up each id in source through the finder, casts the
 * view to the field's type and stores it on target. unbind nulls the same seventeen fields. Every
 * lookup is required, so bind can only run once the layout holding all these ids is in place.
 */
package com.alvetia.ah.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvetia.app.agricultural.R;

public class CommunityPublishDynamicAct$$ViewBinder<T extends CommunityPublishDynamicAct>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
		target.edit = finder.castView(view, R.id.edit, "field 'edit'");
		view = finder.findRequiredView(source, R.id.ll_circle,
				"field 'll_circle' and method 'onClick'");
		target.ll_circle = finder.castView(view, R.id.ll_circle,
				"field 'll_circle'");
		// The debouncing listener makes rapid repeated taps reach target.onClick once; the
		// activity then tells the views apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_photo, "field 'tv_photo'");
		target.tv_photo = finder.castView(view, R.id.tv_photo, "field 'tv_photo'");
		view = finder.findRequiredView(source, R.id.tv_audio, "field 'tv_audio'");
		target.tv_audio = finder.castView(view, R.id.tv_audio, "field 'tv_audio'");
		// The field tv_vieo receives the view with id tv_video. The description string names the
		// field, not the id.
		view = finder.findRequiredView(source, R.id.tv_video, "field 'tv_vieo'");
		target.tv_vieo = finder.castView(view, R.id.tv_video, "field 'tv_vieo'");
		view = finder.findRequiredView(source, R.id.ll_photo,
				"field 'll_photo' and method 'onClick'");
		target.ll_photo = finder.castView(view, R.id.ll_photo, "field 'll_photo'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_audio,
				"field 'll_audio' and method 'onClick'");
		target.ll_audio = finder.castView(view, R.id.ll_audio, "field 'll_audio'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_video,
				"field 'll_video' and method 'onClick'");
		target.ll_video = finder.castView(view, R.id.ll_video, "field 'll_video'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_audio, "field 'rl_audio'");
		target.rl_audio = finder.castView(view, R.id.rl_audio, "field 'rl_audio'");
		// view_recycler is filled from the view_attachment id, so the id and the field name
		// differ.
		view = finder.findRequiredView(source, R.id.view_attachment,
				"field 'view_recycler'");
		target.view_recycler = finder.castView(view, R.id.view_attachment,
				"field 'view_recycler'");
		view = finder.findRequiredView(source, R.id.video_player,
				"field 'view_play'");
		target.view_play = finder.castView(view, R.id.video_player,
				"field 'view_play'");
		view = finder.findRequiredView(source, R.id.fl_video, "field 'fl_video'");
		target.fl_video = finder.castView(view, R.id.fl_video, "field 'fl_video'");
		view = finder.findRequiredView(source, R.id.tv_time_end, "field 'tv_time'");
		target.tv_time = finder.castView(view, R.id.tv_time_end, "field 'tv_time'");
		view = finder.findRequiredView(source, R.id.edit_imageView, "field 'iv_play'");
		target.iv_play = finder.castView(view, R.id.edit_imageView, "field 'iv_play'");
		view = finder.findRequiredView(source, R.id.iv_end, "field 'iv_pause'");
		target.iv_pause = finder.castView(view, R.id.iv_end, "field 'iv_pause'");
		view = finder.findRequiredView(source, R.id.tv_time_start, "field 'tv_time_start'");
		target.tv_time_start = finder.castView(view, R.id.tv_time_start, "field 'tv_time_start'");
		view = finder.findRequiredView(source, R.id.horizontalProgress01, "field 'seekBar'");
		target.seekBar = finder.castView(view, R.id.horizontalProgress01, "field 'seekBar'");
		// ll_conversion, rl_del and iv_del_video only get a click listener and no field, which is
		// why unbind has nothing to clear for them.
		view = finder.findRequiredView(source, R.id.ll_conversion,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_del, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_del_video,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.edit = null;
		target.ll_circle = null;
		target.tv_photo = null;
		target.tv_audio = null;
		target.tv_vieo = null;
		target.ll_photo = null;
		target.ll_audio = null;
		target.ll_video = null;
		target.rl_audio = null;
		target.view_recycler = null;
		target.view_play = null;
		target.fl_video = null;
		target.tv_time = null;
		target.iv_play = null;
		target.iv_pause = null;
		target.tv_time_start = null;
		target.seekBar = null;
	}
}
