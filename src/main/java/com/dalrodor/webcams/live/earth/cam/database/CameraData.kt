package com.dalrodor.webcams.live.earth.cam.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A favourite cam, one row of cam_table; the lists store the cam's title as cId. */
@Entity(tableName = "cam_table")
data class CameraData(
    @PrimaryKey val cId: String,
    val cTitle: String,
    val cUrl: String,
    val cCountry: String,
    val cCategory: String,
    val cCity: String,
    val cFav: Boolean
)
