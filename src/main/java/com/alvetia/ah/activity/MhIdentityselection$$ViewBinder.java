/*
 * Wires the activity's back button from the inflated layout on bind and clears it on unbind, so
 * bind must run after the content view is set.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

public class MhIdentityselection$$ViewBinder<T extends com.alvetia.ah.activity.MhIdentityselection> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.backButton, "field 'backButton'");
    target.backButton = (Button) finder.castView(view, R.id.backButton, "field 'backButton'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the view be released once the activity is unbound.
    target.backButton = null;
  }
}
