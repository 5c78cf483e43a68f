package com.helpers.view

import android.app.Dialog
import android.view.View
import android.view.Window

object ViewUtils {
    /** A view of a dialog by id: under [parent] when given, else anywhere in the dialog's [window]. */
    fun findViewInWindow(window: Window, parent: View?, dialog: Dialog, id: Int): View? =
        parent?.findViewById(id) ?: window.findViewById(id)

    /**
     * Another name for findViewInWindow. A view missing under parent falls back to the whole
     * window.
     */
    fun findDialogView(window: Window, parent: View?, dialog: Dialog, id: Int): View? = findViewInWindow(window, parent, dialog, id)
}
