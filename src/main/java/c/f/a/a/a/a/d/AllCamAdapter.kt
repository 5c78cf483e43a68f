/*
 * Lets this package use the list screens' row adapter by this name.
 */
package c.f.a.a.a.a.d

typealias AllCamAdapter = com.dalrodor.webcams.live.earth.cam.adapters.AllCamAdapter
