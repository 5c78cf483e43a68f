/*
 * Lets this package reach the app's view ids through ViewIds.
 */
package c.f.a.a.a.a

typealias ViewIds = com.dalrodor.webcams.live.earth.cam.ViewIds
