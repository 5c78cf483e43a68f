/*
 * Shows an Audience Network banner only once it has loaded; on error the container keeps whatever
 * it held.
 */
package app.cams.core.main.base.common.ads

import android.widget.FrameLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdView

/** Puts the loaded Audience Network banner into its container. */
class BannerAdListener(private val container: FrameLayout, private val adView: AdView) : AdListener {
    override fun onAdLoaded(ad: Ad) {
        // Cleared first so the banner ends up as the container's only child.
        container.removeAllViews()
        container.addView(adView)
    }

    override fun onError(ad: Ad, adError: AdError) = Unit
    override fun onAdClicked(ad: Ad) = Unit
    override fun onLoggingImpression(ad: Ad) = Unit
}
