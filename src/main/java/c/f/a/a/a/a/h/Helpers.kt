/*
 * Lets this package use the utils package's AdConstants, AdManager and CamThumbnailResolver by
 * these names.
 */
package c.f.a.a.a.a.h

typealias AdConstants = com.dalrodor.webcams.live.earth.cam.utils.AdConstants
typealias AdManager = com.dalrodor.webcams.live.earth.cam.utils.AdManager
typealias CamThumbnailResolver = com.dalrodor.webcams.live.earth.cam.utils.CamThumbnailResolver
