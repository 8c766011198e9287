/*
 * Binds the friends-list screen's views into CommunityAllFriendsAct by resource id when bind runs,
 * and clears the same seven fields in unbind so the activity keeps no references to released
 * views.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.recyclerview.PullLoadMoreRecyclerView;
import com.alvetia.app.agricultural.R;

public class CommunityAllFriendsAct$$ViewBinder<T extends com.alvetia.ah.activity.CommunityAllFriendsAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, so every field here is
    // non-null after bind; the string names the field in that error, and castView converts the
    // found View to the field's declared type.
    view = finder.findRequiredView(source, R.id.view_recycler, "field 'view_recycler'");
    target.view_recycler = finder.castView(view, R.id.view_recycler, "field 'view_recycler'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tv_class'");
    target.tv_class = finder.castView(view, R.id.tv_class, "field 'tv_class'");
    view = finder.findRequiredView(source, R.id.tv_jy_number, "field 'tv_jy_number'");
    target.tv_jy_number = finder.castView(view, R.id.tv_jy_number, "field 'tv_jy_number'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
  }

  @Override public void unbind(T target) {
    // Nulls each field set in bind; when a view is added to or removed from bind, this list must
    // change with it.
    target.view_recycler = null;
    target.ll_no_data = null;
    target.tv_number = null;
    target.tv_level = null;
    target.tv_class = null;
    target.tv_jy_number = null;
    target.iv_photo = null;
  }
}
