package com.dalrodor.webcams.live.earth.cam.interfaces

import com.dalrodor.webcams.live.earth.cam.model.CategoryModel

/**
 * The position is the adapter index of the clicked row, passed together with its model.
 */
interface OnItemCategoryListener {
    // listens for item category clicks and passes the position of the clicked item and the CategoryModel that was clicked.
    fun onItemClick(position: Int, category: CategoryModel)
}
