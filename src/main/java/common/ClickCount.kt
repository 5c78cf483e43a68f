package common

/**
 * Taps counted across the list screens; every third one that shows no interstitial opens the
 * premium screen. Callers naming it clickCounter, ViewFinder.clickCount or
 * AppPreferences.premiumPromptCount mean this one.
 */
var clickCount = 0
