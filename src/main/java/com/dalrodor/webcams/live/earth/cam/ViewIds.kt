package com.dalrodor.webcams.live.earth.cam

/** The older screens look their views up through ViewIds: the app's R.id. */
typealias ViewIds = com.dalrodor.webcams.live.earth.cam.maps.livecams.exploreworld.earthcams.R.id
