/*
 * Lets this package use the utils package's AdConstants by this name.
 */
package app.cams.core.main.base.common.storage

typealias AdConstants = com.dalrodor.webcams.live.earth.cam.utils.AdConstants
