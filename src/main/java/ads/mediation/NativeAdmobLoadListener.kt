/*
 * Toggles views on native ad events without touching their content. Success makes the container
 * visible and then hides the loader, while a load error hides both.
 */
package ads.mediation

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdmobLoadListener(
    private val loaderContainer: ConstraintLayout,
    private val container: FrameLayout,
    private val manager: NativeAdLoader
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        // View.GONE is used rather than INVISIBLE, so neither view keeps its layout space.
        loaderContainer.visibility = View.GONE
        container.visibility = View.GONE
        Log.d("NativeMediation", "onAdFailedToLoad: $error")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        container.visibility = View.VISIBLE
        loaderContainer.visibility = View.GONE

        Log.d("NativeMediation", "onAdLoaded: ")

    }

}
