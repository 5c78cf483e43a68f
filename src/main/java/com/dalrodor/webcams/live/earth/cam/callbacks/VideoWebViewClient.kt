package com.dalrodor.webcams.live.earth.cam.callbacks

import android.app.Activity
import android.webkit.WebViewClient

/** Keeps the cam page and the links on it in the WebView player of its activity, instead of an outside browser. */
class VideoWebViewClient(activity: Activity) : WebViewClient()
