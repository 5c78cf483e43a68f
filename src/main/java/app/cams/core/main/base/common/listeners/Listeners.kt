/*
 * Lets this package use the dismiss, purchased-dialog and interstitial listeners by these names.
 */
package app.cams.core.main.base.common.listeners

typealias DismissListener = com.dalrodor.webcams.live.earth.cam.listeners.DialogDismissListener
typealias PurchasedDialogListener = com.dalrodor.webcams.live.earth.cam.listeners.PurchasedDialogListener
typealias InterstitialAdListener = com.dalrodor.webcams.live.earth.cam.listeners.InterstitialAdListener
