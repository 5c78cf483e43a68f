/*
 * On back press while the ad-loading overlay is gone, first reapplies the saved app language if it
 * differs from the current one, then either opens the exit dialog or defers to doubleTap depending
 * on the backControl preference. Any exception in these steps is printed and swallowed, and
 * dashBoardBackCallCoroutine is launched in the activity's lifecycle scope afterwards either way.
 */
package app.ui.callbacks

import android.content.res.Configuration
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.binding.DashBoardBinding
import com.dalrodor.webcams.live.earth.cam.activities.DashBoardActivity
import com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R
import com.dalrodor.webcams.live.earth.cam.utils.MyApp
import kotlinx.coroutines.launch
import java.util.Locale

class DashBoardBackCallback(
    private val binding: DashBoardBinding,
    private val activity: DashBoardActivity
) : OnBackPressedCallback(true) {

    /**
     * Acts only while the ad-loading overlay is gone.
     */
    override fun handleOnBackPressed() {
        if (binding.adLoading.root.visibility == View.GONE) {
                try {
                    // Compares language codes, e.g. current "en" against saved "es"; a null saved
                    // name also counts as different but then applies nothing.
                    val currentLocale: String = activity.resources.configuration.locale.language
                    val savedLocale: String? = MyApp.prefHelper.languageName
                    if (currentLocale != savedLocale) {
                        var locale: Locale? = null
                        val context = activity.requireActivity()
                        val languageName = MyApp.prefHelper.languageName
                        if (languageName != null) {
                            locale = Locale(languageName)
                        }
                        if (locale != null) {
                            Locale.setDefault(locale)
                            // Works on a copy of the configuration before pushing it back through
                            // updateConfiguration.
                            val configuration: Configuration = Configuration(context.resources.configuration)
                            configuration.setLocale(locale)
                            context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
                        }
                    }
                    if (MyApp.prefHelper.prefs!!.getBoolean("backControl", false)) {
                        // The label is read after the locale update, so it follows the saved
                        // language.
                        activity.cancelText.text = activity.requireActivity().getString(R.string.exit)
                        activity.dialog.show()
                        activity.cancelText.setOnClickListener(DashboardExitClickListener(activity, 3))
                    } else {
                        activity.doubleTap()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            // Runs after the try block whether or not it threw.
            activity.lifecycleScope.launch {
                activity.dashBoardBackCallCoroutine()
            }
        }
    }
}
