/*
 * Wires AdAct's two view fields: bind finds each required view by id through the finder, casts it
 * to the field's type and stores it on the target, and unbind sets both fields back to null so the
 * activity stops holding the views.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

public class AdAct$$ViewBinder<T extends AdAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field in the error ButterKnife raises when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.WebView, "field 'webView'");
    target.webView = finder.castView(view, R.id.WebView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.ll_top = null;
  }
}
