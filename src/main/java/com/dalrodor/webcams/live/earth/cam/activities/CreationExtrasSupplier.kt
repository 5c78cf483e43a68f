/*
 * Read through requireActivity on each access, so it throws unless the fragment is attached to an
 * Activity.
 */
package com.dalrodor.webcams.live.earth.cam.activities

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** Supplies the Activity's default [CreationExtras]. */
class CreationExtrasSupplier(private val fragment: Fragment) {
    val creationExtras get() = fragment.requireActivity().defaultViewModelCreationExtras
}
