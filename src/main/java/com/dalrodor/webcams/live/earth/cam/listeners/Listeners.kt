/*
 * Maps many names onto four listener classes so that each screen keeps its own name: dismiss-only
 * buttons, the purchased dialog's OK, native ad insertion into a list, and the list interstitial.
 */
package com.dalrodor.webcams.live.earth.cam.listeners

// The older list screens' names for the listeners above.
typealias DialogCloseListener = DialogDismissListener
typealias DialogDismissListener2 = DialogDismissListener
typealias AlreadyPurchasedOkListener = DialogDismissListener
typealias ListAlreadyPurchasedOkListener = DialogDismissListener
/**
 * Unlike the dismiss aliases above, these also recreate the activity after closing the dialog.
 */
typealias PurchaseDialogListener = PurchasedDialogListener
typealias PurchaseClickListener = PurchasedDialogListener
typealias PurchasedOkListener = PurchasedDialogListener
typealias PurchasedDialogClickListener = PurchasedDialogListener
typealias ListPurchasedOkListener = PurchasedDialogListener
typealias AllCamsNativeAdListener = NativeAdLoadListener
typealias FavNativeAdListener = NativeAdLoadListener
typealias NativeAdListener = NativeAdLoadListener
/**
 * Has the same simple name as the ads package's NativeAdListener but is a different class: this
 * one inserts the ad into a list.
 */
typealias ListNativeAdListener = NativeAdLoadListener
typealias ListInterstitialListener = InterstitialAdListener
