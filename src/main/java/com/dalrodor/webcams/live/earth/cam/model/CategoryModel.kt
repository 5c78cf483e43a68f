package com.dalrodor.webcams.live.earth.cam.model

/**
 * img is an Android resource ID. quantity is stored as text rather than as a number.
 */
data class CategoryModel(
    var img: Int,             // Image resource representing the category
    var url: String,          // URL of the category
    var name: String,         // Name of the category
    var quantity: String,     // Quantity of items in the category
    var jsonFile: String      // JSON file name associated with the category
)
