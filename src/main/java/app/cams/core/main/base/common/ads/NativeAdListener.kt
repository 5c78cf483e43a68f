/*
 * Gives this package the ads package's native ad listener.
 */
package app.cams.core.main.base.common.ads

typealias NativeAdListener = com.dalrodor.webcams.live.earth.cam.ads.NativeAdListener
