package com.dalrodor.webcams.live.earth.cam.helpers

// The older list screens import these from here; each is written once in utils.
typealias AdConstants = com.dalrodor.webcams.live.earth.cam.utils.AdConstants
/**
 * These are aliases, so each name here refers to the same utils object.
 */
typealias AdManager = com.dalrodor.webcams.live.earth.cam.utils.AdManager
typealias CamThumbnailResolver = com.dalrodor.webcams.live.earth.cam.utils.CamThumbnailResolver
