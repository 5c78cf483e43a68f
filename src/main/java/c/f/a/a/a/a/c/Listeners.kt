/*
 * Gives this package the dismiss, native ad and purchased-dialog listeners under these names.
 */
package c.f.a.a.a.a.c

typealias DismissDialogListener = com.dalrodor.webcams.live.earth.cam.listeners.DialogDismissListener
typealias NativeAdAdder = com.dalrodor.webcams.live.earth.cam.listeners.NativeAdLoadListener
typealias PurchasedDialogListener = com.dalrodor.webcams.live.earth.cam.listeners.PurchasedDialogListener
