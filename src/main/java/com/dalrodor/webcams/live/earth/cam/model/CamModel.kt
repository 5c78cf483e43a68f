package com.dalrodor.webcams.live.earth.cam.model

/**
 * cFav is mutable so the favorite state can be changed in place. Equality compares all fields,
 * including cFav.
 */
data class CamModel(
    var cId: String,           // camera ID
    var cTitle: String,        // camera title
    var cUrl: String,          // camera URL
    var cCountry: String,      // camera country
    var cCategory: String,     // camera category
    var cCity: String,         // camera city
    var cFav: Boolean          // Whether the camera is marked as a favorite
)
