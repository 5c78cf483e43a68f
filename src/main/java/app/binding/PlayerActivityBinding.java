package app.binding;

import android.widget.LinearLayout;

import com.dalrodor.webcams.live.earth.cam.utils.CustomWebView;

/** Binding of player_activity: the ad-loading overlay and the WebView (container) that plays the cam. */
public final class PlayerActivityBinding {
    public final LinearLayout root;
    public final common.AdLoadingBinding adLoading;
    public final CustomWebView container;

    /**
     * Stores views found elsewhere and checks none for null.
     */
    public PlayerActivityBinding(LinearLayout root, common.AdLoadingBinding adLoading, CustomWebView container) {
        this.root = root;
        this.adLoading = adLoading;
        this.container = container;
    }
}
