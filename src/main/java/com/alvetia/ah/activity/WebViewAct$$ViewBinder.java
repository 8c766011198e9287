/*
 * Binds the web view and top bar of WebViewAct into its fields and connects the left header layout
 * to target.onClick. unbind clears the two fields but does not remove the click listener.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvetia.ah.custom.Html5Webview;
import com.alvetia.app.agricultural.R;

public class WebViewAct$$ViewBinder<T extends WebViewAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = finder.<Html5Webview>castView(view, R.id.web_view, "field 'webView'");
        // The top bar id comes from a different R class than the other views; it is the same one
        // that WebViewAct imports for its rl_top binding.
        view = finder.findRequiredView(source, com.taobao.taorecorder.R.id.rl_top, "field 'rl_top'");
        target.rl_top = finder.<RelativeLayout>castView(view, com.taobao.taorecorder.R.id.rl_top, "field 'rl_top'");
        view = finder.findRequiredView(source, R.id.ll_left_layout, "method 'onClick'");
        // DebouncingOnClickListener drops rapid repeated clicks before it passes the view on to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.webView = null;
        target.rl_top = null;
    }
}
