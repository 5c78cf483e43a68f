/*
 * Enabled back callback with an empty handler, so back presses are consumed.
 */
package app.ui.callbacks

import androidx.activity.OnBackPressedCallback

class NoOpBackCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
    }
}
