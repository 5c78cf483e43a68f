package com.dalrodor.webcams.live.earth.cam.listeners

import android.app.Activity
import android.app.Dialog
import android.view.View

/** OK of the purchased dialog: closes it and draws the screen again, now without ads. */
class PurchasedDialogListener(private val activity: Activity, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        // The dialog is dismissed before the activity it belongs to is recreated.
        activity.recreate()
    }
}
