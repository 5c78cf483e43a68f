package com.dalrodor.webcams.live.earth.cam.utils

import com.dalrodor.webcams.live.earth.cam.models.LiveCam
import com.preference.PowerPreference
import org.json.JSONArray
import org.json.JSONObject

/** The older screens' view of CamsRepository: the cams, and a cam's favourite mark by id. */
object CamThumbnailResolver {
    val liveCamList: ArrayList<LiveCam> get() = CamsRepository.allCams
    val cams: ArrayList<LiveCam> get() = CamsRepository.allCams
    val camLinks: ArrayList<LiveCam> get() = CamsRepository.allCams

    /**
     * Null when no cam has that id; otherwise it is the string mark.
     */
    fun resolve(id: Int): String? = CamsRepository.allCams.firstOrNull { it.id == id }?.fav

    /**
     * Takes a cam whose favourite mark was flipped: the cam of that id gets the mark, the
     * favourites gain or lose it, and they are saved as PowerPreference "saveCam" in the form
     * ActivityPrivacyAndLoadingAnim reads back.
     */
    fun update(cam: LiveCam) {
        CamsRepository.updateCam(cam)
        val favorites = FavoriteCams.favorites
        // Removing any entry with that id first keeps one entry per cam, even when the same cam is
        // flipped twice.
        favorites.removeAll { it is LiveCam && it.id == cam.id }
        // Only a mark of "true" puts it back.
        if (cam.fav.toBoolean()) favorites.add(cam)
        val saved = JSONArray()
        // Native ads in the list are skipped. city, thumbnail and flag are written empty.
        favorites.filterIsInstance<LiveCam>().forEach {
            saved.put(JSONObject().put("id", it.id).put("name", it.name).put("url_mjpeg", it.url)
                .put("country", it.country).put("city", "").put("thumbnail", "").put("flag", "").put("fav", it.fav))
        }
        PowerPreference.getDefaultFile().putString("saveCam", saved.toString())
    }
}
