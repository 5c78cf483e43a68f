package com.dalrodor.webcams.live.earth.cam.interfaces

import com.dalrodor.webcams.live.earth.cam.model.CamModel

/**
 * A favorite tap and a row tap are separate callbacks, so toggling a favorite does not also open
 * the camera.
 */
interface OnItemClickListener {
    // Called when a favorite button is clicked, passing the position of the item and the CamModel object associated with it.
    fun onFavClick(position : Int,model: CamModel)

    // Called when an item is clicked, passing the position of the item and the CamModel object associated with it.
    fun onItemClick(position: Int, model: CamModel)
}
