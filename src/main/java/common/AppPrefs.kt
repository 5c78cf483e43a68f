package common

import android.content.Context
import android.content.SharedPreferences
import com.dalrodor.webcams.live.earth.cam.utils.MyApp

/**
 * The older generation's name for the app's one settings store: it reads and writes
 * MyApp.prefHelper (app.settings.AppPreferences) and that store's SharedPreferences.
 */
class AppPrefs(context: Context?) {
    /**
     * Both fields hold the store's preferences as they were when this object was made.
     */
    @JvmField val prefs: SharedPreferences? = MyApp.prefHelper.prefs
    @JvmField val sharedPreferences: SharedPreferences? = prefs

    fun isPurchased() = MyApp.prefHelper.isAppPurchased
    fun isPremium() = isPurchased()

    fun getLanguage() = MyApp.prefHelper.languageName
    fun setLanguage(language: String?) {
        MyApp.prefHelper.languageName = language
    }

    /** The small native ad layout, numbered as the newer loaders number theirs (1 to 9). */
    fun getNativeAdStyle() = prefs!!.getInt("nativeAdStyle", 1)
    /**
     * When nothing is stored, the theme defaults to 0 and the style to 1.
     */
    fun getNativeAdTheme() = prefs!!.getInt("nativeAdTheme", 0)

    companion object {
        @JvmField var instance: AppPrefs? = null

        // Creates one shared instance on first use; only that first call's context is passed.
        // instance can also be set directly.
        fun getInstance(context: Context?) = instance ?: AppPrefs(context).also { instance = it }

        @JvmStatic fun from(context: Context?) = getInstance(context)
    }
}
