/*
 * Lets code in this package use IntentLauncher by its short name.
 */
package c.e.a.a.a.a.a

typealias IntentLauncher = com.callbacks.intent.IntentLauncher
