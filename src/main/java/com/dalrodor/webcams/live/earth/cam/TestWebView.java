/*
 * Hosts a VideoWebView built in code and keeps it across recreation: a fresh start loads a fixed
 * stream address, a recreated activity restores the saved WebView state instead, and onStop halts
 * loading.
 */
package com.dalrodor.webcams.live.earth.cam;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

public class TestWebView extends AppCompatActivity {

    public VideoWebView webView;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the fullscreen video view first
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView.customView != null)) {
            webView.chromeClient.onHideCustomView();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every other callback here dereferences webView, so it must be built first in onCreate;
        // getLayout, not the view itself, becomes the content.
        webView = new VideoWebView(this);
        if(savedInstanceState != null){
            webView.restoreState(savedInstanceState);
        }else{
            webView.loadUrl("http://203.0.113.20:8888/mjpg/video.mjpg");
        }
        setContentView(webView.getLayout());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        webView.stopLoading();
    }

}
