/*
 * Connects the activity's rl_ad field to the view with id fragment when ButterKnife binds it, so
 * binding fails if that view is missing, and sets the field back to null on unbind.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

public class MHDriverListActdetails$$ViewBinder<T extends com.alvetia.ah.activity.MHDriverListActdetails> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment, "field 'rl_ad'");
    target.rl_ad = (RelativeLayout) finder.castView(view, R.id.fragment, "field 'rl_ad'");
  }

  @Override public void unbind(T target) {
    target.rl_ad = null;
  }
}
