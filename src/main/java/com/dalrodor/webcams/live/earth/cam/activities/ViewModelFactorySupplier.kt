/*
 * Passed with the store and extras to ViewModelProvider; each access calls requireActivity, which
 * throws when the fragment is detached.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Supplies the Activity's default [ViewModelProvider.Factory]. */
class ViewModelFactorySupplier(private val fragment: Fragment) {
    val factory get() = fragment.requireActivity().defaultViewModelProviderFactory
}
