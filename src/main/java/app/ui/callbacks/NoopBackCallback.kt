package app.ui.callbacks

import androidx.activity.OnBackPressedCallback

/**
 * Enabled from creation, so system back navigation is blocked.
 */
class NoopBackCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // consumes the back press without doing anything
    }
}
