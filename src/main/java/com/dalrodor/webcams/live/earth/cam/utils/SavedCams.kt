package com.dalrodor.webcams.live.earth.cam.utils

/** Named where the saved favourites are read; it holds nothing of its own. */
class SavedCams
