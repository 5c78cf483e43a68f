/*
 * Sets up one WebView to play a fixed MJPEG camera stream full screen. onCreate inflates the
 * layout, finds the view, applies zoom, layout, viewport, form, JavaScript and DOM storage
 * settings, installs a VideoChromeClient and a plain WebViewClient, and only then loads videoUrl,
 * so the first load already uses them. Each step reads the webView field again and skips itself
 * when the view or its settings are null, so a layout without frame_web_view leaves an empty
 * screen rather than a crash.
 */
package com.dalrodor.webcams.live.earth.cam;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R;

/**
 * Shows videoUrl in the frame_web_view WebView of activity_main_web.
 */
public final class MainActivity extends AppCompatActivity {
    public WebView webView = null;
    public final String videoUrl = "http://203.0.113.10:80/mjpg/video.mjpg";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before findViewById; otherwise the lookup finds nothing and every
        // block below is skipped.
        setContentView(R.layout.activity_main_web);
        this.webView = findViewById(R.id.frame_web_view);
        WebView webView = this.webView;
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                settings.setBuiltInZoomControls(true);
            }
        }
        WebView webView2 = this.webView;
        if (webView2 != null) {
            WebSettings settings2 = webView2.getSettings();
            if (settings2 != null) {
                settings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            }
        }
        WebView webView3 = this.webView;
        if (webView3 != null) {
            WebSettings settings3 = webView3.getSettings();
            if (settings3 != null) {
                // Together with overview mode below, the page is laid out at its own viewport
                // width and then zoomed out to fit, so the whole frame shows at first and the
                // built-in zoom controls can enlarge it.
                settings3.setUseWideViewPort(true);
            }
        }
        WebView webView4 = this.webView;
        if (webView4 != null) {
            WebSettings settings4 = webView4.getSettings();
            if (settings4 != null) {
                settings4.setLoadWithOverviewMode(true);
            }
        }
        WebView webView5 = this.webView;
        if (webView5 != null) {
            WebSettings settings5 = webView5.getSettings();
            if (settings5 != null) {
                settings5.setSaveFormData(true);
            }
        }
        WebView webView6 = this.webView;
        if (webView6 != null) {
            WebSettings settings6 = webView6.getSettings();
            if (settings6 != null) {
                settings6.setJavaScriptEnabled(true);
            }
        }
        WebView webView7 = this.webView;
        if (webView7 != null) {
            webView7.setWebChromeClient(new VideoChromeClient());
        }
        WebView webView8 = this.webView;
        if (webView8 != null) {
            // A plain WebViewClient keeps link navigations inside this WebView instead of handing
            // them to an external browser.
            webView8.setWebViewClient(new WebViewClient());
        }
        WebView webView9 = this.webView;
        if (webView9 != null) {
            webView9.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        }
        WebView webView10 = this.webView;
        if (webView10 != null) {
            WebSettings settings7 = webView10.getSettings();
            if (settings7 != null) {
                settings7.setDomStorageEnabled(true);
            }
        }
        WebView webView11 = this.webView;
        if (webView11 != null) {
            webView11.loadUrl(this.videoUrl);
        }
    }
}
