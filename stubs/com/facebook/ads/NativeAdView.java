// Stand-in for Facebook Audience Network (not served by any registry): renders a native ad as a plain grey "Ad" placeholder.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class NativeAdView {
    private NativeAdView() {
    }

    /**
     * The ad is ignored here, so every render looks alike.
     */
    public static View render(Context context, NativeAd nativeAd) {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        return placeholder;
    }
}
