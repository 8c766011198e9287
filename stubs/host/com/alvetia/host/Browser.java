package com.alvetia.host;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * Stand-in for the phone's browser engine (not rebuilt; it renders nothing): as Robolectric's WebView, but a page
 * that the app loads finishes loading, so the page's clients hear it start, progress and finish, as on a phone.
 * A script run by a "javascript:" address loads no page and leaves the page's address. Named in
 * robolectric.properties.
 */
@Implements(WebView.class)
public class Browser extends ShadowWebView {

    private String page;

    @Implementation
    @Override
    protected void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        performSuccessfulPageLoadClientCallbacks();
    }

    @Implementation
    @Override
    protected void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        performSuccessfulPageLoadClientCallbacks();
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        boolean script = url != null && url.startsWith("javascript:");
        if (script) {
            page = getUrl();
            performNoPageLoadClientCallbacks();
        }
        super.loadUrl(url, additionalHttpHeaders);
        if (script) performSuccessfulPageLoadClientCallbacks();
    }

    @Implementation
    @Override
    protected String getUrl() {
        String url = super.getUrl();
        return url != null && url.startsWith("javascript:") ? page : url;
    }
}
