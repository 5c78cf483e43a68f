package com.dalrodor.webcams.live.earth.cam.activities

// The names ActivityLiveCamHome starts its tiles by, for the older list screens that do those jobs.
typealias ActivityAllCamList = ActivityAllCamerasList
/**
 * Aliases only: each name opens the very class it points to.
 */
typealias ActivityFavList = ActivityAllCamFavList
typealias ActivityCategories = ActivityCamCategory
typealias ActivityCountries = ActivityCamCountry
