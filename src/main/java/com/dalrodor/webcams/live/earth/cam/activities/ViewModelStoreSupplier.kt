/*
 * Used as the store for CategoryActivity's view model, so that model lives in the Activity's
 * scope.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Supplies the Activity's [ViewModelStore]. */
class ViewModelStoreSupplier(private val fragment: Fragment) {
    val store get() = fragment.requireActivity().viewModelStore
}
