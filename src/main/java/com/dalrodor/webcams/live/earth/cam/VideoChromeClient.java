/*
 * A WebChromeClient for MainActivity's WebView whose two overrides only pass through to the
 * platform defaults.
 */
package com.dalrodor.webcams.live.earth.cam;

import android.view.View;
import android.webkit.WebChromeClient;

public final class VideoChromeClient extends WebChromeClient {
    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
    }
}
