package helpers

import android.content.Context
import android.net.ConnectivityManager
import android.view.View

/**
 * Small view and network helpers shared by the ad loaders and the screens.
 */
object ViewUtils {

    fun View.hide() {
        // GONE rather than INVISIBLE, so the view also gives up its space.
        visibility = View.GONE
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // False when there is no active network, or when it is not connected yet.
        return cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected
    }
}
