/*
 * Wraps a JavaScript-enabled WebView in its own FrameLayout so that a page's full-screen video can
 * sit in the same layout. The chrome client adds the video view to that layout and hides the
 * WebView. Hiding the video removes it, shows the WebView again and tells the page through the
 * saved callback. Callers place getLayout(), not the WebView itself, in their screen.
 */
package com.dalrodor.webcams.live.earth.cam;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * TestWebView's page: a WebView in its own layout, where a page's video can go full screen over
 * the page (customView) until chromeClient.onHideCustomView() brings the page back.
 */
public class VideoWebView extends WebView {
    public View customView;
    public final WebChromeClient chromeClient;
    private final FrameLayout layout;

    public VideoWebView(Activity activity) {
        super(activity);
        layout = new FrameLayout(activity);
        // The WebView becomes the layout's first child, and a full-screen video view is later
        // added above it.
        layout.addView(this);
        getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        setWebViewClient(new WebViewClient());
        chromeClient = new WebChromeClient() {
            private CustomViewCallback callback;

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                customView = view;
                callback = customViewCallback;
                layout.addView(view);
                setVisibility(GONE);
            }

            @Override
            public void onHideCustomView() {
                // Returns early when no video is showing, so the callback is never used before
                // onShowCustomView has set it.
                if (customView == null) {
                    return;
                }
                layout.removeView(customView);
                customView = null;
                setVisibility(VISIBLE);
                callback.onCustomViewHidden();
            }
        };
        setWebChromeClient(chromeClient);
    }

    public FrameLayout getLayout() {
        return layout;
    }
}
