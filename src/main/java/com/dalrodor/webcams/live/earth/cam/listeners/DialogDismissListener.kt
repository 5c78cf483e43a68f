package com.dalrodor.webcams.live.earth.cam.listeners

import android.app.Dialog
import android.view.View

/** A dialog's OK or cancel button: closes the dialog. */
class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
    /**
     * Only dismisses; the screen behind the dialog is left as it is.
     */
    override fun onClick(v: View?) = dialog.dismiss()
}
