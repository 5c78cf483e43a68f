/*
 * Gives this package the LiveCam model under the name CamItem.
 */
package c.f.a.a.a.a.g

typealias CamItem = com.dalrodor.webcams.live.earth.cam.models.LiveCam
