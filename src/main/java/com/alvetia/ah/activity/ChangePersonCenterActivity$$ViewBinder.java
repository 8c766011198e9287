/*
 * Connects ChangePersonCenterActivity to its layout. bind looks up six views by id and casts them
 * into the activity's fields. It then gives five row containers click listeners that all forward
 * to the activity's single onClick. unbind clears the six view fields afterwards.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.app.agricultural.R;

public class ChangePersonCenterActivity$$ViewBinder<T extends ChangePersonCenterActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws rather than returning null when the id is absent from source,
		// and the quoted text names the field in that error, so a layout missing any of these ids
		// stops binding here.
		view = finder.findRequiredView(source, R.id.tv_register_time, "field 'tv_register_time'");
		target.tv_register_time = finder.castView(view, R.id.tv_register_time, "field 'tv_register_time'");
		view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
		target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
		view = finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
		target.tv_nick = finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
		view = finder.findRequiredView(source, R.id.tv_gender, "field 'tv_gender'");
		target.tv_gender = finder.castView(view, R.id.tv_gender, "field 'tv_gender'");
		view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
		target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
		view = finder.findRequiredView(source, R.id.tv_introduce, "field 'tv_introduce'");
		target.tv_introduce = finder.castView(view, R.id.tv_introduce, "field 'tv_introduce'");
		// All five rows share one onClick, which tells them apart by view id. The
		// DebouncingOnClickListener wrapper drops a second click that arrives before the first has
		// been dispatched.
		view = finder.findRequiredView(source, R.id.rl_avatar, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_nick, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_gender, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_introduce, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_address, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Only the six view fields are reset to null; the listeners set in bind stay on their views.
	 */
	@Override public void unbind(T target) {
		target.tv_register_time = null;
		target.iv_avatar = null;
		target.tv_nick = null;
		target.tv_gender = null;
		target.tv_address = null;
		target.tv_introduce = null;
	}
}
