package com.dalrodor.webcams.live.earth.cam.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * Touch input is swallowed, so the page only displays and cannot be scrolled or tapped.
 */
class CustomWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {
    // Touch input is ignored so the page cannot be interacted with
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun performClick(): Boolean {
        // Reports the click as handled without doing anything.
        return true
    }
}
