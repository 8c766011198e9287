/*
 * Binds the fourteen views of the user profile screen into CommunityIndexAct. bind finds each
 * required view by id, casts it to the field's type and stores it, and unbind resets every field
 * to null. No click listeners are attached here; CommunityIndexAct installs its own once profile
 * data arrives.
 */
package com.alvetia.ah.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.StickyNavLayout;
import com.alvetia.app.agricultural.R;
import com.viewpagerindicator.TabPageIndicator;

public class CommunityIndexAct$$ViewBinder<T extends CommunityIndexAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The tab strip and the ViewPager it drives; CommunityIndexAct connects the two only after
    // both are bound.
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'indicator'");
    target.indicator = (TabPageIndicator) finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'pager'");
    target.pager = (ViewPager) finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'pager'");
    // The sticky header layout, whose scroll listener tells the activity whether the top header is
    // shown.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (StickyNavLayout) finder.castView(view, R.id.layout, "field 'layout'");
    // Header views for avatar, name, follow and fan counts, and level, all filled in later by
    // setTopData.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    target.iv_photo = (CircleImageView) finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = (TextView) finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = (TextView) finder.castView(view, R.id.tv_level, "field 'tv_level'");
    // Field and id names differ here: tv_add_friend holds view tv_add_friends, and tv_add_fri
    // holds view add_friends.
    view = finder.findRequiredView(source, R.id.tv_add_friends, "field 'tv_add_friend'");
    target.tv_add_friend = (TextView) finder.castView(view, R.id.tv_add_friends, "field 'tv_add_friend'");
    view = finder.findRequiredView(source, R.id.add_friends, "field 'tv_add_fri'");
    target.tv_add_fri = (TextView) finder.castView(view, R.id.add_friends, "field 'tv_add_fri'");
    // The two clickable rows: rl_add_friend handles friend or chat, and rl_add handles follow.
    view = finder.findRequiredView(source, R.id.rl_add_friend, "field 'rl_add_friend'");
    target.rl_add_friend = (RelativeLayout) finder.castView(view, R.id.rl_add_friend, "field 'rl_add_friend'");
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rl_add'");
    target.rl_add = (RelativeLayout) finder.castView(view, R.id.rl_add, "field 'rl_add'");
    // The names cross again: tv_notice holds view tv_add_notice, the follow label, and tv_add
    // holds view add_notice, the marker hidden once the user is followed.
    view = finder.findRequiredView(source, R.id.tv_add_notice, "field 'tv_notice'");
    target.tv_notice = (TextView) finder.castView(view, R.id.tv_add_notice, "field 'tv_notice'");
    view = finder.findRequiredView(source, R.id.add_notice, "field 'tv_add'");
    target.tv_add = (TextView) finder.castView(view, R.id.add_notice, "field 'tv_add'");
    view = finder.findRequiredView(source, R.id.tv_mood, "field 'tv_mood'");
    target.tv_mood = (TextView) finder.castView(view, R.id.tv_mood, "field 'tv_mood'");
  }

  /**
   * Nulling each field after unbind keeps the activity from holding views of a discarded layout.
   */
  @Override public void unbind(T target) {
    target.indicator = null;
    target.pager = null;
    target.layout = null;
    target.iv_photo = null;
    target.tv_name = null;
    target.tv_number = null;
    target.tv_level = null;
    target.tv_add_friend = null;
    target.tv_add_fri = null;
    target.rl_add_friend = null;
    target.rl_add = null;
    target.tv_notice = null;
    target.tv_add = null;
    target.tv_mood = null;
  }
}
